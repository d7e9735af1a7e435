/*
 * Address book in selection mode with a strip of the people chosen so far. onCreate sets the mode
 * and the candidate container, and only then shows the root level, so the first fragment is built
 * in selection mode. A done item added to the toolbar returns the container's chosen people as the
 * result and closes the screen.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人: the handler of ".biz.ui.select.contacts". The address book in selection mode; "完成"
 * returns the chosen people under "selected_contact".
 */
public class ContactsSelectActivity extends BaseContactsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before showContactsViewFragment, which hands viewMode to the fragment it creates.
        viewMode = MODE_SELECT;
        setContentView(R.layout.activity_contacts_main);
        // The strip must be assigned before the first fragment is shown, because rows read the
        // selection from it.
        candidateResultContainer = (ContactsCandidateListView) findViewById(R.id.contacts_candidate_list_view);
        // null opens the top level of the address book.
        showContactsViewFragment(null);

        // Inflated against the toolbar for its layout parameters and added to it by hand.
        TextView menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done_select, getToolbar(), false);
        getToolbar().addView(menuDone);
        menuDone.setOnClickListener(v -> {
            List<UserInfo> selected = candidateResultContainer.getSelectedUsers();
            // With nobody chosen the tap is ignored and the screen stays open.
            if (ArrayUtil.isListEmpty(selected)) {
                return;
            }
            Intent data = new Intent();
            // Copied into an ArrayList because putParcelableArrayListExtra takes only that type.
            data.putParcelableArrayListExtra(ContactsViewActivity.KEY_SELECTED_PERSONS, new ArrayList<>(selected));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}

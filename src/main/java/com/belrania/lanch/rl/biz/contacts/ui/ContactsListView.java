/*
 * A RecyclerView that shows one level of the address book from a list of ContactNode rows.
 * setContactsList gives it the rows along with the mode, a keyword and the selection container;
 * binding and clicks both read these fields. A person row in selection mode asks the container
 * whether the person is already chosen and broadcasts an add or a delete; in any other mode it
 * opens a card popup. A department row with an id opens a deeper level, in the host activity when
 * it is a BaseContactsActivity and in a new ContactsViewActivity otherwise.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.contacts.ContactsConstant;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.UserInfoPopWindow;
import com.belrania.lanch.rl.biz.hzzyp.util.YPLabels;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book rows of one node: titles, departments (tapped to open them) and people. In
 * selection mode a person row toggles the person in the selected strip through the
 * ACTION_USER_ADD / ACTION_USER_DELETE broadcasts; in view mode it shows the person's card.
 */
public class ContactsListView extends RecyclerView {
    /**
     * The fields of the person card, in the order the popup shows them.
     */
    private static final YPLabels[] PERSON_LABELS = {YPLabels.LABEL_COMMON_NAME, YPLabels.LABEL_COMMON_UNIT,
            YPLabels.LABEL_COMMON_HZ_POSITION, YPLabels.LABEL_COMMON_PHONE, YPLabels.LABEL_COMMON_OFFICE_PHONE};
    private final ContactsAdapter adapter = new ContactsAdapter();
    /**
     * Role codes whose role name may be shown; an empty list lets every role name show. A null set
     * resets it to empty.
     */
    private List<String> showRoleCodes = new ArrayList<>();
    /**
     * Selection mode only when equal to MODE_SELECT; any other value behaves as view mode.
     */
    private int mode;
    private String keyword;
    private CandidateResultContainer candidateResultContainer;

    public ContactsListView(@NonNull Context context) {
        this(context, null);
    }

    public ContactsListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setShowRoleCodes(List<String> roleCodes) {
        this.showRoleCodes = roleCodes == null ? new ArrayList<>() : roleCodes;
    }

    /**
     * Replaces every row and the state that binding reads; the mode and container are stored
     * before the rows so that the rebind sees them.
     */
    public void setContactsList(int mode, String keyword, List<ContactNode> contacts,
                                CandidateResultContainer candidateResultContainer) {
        this.mode = mode;
        this.keyword = keyword;
        this.candidateResultContainer = candidateResultContainer;
        // A null list shows no rows instead of failing in getItemCount.
        adapter.data = contacts == null ? new ArrayList<>() : contacts;
        // The whole list was swapped, so every visible row is rebound.
        adapter.notifyDataSetChanged();
    }

    private void onNodeClick(ContactNode node, CheckBox selector) {
        // Title and department rows only navigate; a plain title or a department without an id
        // does nothing when tapped.
        if (node.getUserInfo() == null) {
            if (node.isDepartment() && !TextUtils.isEmpty(node.getId())) {
                if (getContext() instanceof BaseContactsActivity) {
                    ((BaseContactsActivity) getContext()).showContactsViewFragment(node);
                } else {
                    // Outside the contacts activities the department opens in a new
                    // ContactsViewActivity, with null as its first argument.
                    ContactsViewActivity.showContactsPage(getContext(), null, node);
                }
            }
            return;
        }
        UserInfo user = node.getUserInfo();
        // The current state is read before toggling: a chosen person is removed and anyone else is
        // added.
        if (mode == BaseContactsActivity.MODE_SELECT) {
            // Without a container nobody counts as chosen, so every tap sends an add.
            boolean selected = candidateResultContainer != null && candidateResultContainer.checkUserSelected(user);
            // The person travels in the broadcast under KEY_USER_INFO; the receivers update the
            // selection, not this view.
            Intent intent = new Intent(selected ? ContactsConstant.ACTION_USER_DELETE : ContactsConstant.ACTION_USER_ADD);
            intent.putExtra(ContactsConstant.KEY_USER_INFO, user);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            // The checkbox is flipped at once to match the broadcast, without waiting for the
            // container; the next bind reads the container again.
            selector.setChecked(!selected);
        } else if (getContext() instanceof Activity) {
            UserInfoPopWindow popWindow = new UserInfoPopWindow((Activity) getContext());
            popWindow.setUserItem(PERSON_LABELS, user);
            popWindow.show(this);
        }
    }

    /**
     * Holds the rows that setContactsList hands over; it starts empty so that a view without data
     * shows no rows.
     */
    private class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.Holder> {
        private List<ContactNode> data = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contacts_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Rows are recycled, so every branch below sets the visibility of each child view; a
            // skipped step would leave a previous row's state showing.
            ContactNode node = data.get(position);
            UserInfo user = node.getUserInfo();
            if (user == null) {
                holder.nameView.setText(node.getTitle());
                holder.roleView.setVisibility(View.GONE);
                holder.selectorView.setVisibility(View.GONE);
                // The arrow shows only on department rows, the ones that open.
                holder.moreView.setVisibility(node.isDepartment() ? View.VISIBLE : View.GONE);
            } else {
                holder.nameView.setText(user.getName());
                String role = user.getRoleName();
                // The role name shows when it is non-empty and allowed by showRoleCodes; otherwise
                // the unit is shown. With showRoleCodes ["B"], a person whose role code is "A"
                // shows the unit.
                boolean showRole = !TextUtils.isEmpty(role) && (showRoleCodes.isEmpty() || showRoleCodes.contains(user.getRoleCode()));
                holder.roleView.setText(showRole ? role : user.getUnit());
                // Hidden when neither a role nor a unit gave any text.
                holder.roleView.setVisibility(TextUtils.isEmpty(holder.roleView.getText()) ? View.GONE : View.VISIBLE);
                holder.moreView.setVisibility(View.GONE);
                boolean selecting = mode == BaseContactsActivity.MODE_SELECT;
                holder.selectorView.setVisibility(selecting ? View.VISIBLE : View.GONE);
                // Set on every bind because of recycling: false outside selection mode, otherwise
                // the container's current answer.
                holder.selectorView.setChecked(selecting && candidateResultContainer != null
                        && candidateResultContainer.checkUserSelected(user));
            }
            // The listener is set again on each bind so that it captures this row's node and the
            // checkbox of this holder.
            holder.itemView.setOnClickListener(v -> onNodeClick(node, holder.selectorView));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final TextView roleView;
            final CheckBox selectorView;
            final View moreView;

            /**
             * The child views are looked up once per holder and reused on every bind.
             */
            Holder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.contact_name_view);
                roleView = itemView.findViewById(R.id.contact_role_view);
                selectorView = itemView.findViewById(R.id.contact_selector_view);
                moreView = itemView.findViewById(R.id.contact_more_view);
            }
        }
    }
}

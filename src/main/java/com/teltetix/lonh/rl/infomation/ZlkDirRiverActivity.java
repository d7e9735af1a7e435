/*
 * Hosts a single list fragment for the folder whose id arrives in the "pid" extra, under a title
 * taken from the "title" extra. A toolbar sort button opens a popup that stores the chosen sort
 * type in ZlkSortUtil and re-sorts that fragment. The fragment is either restored from the
 * fragment manager or added once into root_content, and it is kept in a field that the popup
 * handler reads.
 */
package com.teltetix.lonh.rl.infomation;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.fragment.ZlkItemRiverFragment;
import com.teltetix.lonh.rl.infomation.util.ZlkSortUtil;
import com.belrania.develop.design.helper.DisplayHelper;

import java.util.ArrayList;

public class ZlkDirRiverActivity extends BaseInfomationActivity {


    private ListPopupWindow mPopup;
    private TextView tvMenuSort;
    private int sortType;
    private int sortDirection;
    private String pid;
    private Fragment fragment;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ri_activity_zlk_dir);
        pid = getIntent().getStringExtra("pid");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // The fragment is kept in a field so the menu can cast it back to ZlkItemRiverFragment;
        // that cast holds only because this activity only ever adds that type.
        fragment = getSupportFragmentManager().findFragmentById(R.id.root_content);
        // The fragment is added on the first onCreate only; a recreated activity keeps the
        // restored one in the field that the menu uses.
        if (fragment == null) {
            // The fragment uses pid to choose the folder whose items it lists.
            fragment = ZlkItemRiverFragment.newInstance(pid);
            getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
        }
        initMenu();
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * Builds the sort popup and the toolbar button that opens it. Popup position 0 sorts by name
     * and position 1 by time.
     */
    private void initMenu() {
        mPopup = new ListPopupWindow(this);
        mPopup.setVerticalOffset(DisplayHelper.dp2px(ZlkDirRiverActivity.this, 0));
        ArrayList<String> list = new ArrayList<>();
        list.add("按名字排序");
        list.add("按时间排序");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.belrania.lanch.rl.statistics.R.layout.layout_statistics_wq_pop_item, list);
        mPopup.setAdapter(adapter);
        mPopup.setWidth(DisplayHelper.dp2px(ZlkDirRiverActivity.this, 100));
        mPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        mPopup.setModal(false);
        // The click handler runs only after onCreate has set the fragment field, so the cast finds
        // an instance.
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
                ZlkItemRiverFragment zlkItemRiverFragment= (ZlkItemRiverFragment) this.fragment;
                if (position==0){
                    // The type is written to ZlkSortUtil before sort() reads it back, so the
                    // choice also persists for later library screens. The direction is read
                    // unchanged.
                    ZlkSortUtil.setSortType(ZlkSortUtil.SORT_NAME);
                    zlkItemRiverFragment.sort(ZlkSortUtil.getSortType(),ZlkSortUtil.getSortDirection());
                }
                if (position==1){
                    ZlkSortUtil.setSortType(ZlkSortUtil.SORT_TIME);
                    zlkItemRiverFragment.sort(ZlkSortUtil.getSortType(),ZlkSortUtil.getSortDirection());
                }
        });

        Toolbar toolbar = getToolbar();
        // The button is inflated against the toolbar for its layout params, then added explicitly.
        tvMenuSort =(TextView)LayoutInflater.from(this).inflate(R.layout.layout_view_zlk_sort,toolbar,false);
        toolbar.addView(tvMenuSort);
        tvMenuSort.setOnClickListener(v -> {
            // The anchor is set at click time, so the popup opens below the button, end-aligned on
            // KITKAT and later.
            mPopup.setAnchorView(tvMenuSort);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopup.setDropDownGravity(Gravity.END);
            }
            mPopup.show();
        });
    }
}

/*
 * Shows a list of file entries passed in through the "file_list" extra, with a toolbar sort button
 * and an options-menu sort item. The adapter gets the list directly, so loading starts and
 * finishes in the same pass with no request. Both sort paths call mAdapter.resort. The popup takes
 * its type and direction from ZlkSortUtil, while the options item keeps its own direction in a
 * field.
 */
package com.teltetix.lonh.rl.infomation;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.adapter.ZlkFileListAdapter;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.entity.FileListItemInfo;
import com.teltetix.lonh.rl.infomation.util.ZlkSortUtil;
import com.belrania.develop.design.helper.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class ZlkFileListActivity extends BaseInfomationActivity {

    private RecyclerView mList;
    private ZlkFileListAdapter mAdapter;

    private ListPopupWindow mPopup;
    private TextView tvMenuSort;
    /**
     * Used only by the options-menu path. The popup reads ZlkSortUtil instead.
     */
    private int sortType;
    /**
     * Flips between 0 and 1 on each sort_name selection and starts at 0.
     */
    private int sortDirection;
    private List<FileListItemInfo> fileList;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sort_name) {
            sortType = ZlkSortUtil.SORT_NAME;
            // (d + 1) % 2 toggles the value: 0 becomes 1 and 1 becomes 0. Each tap on the item
            // reverses the order, and the type is always set to name.
            sortDirection = (sortDirection + 1) % 2;
            mAdapter.resort(sortType, sortDirection);
            return true;
        }
        // Items other than sort_name are handled by the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ri_fragment_jbgk);
        // The extra is cast unchecked to a list of FileListItemInfo, and the adapter receives it
        // as it is.
        fileList = (List<FileListItemInfo>) getIntent().getSerializableExtra("file_list");
        setTitle("");
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ZlkFileListAdapter(this, fileList);
        // startLoading and loadedSuccess bracket attaching the adapter, since the data is already
        // in memory.
        startLoading();
        mList.setAdapter(mAdapter);
        loadedSuccess();
        initMenu();
    }

    private void initMenu() {
        mPopup = new ListPopupWindow(this);
        // Sets a zero vertical offset, so the popup sits directly under its anchor.
        mPopup.setVerticalOffset(DisplayHelper.dp2px(ZlkFileListActivity.this, 0));
        ArrayList<String> list = new ArrayList<>();
        list.add("按名字排序");
        list.add("按时间排序");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.belrania.lanch.rl.statistics.R.layout.layout_statistics_wq_pop_item, list);
        mPopup.setAdapter(adapter);
        mPopup.setWidth(DisplayHelper.dp2px(ZlkFileListActivity.this, 100));
        mPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        mPopup.setModal(false);
        // The chosen entry sets ZlkSortUtil's shared type (position 0 by name, 1 by time), which
        // the library's folder pages also sort by; files have no time, so this list is by name.
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            // Any position other than 0 selects the time type, and both choices reuse the
            // direction stored in ZlkSortUtil.
            ZlkSortUtil.setSortType(position == 0 ? ZlkSortUtil.SORT_NAME : ZlkSortUtil.SORT_TIME);
            mAdapter.resort(ZlkSortUtil.getSortType(), ZlkSortUtil.getSortDirection());
        });

        Toolbar toolbar = getToolbar();
        tvMenuSort =(TextView)LayoutInflater.from(this).inflate(R.layout.layout_view_zlk_sort,toolbar,false);
        toolbar.addView(tvMenuSort);
        tvMenuSort.setOnClickListener(v -> {
            // The anchor is set on each click, so the popup opens under the sort button and aligns
            // to its end edge on KITKAT and later.
            mPopup.setAnchorView(tvMenuSort);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopup.setDropDownGravity(Gravity.END);
            }
            mPopup.show();
        });
    }
}

package com.belrania.lanch.inspect.module.export.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.inspect.InspectBaseActivity;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.databinding.ActivityExportDataBinding;
import com.belrania.lanch.inspect.module.export.ImportDataObservable;
import com.belrania.lanch.inspect.module.export.ImportInspectData;
import com.belrania.lanch.inspect.module.export.adapter.ExportDataAdapter;
import com.belrania.lanch.inspect.repository.ExportRepository;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * 导入巡查数据: lists the locally recorded tracks and issues, filtered by text, kind, date and
 * export state; the checked ones are handed back to the caller (ImportInspectData) by the import
 * menu.
 */
public class ExportDataActivity extends InspectBaseActivity {

    private static final int[] TYPE_NAMES = {R.string.inspect_filter_type_all,
            R.string.inspect_filter_type_track, R.string.inspect_filter_type_issue};

    private ActivityExportDataBinding mBinding;
    private ExportDataAdapter mAdapter;
    private final ExportRepository mRepository = new ExportRepository();
    private Disposable mDisposable;

    private String mSearch = "";
    /**
     * 0 all, 1 tracks, 2 issues
     */
    private long mType = 0;
    /**
     * The date filter labels DateUtils.dateWith understands, in the order a tap cycles them.
     */
    private static final int[] DATE_FILTERS = {R.string.filter_date_all, R.string.filter_date_day,
            R.string.filter_date_thr_day, R.string.filter_date_week, R.string.filter_date_month,
            R.string.filter_date_year};
    private int mDateIndex = 0;
    private String mDate = "";
    /**
     * 1 only the ones already handed on (exported)
     */
    private long mState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_export_data);
        setSupportActionBar(mBinding.toolbar);
        mBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        mAdapter = new ExportDataAdapter();
        mAdapter.setOnItemClickListener((view, position) -> mAdapter.toggleChecked(position));
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        mBinding.list.setAdapter(mAdapter);

        mBinding.svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearch = query == null ? "" : query.trim();
                loadData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText == null || newText.isEmpty()) {
                    mSearch = "";
                    loadData();
                }
                return false;
            }
        });

        mBinding.tvFilterType.setOnClickListener(v -> {
            mType = (mType + 1) % TYPE_NAMES.length;
            mBinding.tvFilterType.setText(TYPE_NAMES[(int) mType]);
            mBinding.tvFilterType.setChecked(mType != 0);
            loadData();
        });
        mBinding.tvFilterState.setOnClickListener(v -> {
            mState = mState == 1 ? 0 : 1;
            mBinding.tvFilterState.setChecked(mState == 1);
            loadData();
        });
        mBinding.tvFilterDate.setOnClickListener(v -> {
            mDateIndex = (mDateIndex + 1) % DATE_FILTERS.length;
            mDate = mDateIndex == 0 ? "" : getString(DATE_FILTERS[mDateIndex]);
            mBinding.tvFilterDate.setText(DATE_FILTERS[mDateIndex]);
            mBinding.tvFilterDate.setChecked(mDateIndex != 0);
            loadData();
        });
        loadData();
    }

    private void loadData() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mBinding.statusView.showLoading(true);
        mDisposable = mRepository.getRecordList(mSearch, mType, mDate, mState)
                .subscribe(list -> {
                    mAdapter.setData(list);
                    mBinding.statusView.showLoading(false);
                    if (list.isEmpty()) {
                        mBinding.statusView.showMessage(R.string.inspect_export_empty);
                    } else {
                        mBinding.statusView.hide();
                    }
                }, throwable -> {
                    mBinding.statusView.showLoading(false);
                    mBinding.statusView.showMessage(R.string.inspect_export_empty);
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_export_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_import) {
            ArrayList<Parcelable> checked = new ArrayList<>(mAdapter.getCheckedList());
            if (checked.isEmpty()) {
                ToastHelper.showShortToast(this, getString(R.string.inspect_import_nothing_checked));
                return true;
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(ImportInspectData.EXTRA_RESULT_IMPORT_DATA, checked);
            setResult(RESULT_OK, intent);
            ImportDataObservable.getInstance().setData(checked);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}

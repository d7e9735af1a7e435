/*
 * Shows a dialog that fills the screen and is anchored to the end edge, listing the region tree
 * under the given adcd so the user can pick one. Arguments from newInstance are read in onCreate.
 * The view is inflated once and kept in mContentView, and the adapter is wired only on the first
 * onViewCreated, so a dialog instance reused by its host keeps its adapter and selection across
 * shows. The tree comes from the activity-scoped StatsPatrolViewModel, shared with the host, so an
 * earlier fetch by the host is reused. The adapter's selection is reported through
 * OnSelectedListener on each dismissal.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.util.DisplayUtils;
import com.belrania.lanch.common.widget.MultipleStatusView;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.adapter.StatsChoiceCityAdapter;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;
import com.belrania.lanch.rl.statistics.xhtj.viewmodel.StatsPatrolViewModel;

public class ChoiceCityDialog extends DialogFragment {

    private static final String KEY_CITY = "city";
    private View mContentView;

    /**
     * Set on the first onViewCreated; later calls with the retained view return early, since
     * rewiring would replace the adapter and lose its selection.
     */
    private boolean isViewCreated;

    private String mProjectId;
    private String mAdcd;
    private String mAcdName;
    private City mCity;

    private WrapperRecyclerView listCity;
    private StatsChoiceCityAdapter mAdapter;
    private MultipleStatusView statusView;
    private StatsPatrolViewModel mViewModel;

    /**
     * city is the filter currently applied by the caller and may be null; it is stored as a
     * Parcelable under KEY_CITY.
     */
    public static ChoiceCityDialog newInstance(String projectId, String adcd, String acdName, City city) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("adcd", adcd);
        args.putString("adcdName", acdName);
        args.putParcelable(KEY_CITY, city);
        ChoiceCityDialog fragment = new ChoiceCityDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private OnSelectedListener mSelectedListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored after recreation closes at once: the listener is a plain field that is
        // not restored, so the dialog could not report a choice.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        // Activity scope gives the same instance the host fragment uses, so the cached city list
        // outlives this dialog.
        mViewModel = ViewModelProviders.of(getActivity()).get(StatsPatrolViewModel.class);
        setStyle(STYLE_NO_FRAME, R.style.Lonh_StatsPatrol_ChoiceCity_Dialog);
        Bundle arg = getArguments();
        if (arg == null) {
            dismiss();
            return;
        }
        mProjectId = arg.getString("projectId");
        mAdcd = arg.getString("adcd");
        mCity = arg.getParcelable(KEY_CITY);
        mAcdName = arg.getString("adcdName");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates; later calls return the same view after detaching it from its
        // old parent, because a view can have only one parent.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.dialog_stats_choice_city, container, false);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (isViewCreated) {
            return;
        }
        isViewCreated = true;

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        listCity = view.findViewById(R.id.list_city);
        statusView = view.findViewById(R.id.status_view);

        listCity.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new StatsChoiceCityAdapter(getContext(), null);
        mAdapter.setAdcd(mAdcd);
        listCity.setAdapter(mAdapter);

        // OK, the toolbar back arrow and any other dismissal all pass through onDismiss, which
        // reports the selection; reset is delegated to the adapter and leaves the dialog open.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.btn_reset).setOnClickListener(v -> mAdapter.reset());
        toolbar.setNavigationOnClickListener(v -> dismissAllowingStateLoss());
        // The default toolbar title is replaced only when the account manager's isYnsT check is
        // true.
        if (Share.getAccountManager().isYnsT()) {
            toolbar.setTitle("选择镇区");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are set here because the dialog window exists only once the dialog is
        // created; the width equals the screen width, the height matches the parent and END
        // gravity pins it to the end edge.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(getContext());
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.END;
            window.setAttributes(params);
        }
        // A reused dialog whose adapter already holds the tree does not load again.
        if (mAdapter.getItemCount() == 0) {
            loadData();
        }
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    private void loadData() {
        statusView.showLoading(true);
        // A request is sent only when the shared live data has no cities yet; otherwise LiveData
        // hands the cached value to the new observer as soon as it becomes active.
        if (ArrayUtil.isEmpty(mViewModel.getCitysLiveData().getValue())) {
            mViewModel.getCitys(mProjectId, mAdcd);
        }

        // The adapter is filled only while it is empty, so later emissions never overwrite a tree
        // the user is already choosing in; an empty emission only ends the loading state.
        mViewModel.getCitysLiveData().observe(this, cities -> {
            statusView.showLoading(false);
            if (mAdapter.getItemCount() == 0) {
                if (!ArrayUtil.isEmpty(cities)) {
                    mAdapter.setCities(cities);
                }
            }
        });
    }

    public void setOnSelectedCityListener(OnSelectedListener listener) {
        mSelectedListener = listener;
    }

    private void onSelected() {
        if (mSelectedListener != null && mAdapter != null) {
            City city = mAdapter.getSelectedCity();
            mSelectedListener.onSelected(city);
        }
    }

    /**
     * Every dismissal reports the current selection, which may be null or unchanged; the listener
     * decides whether it counts as a change.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mSelectedListener != null && mAdapter != null) {
            City city = mAdapter.getSelectedCity();
            mSelectedListener.onSelected(city);
        }
    }

    public interface OnSelectedListener {
        void onSelected(City city);
    }
}

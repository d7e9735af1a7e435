/*
 * Shows the account's function modules grouped by section in a two-column grid and opens the
 * tapped module. `refresh` fills `groups` from the account's modules, and section rows span the
 * full width. A tap records the section and index. If river information is not yet stored, it asks
 * the view model for it and resumes in the RIVER_LAKE success or error observer; otherwise it
 * jumps right away. `toJump` resolves the module's jump class by reflection and calls its
 * `WorkJump.jump`.
 */
package com.belrania.rl.ynst.guard.module.work.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.NetworkHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.main.IAccountUpdate;
import com.belrania.rl.ynst.guard.module.work.adapter.WorkAdapter;
import com.belrania.rl.ynst.guard.module.work.adapter.WorkGroupAdapter;
import com.belrania.rl.ynst.guard.module.work.jump.WorkJump;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseLifecycleFragment<AccountViewMode> implements WorkGroupAdapter.OnItemClickListener,  IAccountUpdate {


    private RecyclerView listView;

    private List<FunctionModule> groups = new ArrayList<>();
    WorkGroupAdapter adapter;


    public static WorkFragment newInstance(Bundle bundle){
        WorkFragment page = new WorkFragment();
        page.setArguments(bundle);
        return page;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_work;
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        listView = findViewById(R.id.rec_list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // Section header rows take both columns and module rows take one each, so a header is
        // followed by modules two per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(adapter.getItemViewType(position) == WorkGroupAdapter.WORK_SECTION)
                    return 2;
                else
                    return 1;
            }
        });
        listView.setLayoutManager(manager);
        adapter = new WorkGroupAdapter(groups, getContext());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Posts the first load 100 ms later; `refresh` ends the loading state once the fragment is
        // attached to an activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoading();
                refresh();
            }
        }, 100);
    }

    @Override
    public void onSectionItemClick(int index) {

    }

    /**
     * The pending tap waiting for `toJump`, where -1 means none; it is kept across the
     * river-information request so the observers can still find the tapped module.
     */
    private int selectPosition = -1, selectSection = -1;

    @Override
    public void onChildItemClick(int section, int index) {
        selectPosition = index ;
        selectSection = section;
        // River information is fetched only once per stored account state; after that, later taps
        // skip the request and jump straight away.
        if(Share.getAccountManager().getRiverInformation() == null) {
            startLoading();
            viewModel.getRiverLakes(Share.getAccountManager().getGpsId(), Share.getAccountManager().getAdCode());
        }else{
            toJump();
        }
    }

    private void refresh(){
        groups.clear();
        try {
            // `WorkAdapter` turns the account's flat module list into the grouped entries; any
            // failure is printed, which leaves `groups` empty.
            List<FunctionModule> modules = Share.getAccountManager().getFunctionModules();
            List<FunctionModule> contents = WorkAdapter.getWorkContents(getContext(),modules);
            groups.addAll(contents);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(getActivity() != null) {
            adapter.notifyDataSetChanged();
            loadedSuccess();
        }
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("RIVER_LAKE", RiverInformation.class)
                .observe(this, riverInformation -> {
                    // The fetched river information is stored before the jump, so later taps skip
                    // the request.
                    loadedSuccess();
                    Share.getAccountManager().setRiverInformation(riverInformation);
                    toJump();

                });
    }

    @Override
    protected void observerErrorData() {
        registerError("RIVER_LAKE", String.class)
                .observe(this, s -> {
                    loadedSuccess();
                    toJump();

                });
    }

    private void toJump(){
            // With no pending tap, for example a RIVER_LAKE result arriving with nothing selected,
            // the selection is reset and nothing opens.
            if (selectSection == -1 || selectPosition == -1) {
                selectSection = -1;
                selectPosition = -1;
                return;
            }
        // The section indexes `groups` and the index indexes that section's modules, matching the
        // positions the adapter reported.
        FunctionModule module = groups.get(selectSection).getModules().get(selectPosition);
        // Without a network connection, only the module with id "WmInspectionOnSit" may open; all
        // others show a toast.
        if(!NetworkHelper.isNetworkAvailable(getContext())  && !module.getModuleId().contentEquals("WmInspectionOnSit")){
            ToastHelper.showToast(getContext(),"当前没有网络，此模块不能使用！");
            return;
        }

        String className = module.getJumpClass();
        if (!Helper.isEmpty(className)) {
            try {
                // The class needs a no-argument constructor it can reach; an instance that does
                // not implement `WorkJump` is created and then ignored.
                Class<?> jump = Class.forName(className);
                Object object = jump.newInstance();

                if (object instanceof WorkJump) {
                    WorkJump workJump = (WorkJump) object;
                    workJump.jump(getContext(), module);
                }

            } catch (
                    ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } finally {
                selectSection = -1;
                selectPosition = -1;

            }
        }else{
            selectSection = -1;
            selectPosition = -1;

        }
    }

    @Override
    public void accountUpdateChanged() {
        // Rebuilds the module list only while the fragment is attached to an activity.
        if(getActivity() != null){
            refresh();

        }
    }

}

/*
 * Lists recent chat sessions below a header list of function items. The fragment-scoped
 * SessionsViewModel supplies two LiveData streams: recent messages feed the main adapter from the
 * base class, and function items feed a header adapter. Loading starts in onActivityCreated and
 * ends once session data is present. If both lists are empty it ends in the failure state. Tapping
 * a header item opens the system-message screen for that item's contact.
 */
package com.belrania.lanch.message.session;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.business.session.BaseSessionsFragment;
import com.belrania.lanch.im.business.session.adapter.BaseSessionsAdapter;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.SystemMessageActivity;
import com.belrania.lanch.message.session.adapter.SessionsAdapter;
import com.belrania.lanch.message.session.entity.FunctionItem;
import com.belrania.lanch.message.session.viewmodel.SessionsViewModel;

public class SessionsFragment extends BaseSessionsFragment {

    private View tvGroupLabel;
    private SessionsAdapter mHeaderAdapter;
    private WrapperRecyclerView rvHeader;
    /**
     * Scoped to this fragment, so the same instance is returned across configuration changes.
     */
    public SessionsViewModel mViewModel;

    public static SessionsFragment newInstance() {
        Bundle bundle = new Bundle();
        SessionsFragment fragment = new SessionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(SessionsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is added to the sessions list, so the function items scroll along with the
        // sessions.
        View headerView = rvSessions.addHeaderView(R.layout.list_im_session_header);
        rvHeader = headerView.findViewById(R.id.rv_header);
        tvGroupLabel = headerView.findViewById(R.id.tv_group_label);
        // A separate adapter instance from mSessionsAdapter, used only for the header items.
        mHeaderAdapter = new SessionsAdapter(getContext(), null);
        rvHeader.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHeader.setAdapter(mHeaderAdapter);
        rvHeader.setOnItemClickListener((adapter, position, viewType) -> {
            FunctionItem item = (FunctionItem) adapter.getItem(position);
            // Items without a recent contact have nothing to open, so taps on them are ignored.
            if (item == null || item.getRecent() == null) {
                return;
            }
            SystemMessageActivity.startSystemMessage(getContext(), item.getRecent().getContactId(),item.getName());
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoaing(true);
        // Each update replaces the session data and ends loading.
        mViewModel.getRecentMessageLiveData().observe(this, data -> {
            mSessionsAdapter.setData(data);
            showLoaing(false);
        });
        mViewModel.getFunctionItemLiveData().observe(this, data -> {
            mHeaderAdapter.setData(data);
            // An empty header list collapses so it takes no space.
            rvHeader.setVisibility(mHeaderAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            // A header update ends loading only once sessions have arrived. If function items come
            // first, loading stays on, and the later session update ends it.
            if (mViewModel.getRecentMessageLiveData().getValue() != null) {
                showLoaing(false);
            }
        });
    }

    @Override
    public BaseSessionsAdapter getAdapter() {
        // Each call builds a new adapter instance.
        return new SessionsAdapter(getContext(), null);
    }

    @Override
    public void showLoaing(boolean isShow) {
        // Skips any change once the fragment is no longer attached to a context.
        if (getContext() == null) {
            return;
        }
        if (isShow) {
            startLoading();
        } else {
            // The failure state appears only when both the sessions and header adapters are empty,
            // and it is given an empty message.
            if (mSessionsAdapter.getItemCount() == 0 && mHeaderAdapter.getItemCount() == 0) {
                loadedFailure("");
            } else {
                loadedSuccess();
            }
        }
    }
}

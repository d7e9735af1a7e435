/*
 * Message tab of the session list. It shares the activity-scoped SessionsViewModel and pushes each
 * recent-message list it emits into the adapter from BaseSessionsFragment.
 */
package com.belrania.lanch.im.business.session;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.belrania.lanch.im.business.session.adapter.BaseSessionsAdapter;
import com.belrania.lanch.im.business.viewmodel.SessionsViewModel;

public class MessageListFragment extends BaseSessionsFragment {

    public SessionsViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity lets this fragment and the notification tab read the same
        // SessionsViewModel instance.
        mViewModel = ViewModelProviders.of(getActivity()).get(SessionsViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel.getReceiveMessageLiveData().observe(this, data -> {
        });
        // Each emission replaces the adapter's data. Observing with this fragment as owner ties
        // the updates to its lifecycle.
        mViewModel.getRecentMessageLiveData().observe(this, data -> {
            mSessionsAdapter.setData(data);
        });
    }

    @Override
    public BaseSessionsAdapter getAdapter() {
        // Starts with null data; rows arrive later from the observer.
        return new BaseSessionsAdapter(getContext(), null);
    }
}

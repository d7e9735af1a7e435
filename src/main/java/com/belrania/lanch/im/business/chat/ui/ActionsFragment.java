/*
 * Shows the chat's action list as a four-column grid, where each cell runs its action's onClick.
 * show either adds the fragment under a fixed tag or returns the instance already there. setData
 * can be called before or after the view exists, because the adapter reads the same list when it
 * is bound.
 */
package com.belrania.lanch.im.business.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's "more" panel: a grid of actions (camera, gallery, location, call ...).
 */
public class ActionsFragment extends Fragment {

    /**
     * Fixed tag that show uses to find an instance already added, so repeated calls never stack a
     * second panel.
     */
    private static final String TAG = "ActionsFragment";

    /**
     * The fragment's own list, read directly by the adapter. setData copies into it, so later
     * changes to the caller's list are not seen.
     */
    private final List<BaseAction> mActions = new ArrayList<>();
    private RecyclerView.Adapter<?> mAdapter;

    /**
     * Adds the panel into the container, or returns the one already there.
     */
    public static ActionsFragment show(FragmentManager manager, int containerId) {
        Fragment existing = manager.findFragmentByTag(TAG);
        if (existing instanceof ActionsFragment) {
            return (ActionsFragment) existing;
        }
        ActionsFragment fragment = new ActionsFragment();
        // The commit is asynchronous, so the returned fragment has no view yet.
        // commitAllowingStateLoss avoids an exception if the activity state was already saved, but
        // the panel may then be lost on restore.
        manager.beginTransaction().replace(containerId, fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * A null argument just empties the panel.
     */
    public void setData(List<BaseAction> actions) {
        mActions.clear();
        if (actions != null) {
            mActions.addAll(actions);
        }
        // The adapter is null until onViewCreated runs. The data set here is shown when the
        // adapter is created, because the adapter reads mActions.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_chat_actions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new RecyclerView.Adapter<ActionHolder>() {
            @NonNull
            @Override
            public ActionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ActionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_im_chat_action_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ActionHolder holder, int position) {
                BaseAction action = mActions.get(position);
                holder.ivIcon.setImageResource(action.getIconResId());
                holder.tvTitle.setText(action.getTitleId());
                // The listener is replaced on every bind, so a recycled cell always runs the
                // action at its current position.
                holder.itemView.setOnClickListener(v -> action.onClick());
            }

            @Override
            public int getItemCount() {
                return mActions.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    static class ActionHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ActionHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}

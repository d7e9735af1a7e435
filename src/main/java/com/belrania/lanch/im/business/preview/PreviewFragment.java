/*
 * Shows the session's pictures and videos in a ViewPager, starting at the message the screen was
 * opened with. PreviewViewModel loads the media list for that message. Each emission rebuilds the
 * pager data as MediaItem pages, finds the page whose uuid matches the starting message and jumps
 * there without animation. The toolbar title follows the page through the adapter's page title,
 * and the up arrow navigates back within the navigation graph.
 */
package com.belrania.lanch.im.business.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.entity.MediaItem;
import com.belrania.lanch.im.business.viewmodel.PreviewViewModel;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture or video of the session full screen; swiping goes through the others. The title
 * shows the position, e.g. "3/12".
 */
public class PreviewFragment extends Fragment {

    private IMMessage mMessage;
    private PreviewViewModel mViewModel;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private PreviewPagerAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under "message", the key PreviewActivity uses for the graph's start arguments.
        mMessage = (IMMessage) getArguments().getSerializable("message");
        mViewModel = ViewModelProviders.of(this).get(PreviewViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> Navigation.findNavController(v).navigateUp());
        viewPager = view.findViewById(R.id.view_pager);
        // Starts with no data; the observer in onActivityCreated fills it.
        mAdapter = new PreviewPagerAdapter(getChildFragmentManager(), null);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with each page the user swipes to.
                toolbar.setTitle(mAdapter.getPageTitle(position));
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every emission and rebuilds the whole page list, so deletions made elsewhere in
        // the graph show up as new lists.
        mViewModel.getMessageLiveData().observe(this, list -> {
            List<MediaData> items = new ArrayList<>();
            // Stays at the first page when the starting message is not in the list.
            int current = 0;
            for (IMMessage msg : list) {
                if (TextUtils.equals(msg.getUuid(), mMessage.getUuid())) {
                    // Read before the add, so it is the index this message is about to get.
                    // Example: if the match is the third message, items.size() is 2 and page 2
                    // becomes current.
                    current = items.size();
                }
                items.add(new MediaItem(msg, false));
            }
            mAdapter.setData(items);
            // false jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(current, false);
            // With an empty list there is no page title, so the toolbar title is cleared.
            toolbar.setTitle(mAdapter.getCount() > 0 ? mAdapter.getPageTitle(current) : null);
        });
        // Requested after the observer is registered, so the first result is not missed.
        mViewModel.loadData(mMessage);
    }
}

/*
 * Shows one guide page. It reads a GuidContent parcelable from its arguments to fill the title and
 * subtitle and to show or hide the start button. A tap on that button is passed to the host
 * activity, but only when the host implements OnGuidMessage. The host is captured in onAttach,
 * which runs before onCreateView, so the reference is already set or null by the time the button
 * exists.
 */
package com.belrania.lanch.rl.share.guide.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.guide.adapter.OnGuidMessage;
import com.belrania.lanch.rl.share.guide.mode.GuidContent;

/**
 * 引导页面Fragment
 */
public class GuidFragment extends Fragment {

    private TextView tvTitle;//标题
    private TextView tvSubTitle;//副标题
    private TextView tvStart;//开始使用
    /**
     * Host callback; stays null when the activity does not implement OnGuidMessage, and then taps
     * on start do nothing.
     */
    private OnGuidMessage mMessage;

    /**
     * Arguments are set only for a non-null bundle; with null, onCreateView finds no content and
     * the views keep their layout defaults.
     */
    public static GuidFragment newFragment(Bundle bundle) {
        GuidFragment fragment = new GuidFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_guide, container, false);
        tvTitle = root.findViewById(R.id.tv_title);
        tvSubTitle = root.findViewById(R.id.tv_subtitle);
        tvStart = root.findViewById(R.id.tv_start);
        tvStart.setOnClickListener(onStart);

        GuidContent content = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one GuideActivity uses when it builds each page's bundle.
            content = bundle.getParcelable("content");
        }

        if (content != null) {
            tvTitle.setText(content.getTitle());
            tvSubTitle.setText(content.getSubtitle());
            // INVISIBLE rather than GONE keeps the button's layout space on pages where it is
            // hidden.
            int visibility = content.isNext() ? View.VISIBLE : View.INVISIBLE;
            tvStart.setVisibility(visibility);
        }

        return root;

    }

    /**
     * Assigned at construction, so it already exists when onCreateView attaches it to the button.
     */
    View.OnClickListener onStart = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMessage != null) {
                mMessage.onStartUse();
                Log.d("kKKKKK", "开始使用1");
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // The isInstance check guards the cast below, so a host without the interface leaves
        // mMessage null instead of throwing.
        if (activity != null && OnGuidMessage.class.isInstance(activity)) {
            mMessage = (OnGuidMessage) getActivity();
        }
    }
}

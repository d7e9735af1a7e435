/*
 * Hosts the media preview navigation graph and collects the uuids of messages deleted inside it as
 * its result. The starting message is copied from the Intent into the NavHostFragment's start
 * arguments under the "message" key, which PreviewFragment reads. Fragments report each deletion
 * through addDelete, and every call rewrites the result with the whole list.
 */
package com.belrania.lanch.im.business.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天图片和视频: the session's media grid (PreviewManagerFragment), from which one item opens
 * full screen (PreviewFragment). The uuids of messages deleted here are returned to the caller.
 */
public class PreviewActivity extends ImBaseActivity {

    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_DELETED = "deleted";

    /**
     * Uuids in the order they were deleted, with no duplicates.
     */
    private final ArrayList<String> mDeleted = new ArrayList<>();

    public static Intent newIntent(Context context, IMMessage message) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    /**
     * Returns null when the Intent is null; setResult with data is only called from addDelete.
     */
    public static List<String> obtainResult(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(EXTRA_DELETED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_preview);
        // Only on the first creation; after recreation the fragment manager restores the host, and
        // adding it again would stack a second graph.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable(EXTRA_MESSAGE, getIntent().getSerializableExtra(EXTRA_MESSAGE));
            NavHostFragment host = NavHostFragment.create(R.xml.nav_im_preview, args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.preview_container, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
        }
    }

    /** A message was deleted from the session here. */
    public void addDelete(String uuid) {
        // A uuid reported twice is kept once.
        if (!mDeleted.contains(uuid)) {
            mDeleted.add(uuid);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_DELETED, mDeleted);
        // The result is replaced on each call, so whenever the activity finishes the caller gets
        // every deletion so far.
        setResult(Activity.RESULT_OK, data);
    }
}

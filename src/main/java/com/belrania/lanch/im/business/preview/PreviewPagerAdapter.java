/*
 * Connects the shared media pager to this package's preview pages: each photo gets a
 * PreviewPictureFragment and each video a PreviewVideoFragment, built from that page's MediaData
 * through its newInstance factory.
 */
package com.belrania.lanch.im.business.preview;

import androidx.fragment.app.FragmentManager;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.PhotoPreviewFragment;
import com.belrania.lanch.common.widget.preview.VideoPlayerFragment;
import com.belrania.lanch.common.widget.preview.adapter.MediaPageAdapter;

import java.util.List;

public class PreviewPagerAdapter extends MediaPageAdapter {

    public PreviewPagerAdapter(FragmentManager fm, List<MediaData> dataList) {
        super(fm, dataList);
    }

    @Override
    public PhotoPreviewFragment createPhotoPreviewUI(MediaData photo) {
        return PreviewPictureFragment.newInstance(photo);
    }

    @Override
    public VideoPlayerFragment createVideoPlayerUI(MediaData video) {
        return PreviewVideoFragment.newInstance(video);
    }
}

package com.belrania.lanch.im;

import static com.belrania.lanch.im.ImTestSupport.PEER;
import static com.belrania.lanch.im.ImTestSupport.app;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static com.belrania.lanch.im.ImTestSupport.start;
import static com.belrania.lanch.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.text.format.DateFormat;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;

import com.belrania.lanch.im.business.chat.attachment.CustomLocationAttachment;
import com.belrania.lanch.im.business.location.ui.LocationChoiceActivity;
import com.belrania.lanch.im.business.location.ui.LocationInfoActivity;
import com.belrania.lanch.im.business.location.ui.LocationSearchFragment;
import com.belrania.lanch.im.business.preview.PreviewActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** IM-9 the media grid of a session, IM-10 location message view and the place search. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndLocationTest {

    @After
    public void tearDown() {
        ImTestSupport.resetRx();
    }

    @Test
    public void previewListsTheSessionPicturesByMonth() throws Exception {
        signIn();
        File file = new File(app().getCacheDir(), "river.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IMMessage picture = MessageBuilder.createImageMessage(PEER, SessionTypeEnum.P2P, file, file.getName());
        NIMClient.getService(MsgService.class).sendMessage(picture, false);
        idle();

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                PreviewActivity.newIntent(app(), picture)).setup().get();
        idle();
        List<String> shown = texts(preview.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(DateFormat.format("yyyy年MM月", System.currentTimeMillis()).toString()));
        WrapperRecyclerView grid = preview.findViewById(R.id.recycler_view);
        // the month header and the picture
        assertEquals(2, grid.getAdapter().getWrapperAdapter().getItemCount());
    }

    @Test
    public void locationMessageShowsThePlace() {
        signIn();
        LocationInfoActivity.start(app(), new CustomLocationAttachment("清水河桥", "清水河桥东侧200米", 30.59, 114.30));
        LocationInfoActivity info = start(LocationInfoActivity.class).get();
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.contains("清水河桥"));
        assertTrue(shown.contains("清水河桥东侧200米"));
    }

    @Test
    public void placeSearchOpensFromTheLocationPicker() {
        signIn();
        LocationChoiceActivity picker = Robolectric.buildActivity(LocationChoiceActivity.class).setup().get();
        picker.findViewById(R.id.btn_search).performClick();
        idle();
        assertNotNull(picker.getSupportFragmentManager().findFragmentById(R.id.search_container));
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof LocationSearchFragment);
    }
}

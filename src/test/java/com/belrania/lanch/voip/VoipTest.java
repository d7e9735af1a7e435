/*
 * Robolectric tests of the voice-call screen, reached from a chat's call action or from an
 * incoming call pushed through AVChatManager. callFromChat opens the chat with the peer, opens the
 * input's more panel, picks 音视频通话 and then the voice call in the dialog, and builds the
 * VoipActivity that starts. The cases check cancelling and the cancelled record left in the recent
 * contact, the looping ring while waiting, the 45 s no-answer timeout on the idle clock, and an
 * answered call whose 5 s talk time shows in the chat.
 */
package com.belrania.lanch.voip;

import static com.belrania.lanch.im.ImTestSupport.PEER;
import static com.belrania.lanch.im.ImTestSupport.findText;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.idleFor;
import static com.belrania.lanch.im.ImTestSupport.openChat;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static com.belrania.lanch.im.ImTestSupport.start;
import static com.belrania.lanch.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import com.belrania.lanch.im.ImTestSupport;
import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.belrania.lanch.voip.ui.VoipActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** IM-12 the call screens reached from the chat's call action or an incoming call; the 45 s no-answer timeout. */
@RunWith(RobolectricTestRunner.class)
public class VoipTest extends ImTestSupport {

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so the Rx state one case leaves is reset before
        // the next.
        ImTestSupport.resetRx();
    }

    private static VoipActivity callFromChat(MainActivity main) {
        ChatActivity chat = openChat(main, PEER_NAME);
        chat.findViewById(com.belrania.lanch.im.R.id.btn_input_more).performClick();
        idle();
        ((View) findText(chat.getWindow().getDecorView(), "音视频通话").getParent()).performClick();
        idle();
        // The call type is chosen in a dialog, taken as the latest one shown after the click.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(com.belrania.lanch.im.voip.R.id.btn_voice_call).performClick();
        return start(VoipActivity.class).get();
    }

    @Test
    public void voiceCallFromTheChatCanBeCancelled() {
        VoipActivity call = callFromChat(signIn());
        assertTrue(texts(call.getWindow().getDecorView()).contains("正在等待对方接听…"));

        View voice = call.findViewById(com.belrania.lanch.im.voip.R.id.avchat_voice);
        voice.findViewById(com.belrania.lanch.im.voip.R.id.btn_call_cancel).performClick();
        idle();
        assertTrue(call.isFinishing());
        AVChatAttachment record = (AVChatAttachment) NIMClient.getService(MsgService.class)
                .queryRecentContact(PEER, SessionTypeEnum.P2P).getAttachment();
        assertEquals(AVChatRecordState.Canceled, record.getState());
    }

    @Test
    public void outgoingCallRingsWhileWaiting() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every shadow player reports a 1000 ms media with no preparation delay, so a ring tone
        // can be prepared and played at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
        // Each player the call screen creates is collected so the test can look for one playing in
        // a loop.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VoipActivity call = callFromChat(signIn());
        // The ring is read while the call waits, before the cancel below ends it.
        boolean ringing = players.stream().anyMatch(player -> player.isPlaying() && player.isLooping());

        // the call is cancelled before checking, so no call is left open for the other cases
        View voice = call.findViewById(com.belrania.lanch.im.voip.R.id.avchat_voice);
        voice.findViewById(com.belrania.lanch.im.voip.R.id.btn_call_cancel).performClick();
        idle();
        assertTrue(call.isFinishing());
        assertTrue("no outgoing ring tone", ringing);
    }

    @Test
    public void unansweredCallEndsAfter45Seconds() {
        VoipActivity call = callFromChat(signIn());
        // At 44 s of idle clock the call must still be open, and after 2 s more it must have
        // finished, which places the timeout between 44 and 46 seconds.
        idleFor(44_000);
        assertTrue(!call.isFinishing());
        idleFor(2_000);
        assertTrue(call.isFinishing());
    }

    @Test
    public void incomingCallIsAnsweredAndHungUp() {
        MainActivity main = signIn();
        // The call is pushed to the SDK as an audio call from the peer; idling lets the app react
        // and start the call screen.
        AVChatManager.getInstance().pushIncomingCall(PEER, AVChatType.AUDIO);
        idle();
        VoipActivity call = start(VoipActivity.class).get();
        View voice = call.findViewById(com.belrania.lanch.im.voip.R.id.avchat_voice);
        assertTrue(texts(voice).contains("邀请你语音通话"));

        findText(voice, "接听").performClick();
        // Five seconds pass on the idle clock after answering, which becomes the talk time checked
        // in the chat.
        idleFor(5_000);
        // The 接听 button must be gone once the call is answered.
        assertTrue(!texts(voice).contains("接听"));
        findText(voice, "挂断").performClick();
        idle();
        assertTrue(call.isFinishing());
        ChatActivity chat = openChat(main, PEER_NAME);
        // Hanging up leaves a call record in the chat with its talk time, 5,000 ms shown as 00:05.
        assertTrue(texts(chat.getWindow().getDecorView()).contains("00:05"));
    }
}

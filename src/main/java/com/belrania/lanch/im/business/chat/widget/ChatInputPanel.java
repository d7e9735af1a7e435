/*
 * Drives the chat input bar: switching between text entry and the voice recorder, opening and
 * closing the actions panel, and coordinating the soft keyboard with the window's soft input mode.
 * Text and audio messages are sent through the listener in ChatOption. The constructor registers
 * as an observer of the activity lifecycle, wires the views under mOption.rootView, builds the
 * action list and shows ActionsFragment in the picker container. Focus changes post delayed work
 * on a shared Handler, dropped on destroy. Activity results go back to the action whose index the
 * request code carries.
 */
package com.belrania.lanch.im.business.chat.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.helper.KeyboardHelper;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.ChatOption;
import com.belrania.lanch.im.business.chat.actions.BaseAction;
import com.belrania.lanch.im.business.chat.customize.ChatCustomize;
import com.belrania.lanch.im.business.chat.ui.ActionsFragment;
import com.belrania.lanch.im.widget.SoftInputChangeLayout;
import com.belrania.lanch.im.widget.voice.VoiceRecorderView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatInputPanel implements LifecycleObserver {

    private static final String TAG = "ChatInputPanel";
    /**
     * Milliseconds the focus handler waits before adjusting the picker and the soft input mode.
     */
    private static final int DELAY_BEFORE_HIDE = 100;

    private EditText etInputMessage;
    private View vActionPicker;     // actions bar
    private VoiceRecorderView mVoiceRecorder;
    private View btnInputMore;   // 更多
    private View btnInputEmoji;  // 表情
    private View btnSwitchVoice; // 切换语音
    private View btnSwitchText;  // 切换文字
    private View btnSendMessage; // 发送
    private ChatOption mOption;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the panel.
     */
    private Handler mHandler = new Handler();
    private SoftInputChangeLayout chatInputBar;
    private boolean isResume = false;

    private ActionsFragment mActionsFragment;
    private List<BaseAction> mActions;

    public ChatInputPanel(ChatOption option, List<BaseAction> actions) {
        this.mOption = option;
        mActions = actions;
        // getActivity reads mOption.activity, and initViews reads rootView, fragment, sessionType,
        // account and listener, so the option must be filled in before construction.
        getActivity().getLifecycle().addObserver(this);
        initViews();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        isResume = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        isResume = false;
    }

    /**
     * Drops pending delayed focus work so it does not touch the views after the activity is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // remove messages
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Any result other than RESULT_OK is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // bits 8-15 of the request code hold the action index + 1
        int index = (requestCode << 16) >> 24;
        // Shifting left by 16 moves bits 8-15 into the top byte, and the arithmetic shift right by
        // 24 brings them back sign-extended. Example: request code 0x0203 gives 2, so the action
        // at position 1 receives code 0x03. A value of 0 means the request did not come from an
        // action. If bit 15 is set the value is negative, and the range check rejects it.
        if (index != 0) {
            index--;
            if ((index < 0) | (index >= mActions.size())) {
                Log.d(TAG, "request code out of actions' range");
                return;
            }

            BaseAction action = mActions.get(index);
            if (action != null) {
                // The low 8 bits are the action's own request code, 0 to 255.
                int actionRequestCode = requestCode & 0xff;
                action.onActivityResult(actionRequestCode, resultCode, data);
            }
        }
    }

    /**
     * Every view is looked up under mOption.rootView and then used directly, so the layout must
     * contain each of these ids.
     */
    private void initViews() {
        chatInputBar = mOption.rootView.findViewById(R.id.chat_input_bar);
        btnSwitchVoice = mOption.rootView.findViewById(R.id.btn_switch_voice);
        btnSwitchText = mOption.rootView.findViewById(R.id.btn_switch_text);
        btnInputEmoji = mOption.rootView.findViewById(R.id.btn_input_emoji);
        btnInputMore = mOption.rootView.findViewById(R.id.btn_input_more);
        etInputMessage = mOption.rootView.findViewById(R.id.et_input_message);
        vActionPicker = mOption.rootView.findViewById(R.id.v_action_picker);
        mVoiceRecorder = mOption.rootView.findViewById(R.id.v_voice_recorder);
        btnSendMessage = mOption.rootView.findViewById(R.id.btn_send_message);


        // Voice mode hides the text field and send button, shows the recorder, and collapses
        // keyboard and picker.
        btnSwitchVoice.setOnClickListener(v -> {
            btnSwitchVoice.setVisibility(View.INVISIBLE);
            btnSwitchText.setVisibility(View.VISIBLE);
            btnSendMessage.setVisibility(View.GONE);

            etInputMessage.setVisibility(View.GONE);
            mVoiceRecorder.setVisibility(View.VISIBLE);

            onCollapseAllPanel();
        });

        btnInputEmoji.setOnClickListener(v -> {

        });

        // Back to text mode: the text controls return, the field takes focus and the keyboard
        // opens.
        btnSwitchText.setOnClickListener(v -> {
            setExpandActionsPanel(false);
        });

        // Only the keyboard opening is forwarded, through the same onExpandInputPanel callback
        // used when the picker opens.
        chatInputBar.setOnSoftInputChangeListener(isKeyboardShowing -> {
            if (isKeyboardShowing && mOption.listener != null) {
                mOption.listener.onExpandInputPanel();
            }
        });

        // A duration of zero or less only shows the too-short toast; otherwise an audio message
        // for the current session goes to the listener.
        mVoiceRecorder.setOnVoiceRecorderListener((file, duration) -> {
            if (duration > 0) {
                IMMessage msg = MessageBuilder.createAudioMessage(mOption.account,
                        mOption.sessionType, file, duration);

                mOption.listener.onSendMessage(msg);
            } else {
                ToastHelper.showToast(getActivity(), getActivity().getString(R.string.im_speak_time_sort));
            }
        });

        etInputMessage.setOnFocusChangeListener((v, hasFocus) -> {
            onInputFocusChange(hasFocus);
        });


        btnSendMessage.setOnClickListener(v -> {
            onSendMessage();
        });

        // Toggles the picker: it opens unless it is already VISIBLE, so INVISIBLE and GONE both
        // count as closed.
        btnInputMore.setOnClickListener(v -> {
            setExpandActionsPanel(vActionPicker.getVisibility() != View.VISIBLE);
        });

        if (mActionsFragment==null) {
            initActions(mOption);
            mActionsFragment = ActionsFragment.show(getFragmentManager(), R.id.v_action_picker);
            mActionsFragment.setData(mActions);
        }
    }

    /**
     * Builds mActions afresh from the team or P2P customization chosen by session type, leaving it
     * empty when none is configured. Each action's index is set to its list position, the same
     * position onActivityResult uses to find it.
     */
    private void initActions(ChatOption chatOption) {
        mActions = new ArrayList<>();
        ChatCustomize chatCustomize;
        if (mOption.sessionType == SessionTypeEnum.Team) {
            chatCustomize = LhImUIKit.getTeamChatCustomize();
        } else {
            chatCustomize = LhImUIKit.getP2pChatCustomize();
        }
        if (chatCustomize!=null && chatCustomize.actions!=null) {
            mActions.addAll(chatCustomize.actions);
        }

        for (int i = 0; i < mActions.size(); i++) {
            BaseAction action = mActions.get(i);
            action.setIndex(i);
            action.setOption(chatOption);
        }
    }

    private void setExpandActionsPanel(boolean expand) {
        // Always switches to text mode first, whichever way the panel goes.
        showInputPanel();
        if (expand) {
            // Focus is cleared before the picker becomes VISIBLE, so the delayed focus-lost work
            // sees VISIBLE and leaves it open. ADJUST_NOTHING keeps the window from resizing while
            // the keyboard closes.
            etInputMessage.clearFocus();
            KeyboardHelper.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            KeyboardHelper.hideKeyboard(getActivity());
            vActionPicker.setVisibility(View.VISIBLE);
            if (mOption.listener != null) {
                mOption.listener.onExpandInputPanel();
            }

            return;
        }

        etInputMessage.requestFocus();
        // The picker goes INVISIBLE, keeping its height while the keyboard opens. The delayed
        // focus-gained work then sets it GONE and switches to ADJUST_RESIZE.
        vActionPicker.setVisibility(View.INVISIBLE);
        KeyboardHelper.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        KeyboardHelper.showKeyboard(getActivity());
    }

    private void showInputPanel() {
        btnSwitchText.setVisibility(View.INVISIBLE);
        btnSwitchVoice.setVisibility(View.VISIBLE);
        etInputMessage.setVisibility(View.VISIBLE);
        btnSendMessage.setVisibility(View.VISIBLE);
        mVoiceRecorder.setVisibility(View.GONE);
    }

    /**
     * Both branches wait DELAY_BEFORE_HIDE before touching the picker and the input mode. Gaining
     * focus opens the keyboard at once and later hides the picker whatever its state. Losing focus
     * removes only an INVISIBLE picker, so one opened through setExpandActionsPanel stays visible.
     */
    private void onInputFocusChange(boolean focus) {
        if (focus) {
            mHandler.postDelayed(() -> {
                if (vActionPicker.getVisibility() != View.GONE) {
                    vActionPicker.setVisibility(View.GONE);
                }
                KeyboardHelper.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }, DELAY_BEFORE_HIDE);

            KeyboardHelper.showKeyboard(getActivity());
        } else {
            mHandler.postDelayed(() -> {
                if (vActionPicker.getVisibility() == View.INVISIBLE) {
                    vActionPicker.setVisibility(View.GONE);
                }
                KeyboardHelper.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }, DELAY_BEFORE_HIDE);
        }
    }

    /**
     * 重置输入框
     */
    private void restoreText(boolean clearText) {
        // Nothing happens when clearText is false.
        if (clearText) {
            etInputMessage.setText("");
        }
    }

    private void onSendMessage() {
        String text = etInputMessage.getText().toString();
        // Only empty input is skipped; whitespace-only text is still sent. The field is cleared
        // only when the listener reports success, so the draft survives a failed send.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        IMMessage message = createTextMessage(text);
        boolean isSendOk = mOption.listener.onSendMessage(message);
        if (isSendOk) {
            restoreText(true);
        }
    }

    /**
     * Protected so subclasses can build the text message differently.
     */
    protected IMMessage createTextMessage(String text) {
        return MessageBuilder.createTextMessage(mOption.account, mOption.sessionType, text);
    }

    private FragmentActivity getActivity() {
        return mOption.activity;
    }

    /**
     * Child manager of the host fragment, so ActionsFragment lives inside that fragment's
     * v_action_picker container.
     */
    private FragmentManager getFragmentManager() {
        return mOption.fragment.getChildFragmentManager();
    }

    /**
     * 收起所有面板
     */
    public void onCollapseAllPanel() {
        KeyboardHelper.hideKeyboard(getActivity());
        vActionPicker.setVisibility(View.GONE);
        etInputMessage.clearFocus();
    }


    public void setVisible(boolean visible) {
        if (chatInputBar!=null) {
            chatInputBar.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
}

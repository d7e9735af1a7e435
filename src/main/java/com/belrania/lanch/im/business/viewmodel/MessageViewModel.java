/*
 * Loads pages of chat history for one session, publishes them through LiveData, and builds
 * recent-session summaries. loadData records the session, the remote flag and the anchor, may
 * refresh team members first, and then load() picks a remote pull, a local query of older
 * messages, or an anchor-context query. Each query starts from anchor(), which uses the messages
 * already shown (set through setData) or the given anchor. The shared callback removes messages
 * the screen already holds before posting. getSessionBlock and transToSession run blocking SDK
 * calls to turn one recent contact into a session entry.
 */
package com.belrania.lanch.im.business.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.helper.NetworkHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.entity.LhRecentSession;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageViewModel extends AndroidViewModel{
    private static final String TAG = "MessageViewModel";

    /**
     * Replaced with a new instance on every loadData call, so observers must subscribe to the
     * object that call returns; getMessageLiveData returns null until loadData has run.
     */
    private MutableLiveData<List<IMMessage>> mMessageLiveData;

    /**
     * Messages already on screen, used to pick the query anchor and to drop duplicates from new
     * results. The reference is kept, not copied, so later changes to the caller's list are seen
     * here.
     */
    private List<IMMessage> mData;//本地数据
    /**
     * Read by anchor() to choose between the first and the last shown message.
     */
    private QueryDirectionEnum mDirection;//拉取的方式

    private String mAccount; //session id
    private SessionTypeEnum mSessionType; //session type

    /**
     * Takes priority over mAnchor in load(): when true, history is pulled from the server.
     */
    private boolean mRemote;//是否代拉取
    private IMMessage mAnchor;//锚点

    /**
     * Page size passed to every history query.
     */
    private int loadMsgCount = 20;


    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    public void setData(List<IMMessage> datas) {
        this.mData = datas;
    }

    public MutableLiveData<List<IMMessage>> getMessageLiveData() {
        return mMessageLiveData;
    }

    public MutableLiveData<List<IMMessage>> loadData(String account, SessionTypeEnum sessionType, boolean remote) {
        return loadData(account, sessionType, remote, null);
    }

    /**
     * For team sessions with network available, the member list is fetched first, and load() runs
     * in that callback whatever its outcome; otherwise load() runs at once. In both cases results
     * arrive later through the returned LiveData.
     */
    public MutableLiveData<List<IMMessage>> loadData(String account, SessionTypeEnum sessionType, boolean remote, IMMessage anchor) {
        mMessageLiveData = new MutableLiveData<>();
        this.mAccount = account;
        this.mSessionType = sessionType;
        this.mRemote = remote;
        this.mAnchor = anchor;

        //检查群聊最新的成员
        if (sessionType == SessionTypeEnum.Team && NetworkHelper.isNetworkAvailable(getApplication())) {
            LhImUIKit.getTeamProvider().fetchTeamMemberList(account, (success, result, code) -> {
                load();
            });
        } else {
            load();
        }

        return mMessageLiveData;
    }

    /**
     * 从本地加载
     */
    public void loadFromLocal(QueryDirectionEnum direction) {
        // Stored before the query because anchor() reads it: QUERY_OLD anchors on the first shown
        // message, QUERY_NEW on the last.
        this.mDirection = direction;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor(), direction, loadMsgCount, true)
                .setCallback(mCallback);
    }

    /**
     * Shared result handler for local and remote loads. Each fetched message is compared with
     * every entry of mData and dropped on the first isTheSame match. For example, a page of 20
     * fetched messages, 3 of which are already shown, posts 17. The remaining list is posted as
     * is, even when it ends up empty.
     */
    private RequestCallbackWrapper<List<IMMessage>> mCallback = new RequestCallbackWrapper<List<IMMessage>>(){

        @Override
        public void onResult(int code, List<IMMessage> result, Throwable exception) {
            if (!ArrayUtil.isEmpty(result) && !ArrayUtil.isEmpty(mData)) {//已经存在数据 && 拉取到的数据
                Iterator<IMMessage> resultIterator = result.iterator();
                while (resultIterator.hasNext()) {
                    IMMessage resultItem = resultIterator.next();
                    for (IMMessage dataItem : mData) {
                        if (resultItem.isTheSame(dataItem)) {
                            // Removing through the iterator keeps the outer loop valid; break ends
                            // the inner scan after the first match.
                            resultIterator.remove();
                            break;
                        }
                    }
                }
            }
            //没有重复的
            mMessageLiveData.postValue(result);
        }
    };

    /**
     * Remote loading wins over an anchor; with neither, a page of older messages is read from
     * local storage.
     */
    private void load() {
        if (mRemote) {
            loadFromRemote();
        } else if (mAnchor == null) {
            loadFromLocal(QueryDirectionEnum.QUERY_OLD);
        } else {
            loadAnchorContext();
        }
    }

    /**
     * 从服务器拉取消息记录
     */
    private void loadFromRemote() {
        // Makes anchor() use the first shown message.
        mDirection = QueryDirectionEnum.QUERY_OLD;
        NIMClient.getService(MsgService.class)
                .pullMessageHistory(anchor(),  loadMsgCount, true)
                .setCallback(mCallback);
    }

    /**
     * With nothing shown, the query starts from mAnchor or, if that is null, from an empty message
     * with time 0 in the current session. Otherwise index 0 is used, or for QUERY_NEW the last
     * index: a list of size 5 gives index 4.
     */
    private IMMessage anchor() {
        if (ArrayUtil.isEmpty(mData)) {//没有数据， 以目标节点为空消息作为拉取的节点
            return mAnchor == null ? MessageBuilder.createEmptyMessage(mAccount, mSessionType, 0) : mAnchor;
        }
        int index = 0;
        if (mDirection == QueryDirectionEnum.QUERY_NEW) {
            index = mData.size() - 1;
        }
        return mData.get(index);
    }

    /**
     * 加载锚点的上下文记录
     */
    private void loadAnchorContext() {
        // QUERY_NEW makes anchor() take the last shown message, or mAnchor when nothing is shown
        // yet.
        mDirection = QueryDirectionEnum.QUERY_NEW;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor(),  mDirection, loadMsgCount, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>(){
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {

                    }
                });
    }

    public void getSessionList() {
        List<LhRecentSession> sessions = new ArrayList<>();
        return;
    }

    /**
     * Runs blocking SDK queries on the calling thread and returns null when the session has no
     * recent contact.
     */
    public static LhRecentSession getSessionBlock(String sessionId, SessionTypeEnum sessionType) {
        return transToSession(NIMClient.getService(MsgService.class).queryRecentContact(sessionId, sessionType));
    }


    private static LhRecentSession transToSession(RecentContact recentContact) {
        LhRecentSession session = null;
        if (recentContact != null) {
            session = new LhRecentSession();

            List<String> list = new ArrayList<>();
            list.add(recentContact.getRecentMessageId());
            // Looks up the full message behind the contact's recent message id; the result may be
            // empty.
            List<IMMessage> messageList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);

            SessionTypeEnum type = recentContact.getSessionType();
            String nick = null;
            // Only team and super-team sessions pass the sender nickname to the name lookup; other
            // session types pass null.
            if (type == SessionTypeEnum.Team || type == SessionTypeEnum.SUPER_TEAM) {
                nick = recentContact.getFromNick();
            }

            session.setSessionId(recentContact.getContactId());
            session.setSessionName(UserInfoHelper.getNickname(recentContact.getContactId(), recentContact.getSessionType(), nick));
            session.setUnreadCount(recentContact.getUnreadCount());
            session.setSessionType(recentContact.getSessionType());

            // The last message stays unset when the lookup found nothing.
            if (!ArrayUtil.isEmpty(messageList)) {
                session.setLastMsg(messageList.get(0));
            }
        }
        return session;
    }


}

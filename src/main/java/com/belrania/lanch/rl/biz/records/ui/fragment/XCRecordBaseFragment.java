/*
 * Base fragment for a record list that loads data, reloads it on local broadcasts, and sends taps
 * on items to detail pages or a remind flow. On attach it creates the list presenter and registers
 * a local broadcast receiver whose every matching broadcast calls refreshList, which subclasses
 * override to request data. Results come back through onRecordGet and onError, which fill the list
 * view, toggle the empty view and dismiss the progress dialog. The fragment is also the click
 * listener handed to the list view, so item and button taps come back to onClick. onClick routes
 * them by view id and by the item's type string to detail pages, a browser, or the remind flow.
 * monthParam is the one piece of state shared with subclasses: the receiver writes it and the
 * subclass query reads it.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.XCRecordInfo;
import com.belrania.lanch.rl.biz.records.presenter.XCRecordListPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IRemindInfoListener;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IXCRecordViewListener;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.XCRecordListView;
import com.belrania.lanch.rl.biz.records_ws.presenter.IWSBillListener;
import com.belrania.lanch.rl.biz.records_ws.presenter.WSPresenter;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

/**
 * 巡查记录基类
 */
abstract public class XCRecordBaseFragment extends RecordsBaseFragment implements IXCRecordViewListener, View.OnClickListener {

    public XCRecordListView listView;
    public XCRecordListPresenter presenter;

    /**
     * Written only by the month broadcast, just before that broadcast's refresh. It stays null
     * until such a broadcast arrives, and becomes null again if a later one lacks the extra.
     */
    protected String monthParam;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new presenter is made on every attach, replacing any earlier one; refreshList also
        // creates one if it is still null.
        presenter = new XCRecordListPresenter(getLifecycle(), this);

        // 注册接收消息的广播
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("ACTION_ISSUE_UPDATE");
        localIntentFilter.addAction("ACTION_PATROL_UPDATE");
        localIntentFilter.addAction("ACTION_ISSUE_DELETE");
        localIntentFilter.addAction("ACTION_ISSUE_HANDOVER");
        localIntentFilter.addAction("ACTION_BILL_UPDATE");
        localIntentFilter.addAction("ACTION_TODO_UPDATE");
        localIntentFilter.addAction("ACTION_MENU_UPDATE");
        localIntentFilter.addAction("ACTION_MONTH_PARAM");

        // mReceiver and lbm are inherited. The receiver is built only when none exists yet, so a
        // later attach reuses the same instance with a new registration.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    BizLogger.debug(TAG, ">>>>> onReceive " + action);

                    // Each of the eight actions triggers a refresh. Only the month action first
                    // updates monthParam, so the refresh that follows already uses the new month.
                    if ("ACTION_MONTH_PARAM".equals(action)) {
                        // 获取传来的月份参数
                        monthParam = intent.getStringExtra("month_param");
                    }
                    // 刷新列表
                    refreshList();
                }
            };
        }

        lbm.registerReceiver(mReceiver, localIntentFilter);
    }

    /**
     * 设置布局
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 空页面
        initEmptyView(view);

        // 列表控件
        listView = view.findViewById(R.id.record_list_root);
    }

    /**
     * override父类，当fragment显示在前台时执行当前操作
     */
    @Override
    public void onShow() {
        BizLogger.debug(TAG, "onShow mInited " + mInited);
        super.onShow();
    }

    /**
     * 刷新列表，确保presenter已创建，子类负责加载数据
     */
    public void refreshList() {
        // The base version only makes sure a presenter exists and loads nothing. Overrides must
        // call super before using presenter.
        if (presenter == null) {
            presenter = new XCRecordListPresenter(getLifecycle(), this);
        }
    }

    @Override
    public void onRecordGet(XCRecordInfo xcRecordInfo) {
        dismissProgressDialog();
        // This fragment is passed in as the click listener, which is how item and button taps
        // reach onClick. The empty view is shown only when the adapter reports zero items after
        // the data is set.
        listView.setXcRecordInfo(mSourceType, xcRecordInfo, this);

        // 显示空页面
        showEmptyView(listView.getAdapter().getItemCount() == 0);
    }

    /**
     * Supplies the river name for the message shown when a record has never been reminded.
     */
    abstract protected String getCurrentRiverName();

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        dismissProgressDialog();
        // Shared error path: it hides the progress dialog and shows the text from getErrorMsg as a
        // short toast.
        Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
    }

    /** 打开督办单详情 */
    private void gotoDbdPage(XCRecordInfo.RecordItemInfo item) {
        DTExternalAPI.showBillDetailPage(getContext(), item.getId(), mSourceType);
    }

    /** 打开巡查记录表详情 */
    private void gotoXcjlbPage(XCRecordInfo.RecordItemInfo item) {
        DTExternalAPI.showTodoItemDetailPage(getContext(), item.getId(), mSourceType);
    }

    /**
     * 显示文件页面
     */
    private void gotoPdfPage(XCRecordInfo.RecordItemInfo item) {
        // The file id is turned into a URL by BizUtils.getOssUrl and opened in the PDF page under
        // the item title.
        String url = BizUtils.getOssUrl(item.getFileid());
        DTExternalAPI.showPdfDetailPage(getContext(), url, item.getTitle(), false);
    }

    /** 打开巡查轨迹详情 */
    private void gotoTrackDetailPage(XCRecordInfo.RecordItemInfo item) {
        try {
            // The intent action is resolved from a suffix, and the item id travels as patrol_id in
            // a show_patrol URI together with KEY_SOURCE. Any exception, such as no matching
            // activity or a null activity, is only logged.
            String actionString = DTExternalAPI.getActionString(getContext(), ".biz.ui.dt.patrol.detail");
            Intent intent = new Intent(actionString);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_SOURCE", mSourceType);
            intent.setData(Uri.parse("show_patrol://go?patrol_id=" + item.getId()));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            BizLogger.error(TAG, "showPatrolDetailPage error", e);
        }
    }

    /** 打开问题详情 */
    private void gotoIssueDetailPage(XCRecordInfo.RecordItemInfo item) {
        // 云南通版本
        if (BizUtils.usingYNSTVersion()) {
            // eventflag==0是问题，否则是组合事件
            if (item.getEventflag() == 0) {
                try {
                    String actionString = DTExternalAPI.getActionString(getContext(), ".biz.ui.dt.issue.detail");
                    Intent intent = new Intent(actionString);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("KEY_SOURCE", mSourceType);
                    intent.setData(Uri.parse("show_issue://go?issue_id=" + item.getId()));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    BizLogger.error(TAG, "showIssueDetailPage error", e);
                }
            } else {
                //事件详情
                String eventid = item.getEventid();
                String issueid = item.getId();

                // Combined events open the event detail page by eventid. Users with role LLY, Hz
                // or LDBM get the overload with false; everyone else gets the overload that also
                // takes the issue id.
                boolean canEdit = BizUtils.isRoleLLY() ||
                        BizUtils.isRoleHz() ||
                        BizUtils.isRoleLDBM();
                if (canEdit) {
                    EventDetailActivityForYNS.showDetailPageForYNS(getContext(), eventid, false);
                } else {
                    EventDetailActivityForYNS.showDetailPageForYNS(getContext(), eventid, issueid);
                }
            }
        } else {
            // 其他版本
            try {
                // This builds the same issue intent as the eventflag 0 branch above, so both
                // copies must be kept in sync.
                String actionString = DTExternalAPI.getActionString(getContext(), ".biz.ui.dt.issue.detail");
                Intent intent = new Intent(actionString);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_SOURCE", mSourceType);
                intent.setData(Uri.parse("show_issue://go?issue_id=" + item.getId()));
                getActivity().startActivity(intent);
            } catch (Exception e) {
                BizLogger.error(TAG, "showIssueDetailPage error", e);
            }
        }
    }

    /** 催办 */
    private void remindRecord(String recordId, int recordType) {
        // The progress dialog stays up while the last reminder is fetched and is dismissed before
        // the confirmation dialog opens.
        showProgressDialog();
        presenter.getLastRemindInfo(recordId, recordType, new IRemindInfoListener() {
            @Override
            public void onLastRemindInfoGet(ReminderInfo info) {
                dismissProgressDialog();
                String title = getString(R.string.todo_item_btn_remind);
                String message;
                String riverName = getCurrentRiverName();
                // A null info or null data means no earlier reminder, so the first-time message is
                // formatted with the river name. Otherwise the last reminder's name and YMD date
                // are used, and the name is replaced by a fixed string when it equals the current
                // user's name.
                if (info == null || info.getData() == null) {
                    message = String.format(getString(R.string.dialog_message_remind_first), riverName);
                } else {
                    String name = info.getData().getGpsnmUnitnm(); // 最后催办的人
                    if (Share.getAccountManager().getCurrentUser().getName().equals(name)) {
                        name = "\u60a8";
                    }
                    String dateStr = BizUtils.dateForStrYMD(info.getData().getSystm());
                    message = String.format(getString(R.string.dialog_message_remind_not_first), name, dateStr);
                }
                // 当前操作人
                String gpsName = Share.getAccountManager().getCurrentUser().getName();
                // Only a confirmed click sends the reminder; a non-confirmed click does nothing in
                // this listener. gpsName is captured when the dialog is built, not at the moment
                // of the click.
                CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean confirmed) {
                        if (confirmed) {
                            showProgressDialog();
                            // Only a Wsz account with recordType 1 takes the bill sign-reminder
                            // path. Type 0 always goes through presenter.remind, even for Wsz
                            // accounts.
                            if (Share.getAccountManager().isWsz() && recordType == 1) {
                                // 类型1时走督办单催签
                                new WSPresenter(getLifecycle()).remindBillToSign(gpsName, recordId, new IWSBillListener() {
                                    // In this flow only the remind-success and error callbacks
                                    // act; the bill callbacks are left empty.
                                    @Override
                                    public void onWSBillSubmitted(BillInfo info) {

                                    }

                                    @Override
                                    public void onWSBillRemindSuccess(ReminderInfo info) {
                                        dismissProgressDialog();
                                        String title = getString(R.string.dialog_title_remind_success);
                                        // After success, the success title is shown through
                                        // showDialogBeforeFinish with false.
                                        showDialogBeforeFinish(title, false);
                                    }

                                    @Override
                                    public void onWSBillItemGet(BillInfo info) {

                                    }

                                    @Override
                                    public void onWSBillItemEditSuccess(BillInfo info) {

                                    }

                                    @Override
                                    public void onError(BaseBizErrorInfo errorInfo) {
                                        dismissProgressDialog();
                                        Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // 其他：通过presenter催办
                                presenter.remind(recordId, gpsName, recordType, new IRemindInfoListener() {
                                    @Override
                                    public void onRemindSuccess() {
                                        dismissProgressDialog();
                                        String title = getString(R.string.dialog_title_remind_success);
                                        showDialogBeforeFinish(title, false);
                                    }

                                    @Override
                                    public void onError(BaseBizErrorInfo errorInfo) {
                                        dismissProgressDialog();
                                        Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onLastRemindInfoGet(ReminderInfo info) {

                                    }
                                });
                            }
                        }
                    }
                });
                dialog.setMessage(message);
                dialog.show();
            }

            // The outer listener only needs the last-reminder and error callbacks, so remind
            // success is ignored here.
            @Override
            public void onRemindSuccess() {

            }

            @Override
            public void onError(BaseBizErrorInfo errorInfo) {
                dismissProgressDialog();
                Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 点击项布局内容
        Object itemTag = v.getTag();
        // Views without a tag are ignored. The tag is then cast without a check, so a tag of any
        // other type throws ClassCastException.
        if (null == itemTag) {
            // 没有绑定数据则不处理
            return;
        }

        // 记录项
        XCRecordInfo.RecordItemInfo item = (XCRecordInfo.RecordItemInfo) itemTag;

        // The three id checks are separate ifs, so each one is tested against the same id.
        int id = v.getId();
        // 催办
        if (id == R.id.btn_reminder) {
            // 巡查记录表类型为0，其他为1
            int remindRecordType = "\u5de1\u67e5\u8bb0\u5f55\u8868".equals(item.getType()) ? 0 : 1;
            remindRecord(item.getId(), remindRecordType);
        }

        // 督办
        if (id == R.id.btn_supervisor) {
            String dbId = item.getId();
            DTExternalAPI.showBillDetailPage(getContext(), dbId, mSourceType);
        }

        // 点击项
        if (id == R.id.record_item_view) {
            // Two steps: the type string sets a flag, then the flag picks the page. An unknown
            // type leaves flag at -1 and nothing opens. A null type makes the string switch throw
            // NullPointerException. For example, the string that gives remind type 0 also gives
            // flag 0, which opens gotoXcjlbPage.
            String type = item.getType();
            int flag = -1;
            switch (type) {
                case "\u7763\u529e\u5355":
                    flag = 1;
                    break;
                case "\u95ee\u9898\u8bb0\u5f55":
                    flag = 3;
                    break;
                case "\u5de1\u67e5\u8f68\u8ff9":
                    flag = 4;
                    break;
                case "\u5de1\u67e5\u8bb0\u5f55\u8868":
                    flag = 0;
                    break;
                case "\u6587\u4ef6":
                    flag = 2;
                    break;
                case "\u5185\u5bb9":
                    flag = 5;
                    break;
                default:
                    break;
            }

            switch (flag) {
                case 0:
                    gotoXcjlbPage(item);
                    break;
                case 1:
                    gotoDbdPage(item);
                    break;
                case 2:
                    gotoPdfPage(item);
                    break;
                case 3:
                    gotoIssueDetailPage(item);
                    break;
                case 4:
                    gotoTrackDetailPage(item);
                    break;
                case 5:
                    // Content items open in a browser at the base server URL plus the appview
                    // path. For example, id 42 gives base + "/webmvc/appview?id=42", shown under
                    // the item title.
                    String url = BizUtils.getBaseServerUrl() + "/webmvc/appview?id=" + item.getId();
                    BizLogger.debug(TAG, "loadContent " + url);
                    BrowserActivity.startBrowser(getContext(), url, item.getTitle());
                    break;
            }
        }
    }
}

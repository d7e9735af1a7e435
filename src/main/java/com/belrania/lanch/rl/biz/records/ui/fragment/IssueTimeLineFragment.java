/*
 * Shows the handling history of one issue as a vertical timeline of inflated rows. setEventId must
 * be called before onResume, which asks IssueTimeLinePresenter for the records; the answer arrives
 * in onTimeLineDataGet or onError. buildViews switches between the empty view and the rows. Types
 * 0 and 2 get a handover row with sender and receiver counts, type 1 gets a reply row with up to
 * three Glide thumbnails, and other types are skipped. A local ACTION_ISSUE_HANDOVER broadcast
 * reloads the list, and tapping a row passes its record to IssueEditActivity.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.records.model.beans.IssueTimeLineInfo;
import com.belrania.lanch.rl.biz.records.presenter.IssueTimeLinePresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueTimeLineViewListener;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：问题处理时间线界面</p>
 */
public class IssueTimeLineFragment extends RecordsBaseFragment implements IIssueTimeLineViewListener, View.OnClickListener {

    /**
     * Created in onAttach so it already exists when onResume and the receiver use it.
     */
    private IssueTimeLinePresenter presenter;
    private LinearLayout mParentView;
    private View mEmptyView;
    /**
     * Set by the host. When it is empty, onResume loads nothing; when it is null, the receiver
     * ignores broadcasts.
     */
    private String mEventId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        presenter = new IssueTimeLinePresenter(getLifecycle(), this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ISSUE_HANDOVER");
        // The receiver is built once per fragment instance and reused, but it is registered with
        // lbm on every attach.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BizLogger.debug(TAG, ">>>>> onReceive " + intent.getAction());
                    // A reload needs the matching action, a presenter and a non-null id; an empty
                    // id passes this check, unlike in onResume.
                    if ("ACTION_ISSUE_HANDOVER".equals(intent.getAction())
                            && presenter != null && mEventId != null) {
                        showProgressDialog();
                        // Old rows are cleared before the request, so stale entries are gone while
                        // the reload runs.
                        mParentView.removeAllViews();
                        presenter.getTimeLineInfo(mEventId, BizUtils.getStrGpsId());
                    }
                }
            };
        }
        lbm.registerReceiver(mReceiver, filter);
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    @Override
    public void onShow() {
        super.onShow();
        setTitle(R.string.issue_timeline_title);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_issue_time_line;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.issue_timeline_title);
        mParentView = view.findViewById(R.id.time_line_parent);
        mEmptyView = view.findViewById(R.id.empty_view_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back from the detail screen shows fresh data.
        if (!TextUtils.isEmpty(mEventId)) {
            showProgressDialog();
            presenter.getTimeLineInfo(mEventId, Share.getAccountManager().getGpsId());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null && menu.size() > 0) {
            MenuItem menuItem = menu.getItem(0);
            menuItem.setVisible(false);
        }
    }

    @Override
    public void onTimeLineDataGet(IssueTimeLineInfo info) {
        // Closes the dialog opened by onResume or by the receiver.
        dismissProgressDialog();
        buildViews(info);
    }

    private void buildViews(IssueTimeLineInfo info) {
        // Null info, a null list or an empty list all show the empty view and hide the timeline.
        if (info == null || info.getData() == null || info.getData().isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mParentView.setVisibility(View.GONE);
            return;
        }

        mEmptyView.setVisibility(View.GONE);
        mParentView.setVisibility(View.VISIBLE);
        buildProcessItemViews(info.getData());
    }

    /**
     * Rebuilds every row from scratch and returns false only when there is nothing to build.
     */
    private boolean buildProcessItemViews(List<IssueTimeLineInfo.RecordItemBean> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }

        View view = null;
        mParentView.removeAllViews();
        int count = items.size();

        for (int i = 0; i < count; i++) {
            IssueTimeLineInfo.RecordItemBean item = items.get(i);
            // Records with a type other than 0, 1 or 2 draw no row, but count and i still include
            // them. The first-row and single-row styling therefore follows the position in the
            // list, not among the drawn rows.
            int type = item.getType();
            // 类型 0 为交办，2 为接收，1 为回复
            if (type == 0
                    || type == 2) {
                view = getLayoutInflater().inflate(R.layout.layout_process_handover_view, null);
                int height = Utils.dp2px(getContext(), 120);
                ViewGroup.LayoutParams layoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height);
                mParentView.addView(view, layoutPrams);

                // The record is stored as the tag of the touch area, and onClick passes that tag
                // on to the activity.
                view.findViewById(R.id.event_touch_parent).setOnClickListener(this);
                view.findViewById(R.id.event_touch_parent).setTag(item);
                // 分隔线、事件图标及时间信息
                View topDivider = view.findViewById(R.id.top_divider);
                View bottomDivider = view.findViewById(R.id.bottom_divider);
                ImageView eventIcon = view.findViewById(R.id.icon_event);
                TextView tvDate = view.findViewById(R.id.tv_date);
                TextView tvTime = view.findViewById(R.id.tv_time);
                TextView eventTitle = view.findViewById(R.id.event_title);
                TextView tvFrom = view.findViewById(R.id.tv_handover_from);
                TextView tvTo = view.findViewById(R.id.tv_handover_to);

                if (type == 0) {
                    eventTitle.setText("\u4ea4\u529e");
                } else {
                    eventTitle.setText("\u63a5\u6536");
                }

                tvDate.setText(BizUtils.dateForStrMD(item.getCreateTime()));
                tvTime.setText(BizUtils.dateForStrHM(item.getCreateTime()));
                // The sender count is fixed at 1, the same as on the detail screen.
                String strCountFrom = "\u53d1\u9001\u8005 : " + "1";
                tvFrom.setText(strCountFrom);

                // "A/B" gives a receiver count of 2. With an empty name, tvTo keeps the text from
                // the layout.
                if (!TextUtils.isEmpty(item.getToName())) {
                    String[] peoples = item.getToName().split("/");
                    String strCountTo = "\u63a5\u6536\u8005 : " + peoples.length;
                    tvTo.setText(strCountTo);
                }

                // A single record gets the first-event icon and no dividers. The first of several
                // records only loses its top divider. All later rows keep the layout defaults.
                if (count == 1) {
                    eventIcon.setImageResource(R.mipmap.icon_event_0);
                    topDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                } else if (i == 0) {
                    topDivider.setVisibility(View.GONE);
                    eventIcon.setImageResource(R.mipmap.icon_event_0);
                }

            } else if (type == 1) {
                // Thumbnails decide the row height: 180dp when there are images, 120dp when there
                // are none.
                List<String> imagesUrl = collectImages(item);
                boolean hasImages = imagesUrl != null && imagesUrl.size() > 0;
                view = getLayoutInflater().inflate(R.layout.layout_process_response_view, null);
                int height = hasImages ? Utils.dp2px(getContext(), 180) : Utils.dp2px(getContext(), 120);
                ViewGroup.LayoutParams layoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height);
                mParentView.addView(view, layoutPrams);
                LinearLayout imagesParent = view.findViewById(R.id.event_image_parent);
                if (!hasImages) {
                    imagesParent.setVisibility(View.GONE);
                } else {
                    fillImageViews(imagesParent, imagesUrl);
                }

                view.findViewById(R.id.event_touch_parent).setOnClickListener(this);
                view.findViewById(R.id.event_touch_parent).setTag(item);
                // 分隔线、事件图标及时间信息
                View topDivider = view.findViewById(R.id.top_divider);
                View bottomDivider = view.findViewById(R.id.bottom_divider);
                ImageView eventIcon = view.findViewById(R.id.icon_event);
                TextView tvDate = view.findViewById(R.id.tv_date);
                TextView tvTime = view.findViewById(R.id.tv_time);
                TextView eventTitle = view.findViewById(R.id.event_title);
                TextView detailTv = view.findViewById(R.id.event_detail_tv);

                eventTitle.setText("\u56de\u590d");
                tvDate.setText(BizUtils.dateForStrMD(item.getCreateTime()));
                tvTime.setText(BizUtils.dateForStrHM(item.getCreateTime()));
                // Reply rows show the sender's name as their detail text.
                detailTv.setText(item.getFromName());

                if (count == 1) {
                    eventIcon.setImageResource(R.mipmap.icon_event_0);
                    topDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                } else if (i == 0) {
                    topDivider.setVisibility(View.GONE);
                    eventIcon.setImageResource(R.mipmap.icon_event_0);
                }
            }

        }
        return true;
    }

    /**
     * Each URL goes through getOssUrl and becomes a 50dp square view with 5dp rounded corners.
     * Every view after the first gets a 10dp left margin, so three images span 50+60+60 = 170dp.
     */
    private void fillImageViews(LinearLayout parentView, List<String> imagesUrl) {
        if (parentView == null || imagesUrl == null || imagesUrl.isEmpty()) {
            return;
        }
        RequestOptions options = new RequestOptions();
        RoundedCorners roundedCorners= new RoundedCorners(Utils.dp2px(getContext(), 5));
        options.transform(roundedCorners);
        int index = 0;
        for (String url : imagesUrl) {
            url = BizUtils.getOssUrl(url);
            ImageView imageView = new ImageView(parentView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.drawable.event_image_bg);
            imageView.setPadding(1, 1, 1,1);

            int itemHeight = Utils.dp2px(getContext(), 50);
            LinearLayout.LayoutParams imageLayoutPrams = new LinearLayout.LayoutParams(itemHeight,
                    itemHeight);
            if (index > 0) {
                int margin = Utils.dp2px(getContext(), 10);
                imageLayoutPrams.leftMargin = margin;
            }
            parentView.addView(imageView, imageLayoutPrams);
            // Glide requests are bound to the host activity.
            Glide.with(getActivity()).load(url).apply(options).into(imageView);
            index++;
        }

    }

    /**
     * Picks images by the extension of the attachment name, not its path, and stops after 3. It
     * returns null when there are no attachments and an empty list when none are images; the
     * caller treats both as having no images.
     */
    private List<String> collectImages(IssueTimeLineInfo.RecordItemBean item) {
        if (item == null || item.getEvMaterial() == null || item.getEvMaterial().isEmpty()) {
            return null;
        }

        List<String> result = new ArrayList<>();
        for (IssueTimeLineInfo.RecordItemBean.AttrsBean attrs : item.getEvMaterial()) {
            String ext = BizUtils.getFileExtensionName(attrs.getName());
            if (!OpenFileUtils.isImageFile(ext)) {
                continue;
            }
            result.add(attrs.getPath());
            if (result.size() == 3) {
                break;
            }
        }

        return result;
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), getErrorMsg(errorInfo), Toast.LENGTH_LONG).show();
    }

    /**
     * Casts the host to IssueEditActivity and passes the tapped row's RecordItemBean tag to its
     * detail screen.
     */
    @Override
    public void onClick(View v) {
        ((IssueEditActivity)getActivity()).showIssueProcessDetailFragment(v.getTag());
    }

    @Override
    public boolean handleBackKey() {
        return true;
    }
}

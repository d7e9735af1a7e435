/*
 * Shows news groups as one flat RecyclerView list, where each group gives a header row followed by
 * one row per content item. Any header whose banner id matches WARN_FLAG becomes a water-quality
 * warning card, filled from a single warnings list. Every adapter callback turns a flat position
 * back into a group and row by walking the groups in order, so getItemCount, getItemViewType and
 * onBindViewHolder all derive from the same layout of headers and contents. Content rows are
 * either plain text items or inline video rows, and video rows share one comparator that matches a
 * VideoView to the player's current data by adapter position. Clicks are turned back into group
 * and row indices and passed to an OnItemClickListener, and the detach listener must be set before
 * video holders are created.
 */
package com.belrania.rl.ynst.guard.module.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.DateTimeHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.inter.Comparator;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.NewsContent;
import com.belrania.rl.ynst.guard.module.home.mode.NewsGroup;
import com.belrania.rl.ynst.guard.module.home.mode.VideoBean;
import com.belrania.rl.ynst.guard.module.home.mode.WqWarning;

import java.util.ArrayList;
import java.util.List;

public class HomeOtherNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder sends any id other than
     * NEWS_SECTION, NEWS_WARN and NEWS_TV to the plain item layout.
     */
    public static final int NEWS_SECTION = 0;
    public static final int NEWS_ITEM = 1;
    public static final int NEWS_WARN = 2;
    public static final int NEWS_TV = 3;
    /**
     * Compared against a group's showBannerId; a match turns that group's header row into the
     * warning card instead of a plain title row.
     */
    public static final String WARN_FLAG ="szjs";

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stored as passed in, not copied. Every position lookup walks this list afresh, so its
     * contents at call time define the row layout.
     */
    private List<NewsGroup> groups;
    /**
     * One list shared by every warning header; each warning card binds the same list, whichever
     * group it belongs to.
     */
    private List<WqWarning> warnings;

    private OnItemClickListener mItemClickLister;
    /**
     * Read only when a ViewTVHolder is constructed, so it must be set through setDetachAction
     * before video rows are created; holders made earlier keep no listener.
     */
    private OnWindowDetachedListener mOnWindowDetachedListener = null;

    private RecyclerView mRecyclerView;

    public HomeOtherNewsAdapter(List<NewsGroup> groups, List<WqWarning> warnings, Context mContext) {
        this.groups = groups;
        this.warnings = warnings;
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.mItemClickLister = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == NEWS_SECTION) {
            View view = mInflater.inflate(R.layout.layout_home_news_group, parent, false);
            holder = new NewsGroupHolder(view);
        } else if (viewType == NEWS_WARN) {
            View view = mInflater.inflate(R.layout.layout_home_wq_warn, parent, false);
            holder = new WqWarnHolder(view);
        }else if(viewType == NEWS_TV){
            View view = mInflater.inflate(R.layout.layout_home_news_tv_content, parent, false);
            holder = new ViewTVHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.layout_home_news_item, parent, false);
            holder = new NewsContentHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position in the same way getItemViewType does, so it
        // matches the holder class onCreateViewHolder built for this position, which makes the
        // casts below hold.
        int type = typeWithPosition(position);
        if (type == NEWS_SECTION) {
            NewsGroupHolder groupHolder = (NewsGroupHolder) holder;
            NewsGroup group = sectionWithPosition(position);
            groupHolder.tvTitle.setText(group.getBannerName());
        } else if (type == NEWS_ITEM) {
            NewsContentHolder contentHolder = (NewsContentHolder) holder;
            NewsContent newsContent = contentWithPosition(position);
            contentHolder.tvContent.setText(newsContent.getArticleName());
            String newTime = newsContent.getSysTime();
            // Drops the time part of the stored timestamp, leaving only year, month and day.
            String dateString = DateTimeHelper.dateStringFrom(newTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            contentHolder.tvTime.setText(dateString);
            // The top badge shows only when upFlag is exactly "0"; an empty flag or any other
            // value hides it.
            if (Helper.isEmpty(newsContent.getUpFlag()) || !newsContent.getUpFlag().contentEquals("0")) {
                contentHolder.tvSetTop.setVisibility(View.GONE);
            } else {
                contentHolder.tvSetTop.setVisibility(View.VISIBLE);
            }
            // The last row of a group swaps its inner divider for a spacer and a bottom divider,
            // closing off the group before the next header. All three views are set in both
            // branches because recycled holders carry over the state of their previous position.
            if (isGroupLastWithPosition(position)) {
                contentHolder.viewSplit.setVisibility(View.GONE);
                contentHolder.viewSpace.setVisibility(View.VISIBLE);
                contentHolder.viewBottomSplit.setVisibility(View.VISIBLE);
            } else {
                contentHolder.viewBottomSplit.setVisibility(View.GONE);
                contentHolder.viewSpace.setVisibility(View.GONE);
                contentHolder.viewSplit.setVisibility(View.VISIBLE);
            }
        } else if (type == NEWS_WARN) {
            WqWarnHolder warnHolder = (WqWarnHolder) holder;
            NewsGroup group = sectionWithPosition(position);
            // The group supplies only the title; the warning rows and total come from the
            // adapter-wide warnings list.
            warnHolder.changeDates(group, warnings);
        }else if(type==NEWS_TV){
            ViewTVHolder tvHolder = (ViewTVHolder) holder;
            NewsContent newsContent = contentWithPosition(position);
            if(!Helper.isEmpty(newsContent.getArticleName())){

                tvHolder.tvContent.setVisibility(View.VISIBLE);
                tvHolder.tvContent.setText(newsContent.getArticleName());
            }else{
                tvHolder.tvContent.setVisibility(View.GONE);

            }
            // Unlike plain items, the time is shown as stored, without reformatting, and is hidden
            // when empty.
            if(!Helper.isEmpty(newsContent.getSysTime())){
                tvHolder.tvTime.setVisibility(View.VISIBLE);
                tvHolder.tvTime.setText(newsContent.getSysTime());
            }else{
                tvHolder.tvTime.setVisibility(View.GONE);
            }
            //置顶
            if(Helper.isEmpty(newsContent.getUpFlag())||!newsContent.getUpFlag().contentEquals("0")){
                tvHolder.tvTop.setVisibility(View.GONE);
            }else{
                tvHolder.tvTop.setVisibility(View.VISIBLE);
            }

            // The thumbnail shown here lives inside the control panel set up in ViewTVHolder, not
            // in the holder's own imgThumb field.
            ImageView imgThumb = tvHolder.videoView.getControlPanel().findViewById(R.id.iv_thumb);
            // Stays empty when there is no thumbnail. The image is then cleared, so a recycled
            // holder does not keep the previous row's thumbnail.
            String thumbUrl="";
            if(!Helper.isEmpty(newsContent.getThumbUrl())){
                // A relative thumbnail path is resolved against the account's file host under a
                // fixed OSS path.
                thumbUrl = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/" + newsContent.getThumbUrl();
                GlideLoader.loadOriginal(imgThumb,thumbUrl,-1);
            }else{
                imgThumb.setImageDrawable(null);
            }

            // The adapter position stored in the VideoBean is what mComparator compares with the
            // player's current data to tell which row is playing.
            VideoBean data = new VideoBean(newsContent.getArticleContent(),thumbUrl,newsContent.getArticleName(),position);
            tvHolder.videoView.setUp(data.getUrl(), VideoView.WindowType.LIST,data);
            if (isGroupLastWithPosition(position)) {
                tvHolder.viewSplit.setVisibility(View.GONE);
                tvHolder.viewSpace.setVisibility(View.VISIBLE);
                tvHolder.viewBottomSplit.setVisibility(View.VISIBLE);
            } else {
                tvHolder.viewBottomSplit.setVisibility(View.GONE);
                tvHolder.viewSpace.setVisibility(View.GONE);
                tvHolder.viewSplit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeWithPosition(position);
    }

    @Override
    public int getItemCount() {
        return countWithGroup();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Turns a flat adapter position into a click callback, using the same walk as
     * typeWithPosition. The position is made 1-based, and count advances by one for each group
     * header and then by that group's content size. A header match reports the group index; a
     * position inside the group's content range reports the group index and the 0-based row. A
     * position of -1 becomes 0, which matches nothing, so no callback fires.
     */
    private void clickPosition(int position) {
        position++;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count++;
            if (count == position) {
                if (mItemClickLister != null) {
                    mItemClickLister.onNewsContentSectionItemClick(i);
                }
                break;
            }
            if (position > count && position <= count + groups.get(i).getContents().size()) {
                int row = position - count - 1;
                if (mItemClickLister != null) {
                    mItemClickLister.onNewsListContentItemClick(i, row);
                }
                break;
            }
            count += groups.get(i).getContents().size();
        }
    }

    /**
     * Returns the group only when the position is a header row; content rows and positions past
     * the end give null. Both section headers and warning headers use it.
     */
    private NewsGroup sectionWithPosition(int position) {
        position++;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count++;
            if (count == position) {
                return groups.get(i);
            }
            if ((position > count && position <= count + groups.get(i).getContents().size())) {
                return null;
            }
            count += groups.get(i).getContents().size();
        }
        return null;
    }

    /**
     * Each group adds one header row plus its contents, so groups of 2 and 1 items give 5 rows and
     * an empty group list gives 0.
     */
    private int countWithGroup() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count++;
            count += groups.get(i).getContents().size();
        }
        return count;
    }

    //根据下标获取数据类型
    private int typeWithPosition(int position) {
        // Worked example with two groups holding 2 and 1 contents: flat positions 0 to 4 are
        // header A, A[0], A[1], header B, B[0]. For position 4 the 1-based value is 5; after group
        // A count is 3, B's header makes it 4, and 5 falls in (4, 5], giving row 5 - 4 - 1 = 0 of
        // group B. Headers become NEWS_WARN or NEWS_SECTION by banner id, contents become NEWS_TV
        // or NEWS_ITEM by isTvNews, and an out-of-range position falls back to NEWS_SECTION.
        position++;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count++;
            if (count == position) {
                if (WARN_FLAG.contentEquals(groups.get(i).getShowBannerId())) {
                    return NEWS_WARN;
                } else {
                    return NEWS_SECTION;
                }
            }
            if ((position > count && position <= count + groups.get(i).getContents().size())) {
                if(groups.get(i).getContents().get(position - count - 1).isTvNews()){
                    return NEWS_TV;
                }
                return NEWS_ITEM;
            }
            count += groups.get(i).getContents().size();
        }
        return NEWS_SECTION;
    }

    //判断是否是分组最后一个
    private boolean isGroupLastWithPosition(int position) {
        // Headers and out-of-range positions return false. A content row is last when its 0-based
        // row equals its group's size minus one, for example row 1 in a group of 2.
        position++;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            //分组名所在下标
            count++;
            if (count == position) {
                return false;
            }
            //判断是否是分组最后一个
            if ((position > count && position <= count + groups.get(i).getContents().size())) {
                int row = position - count - 1;
                if (groups.get(i).getContents().size() < 0) {
                    return false;
                }
                return row == groups.get(i).getContents().size() - 1;
            }
            count += groups.get(i).getContents().size();
        }
        return false;
    }

    //根据position获取 item
    private NewsContent contentWithPosition(int position) {
        // Mirrors sectionWithPosition: returns the content only for content rows, and null for
        // headers and positions past the end, so callers rely on typeWithPosition having already
        // chosen a content type.
        position++;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count++;
            if (count == position) {
                return null;
            }
            if ((position > count && position <= count + groups.get(i).getContents().size())) {
                return groups.get(i).getContents().get(position - count - 1);
            }
            count += groups.get(i).getContents().size();
        }
        return null;
    }

    /**
     * Header row holder; only the more button is clickable, and it reports the header's group
     * index through clickPosition.
     */
    @SuppressLint("SetTextI18n")
    class NewsGroupHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMore;

        public NewsGroupHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it reflects where the
                    // recycled holder currently sits.
                    int position = getAdapterPosition();
                    clickPosition(position);
                }
            });
        }
    }

    /**
     * Plain news row; the whole row is clickable and reports its group index and row index through
     * clickPosition.
     */
    class NewsContentHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;
        TextView tvSetTop;

        View viewSpace;
        View viewSplit;
        View viewBottomSplit;

        public NewsContentHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvSetTop = itemView.findViewById(R.id.tv_set_top);
            viewSplit = itemView.findViewById(R.id.view_split);
            viewBottomSplit = itemView.findViewById(R.id.view_bottom_split);
            viewSpace = itemView.findViewById(R.id.view_space);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    clickPosition(position);
                }
            });
        }
    }

    /**
     * Warning card holder with three fixed statistic rows; warnings beyond the third count toward
     * the total but are not listed.
     */
    class WqWarnHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_Total;

        TextView tvStateTipTitle;
        TextView tvStateTipContent;

        ImageView imgWarnState;

        LinearLayout layTotal;
        LinearLayout layContent;
        LinearLayout layNoContent;

        /**
         * Holds exactly three entries, built in the constructor in on-screen order, which caps how
         * many warnings changeContent can show.
         */
        List<StatisticsView> views;

        public WqWarnHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            layTotal = itemView.findViewById(R.id.lay_total_item);
            tv_Total = itemView.findViewById(R.id.tv_total);

            layContent = itemView.findViewById(R.id.lay_warn_content);
            layNoContent = itemView.findViewById(R.id.lay_warn_no_content);

            imgWarnState = itemView.findViewById(R.id.img_warn_state);
            tvStateTipTitle = itemView.findViewById(R.id.tv_warn_state_tip_title);
            tvStateTipContent = itemView.findViewById(R.id.tv_warn_state_tip_conent);

            views = new ArrayList<>();

            StatisticsView view = new StatisticsView();
            view.linear = itemView.findViewById(R.id.lay_wq_linear_info_1);
            view.tvState = itemView.findViewById(R.id.tv_wq_1_state);
            view.tvBad = itemView.findViewById(R.id.tv_wq_1_bad);
            view.tvDl = itemView.findViewById(R.id.tv_wq_1_dl);
            view.tvRvName = itemView.findViewById(R.id.tv_wq_river_1);
            view.tvDate = itemView.findViewById(R.id.tv_wq_time_1);
            views.add(view);

            view = new StatisticsView();
            view.linear = itemView.findViewById(R.id.lay_wq_linear_info_2);
            view.tvState = itemView.findViewById(R.id.tv_wq_2_state);
            view.tvBad = itemView.findViewById(R.id.tv_wq_2_bad);
            view.tvDl = itemView.findViewById(R.id.tv_wq_2_dl);
            view.tvRvName = itemView.findViewById(R.id.tv_wq_river_2);
            view.tvDate = itemView.findViewById(R.id.tv_wq_time_2);
            views.add(view);

            view = new StatisticsView();
            view.linear = itemView.findViewById(R.id.lay_wq_linear_info_3);
            view.tvState = itemView.findViewById(R.id.tv_wq_3_state);
            view.tvBad = itemView.findViewById(R.id.tv_wq_3_bad);
            view.tvDl = itemView.findViewById(R.id.tv_wq_3_dl);
            view.tvRvName = itemView.findViewById(R.id.tv_wq_river_3);
            view.tvDate = itemView.findViewById(R.id.tv_wq_time_3);
            views.add(view);

            // Tapping the total area fires onWarmItemClick with no index, whichever group this
            // header belongs to.
            layTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickLister != null) {
                        mItemClickLister.onWarmItemClick();
                    }
                }
            });

        }

        /**
         * A single warning whose resultInFor is 全合格 or 未设置 replaces the list with a status
         * message. The first shows a 恭喜 title with enabled styling, the second a 提醒！ title with
         * disabled styling, and both use showInFor as the text. Any other single warning, an empty
         * list or several warnings go to changeContent.
         */
        private void changeDates(NewsGroup group, List<WqWarning> wqWarnings) {
            if (wqWarnings.size() == 1) {
                WqWarning warning = wqWarnings.get(0);
                if (!Helper.isEmpty(warning.getResultInFor()) && warning.getResultInFor().contentEquals("全合格")) {
                    layNoContent.setVisibility(View.VISIBLE);
                    layContent.setVisibility(View.GONE);
                    tv_title.setEnabled(false);

                    tvStateTipTitle.setEnabled(true);
                    tvStateTipTitle.setText("恭喜");
                    tvStateTipContent.setText(warning.getShowInFor());
                    imgWarnState.setEnabled(true);
                } else if (!Helper.isEmpty(warning.getResultInFor()) && warning.getResultInFor().contentEquals("未设置")) {
                    layNoContent.setVisibility(View.VISIBLE);
                    layContent.setVisibility(View.GONE);
                    tv_title.setEnabled(false);


                    tvStateTipTitle.setEnabled(false);
                    tvStateTipTitle.setText("提醒！");
                    tvStateTipContent.setText(warning.getShowInFor());
                    imgWarnState.setEnabled(false);

                } else {
                    changeContent(group, wqWarnings);
                }
            } else {
                changeContent(group, wqWarnings);
            }
        }

        /**
         * Shows the list layout, sets the title from the group and the total from the full list
         * size, then fills rows up to the three views. A list of 5 shows 5 as the total but only
         * the first 3 rows, and an empty list hides every row and shows a total of 0.
         */
        @SuppressLint("SetTextI18n")
        private void changeContent(NewsGroup group, List<WqWarning> wqWarnings) {
            layNoContent.setVisibility(View.GONE);
            layContent.setVisibility(View.VISIBLE);
            tv_title.setEnabled(true);
            tv_title.setText(group.getBannerName());
            tv_Total.setText(String.format("%d", wqWarnings.size()));

            for (int i = 0; i < views.size(); i++) {
                StatisticsView view = views.get(i);
                WqWarning warning = null;
                if (i < wqWarnings.size()) {
                    warning = wqWarnings.get(i);
                }
                if (warning != null) {
                    view.linear.setVisibility(View.VISIBLE);
                    view.tvRvName.setText(warning.getHhName());
                    // The source timestamp includes milliseconds and is reduced to the date. An
                    // empty result blanks the field, so a recycled row does not keep the previous
                    // date.
                    String dateString = DateTimeHelper.dateStringFrom(warning.getPoliceDate(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd");

                    if (!Helper.isEmpty(dateString)) {
                        view.tvDate.setText(dateString);
                    } else {
                        view.tvDate.setText("");
                    }

                    // Normalises the level by removing 类, so Ⅲ类 becomes Ⅲ; null, empty or 未录入数据
                    // become -.
                    String qualityLevel = warning.getShowInFor();
                    if (qualityLevel == null) {
                        qualityLevel = "";
                    }
                    qualityLevel = qualityLevel.replace("类", "");
                    if (Helper.isEmpty(qualityLevel) || qualityLevel.contentEquals("未录入数据")) {
                        qualityLevel = "-";
                    }
                    // >Ⅴ is shown as Ⅴ with the tvBad marker visible, while Ⅴ and - are shown as
                    // they are. All three are enabled and selected.
                    if (qualityLevel.contentEquals(">Ⅴ") || qualityLevel.contentEquals("Ⅴ") || qualityLevel.contentEquals("-")) {
                        view.tvDl.setVisibility(View.GONE);
                        view.tvState.setEnabled(true);
                        if (qualityLevel.contentEquals(">Ⅴ")) {
                            view.tvState.setText("Ⅴ");
                            view.tvBad.setVisibility(View.VISIBLE);
                            view.tvState.setSelected(true);
                        } else {
                            view.tvState.setText(qualityLevel);
                            view.tvBad.setVisibility(View.INVISIBLE);
                            view.tvState.setSelected(true);
                        }
                    } else if (qualityLevel.contentEquals("劣Ⅴ")) {
                        view.tvDl.setVisibility(View.GONE);
                        view.tvState.setEnabled(true);
                        view.tvState.setText("Ⅴ");
                        view.tvBad.setVisibility(View.VISIBLE);
                        view.tvState.setSelected(true);
                    } else if (qualityLevel.contentEquals("断流")) {
                        view.tvDl.setVisibility(View.VISIBLE);
                        view.tvBad.setVisibility(View.INVISIBLE);
                        view.tvState.setText("");
                        view.tvState.setSelected(false);
                        view.tvState.setEnabled(false);
                    } else {
                        view.tvState.setEnabled(true);
                        view.tvDl.setVisibility(View.GONE);
                        view.tvState.setText(qualityLevel);
                        view.tvBad.setVisibility(View.INVISIBLE);
                        view.tvState.setSelected(false);
                    }
                } else {
                    // Rows with no matching warning are hidden, for example rows 2 and 3 when the
                    // list holds only one entry.
                    view.linear.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Views of one statistic row on the warning card; WqWarnHolder's constructor fills the fields
     * directly.
     */
    class StatisticsView {

        LinearLayout linear;

        TextView tvRvName;
        TextView tvDate;

        TextView tvState;
        TextView tvBad;
        TextView tvDl;
    }

    /**
     * Video news row; each holder gets its own ControlPanel and shares the adapter's mComparator.
     */
    class ViewTVHolder extends RecyclerView.ViewHolder{
        TextView tvContent,tvTime,tvTop;
        View viewSplit,viewBottomSplit,viewSpace;
        ImageView imgThumb;
        VideoView videoView;
        public ViewTVHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            viewSplit = itemView.findViewById(R.id.view_split);
            viewBottomSplit = itemView.findViewById(R.id.view_bottom_split);
            viewSpace=itemView.findViewById(R.id.view_space);
            imgThumb = itemView.findViewById(R.id.img_news_thumb);
            videoView = itemView.findViewById(R.id.videoView);
            tvTop=itemView.findViewById(R.id.tv_set_top);

            ControlPanel panel = new ControlPanel(videoView.getContext());
            videoView.setControlPanel(panel);
            videoView.setComparator(mComparator);
            // The listener is applied only if it is already set, because this constructor runs
            // once per holder and is not revisited.
            if(mOnWindowDetachedListener !=null){
                videoView.setOnWindowDetachedListener(mOnWindowDetachedListener);
            }

        }
    }




    /**
     * onNewsContentSectionItemClick receives the group index from a header's more button,
     * onNewsListContentItemClick the group index and 0-based row of a content row, and
     * onWarmItemClick a tap on a warning card's total area.
     */
    public interface OnItemClickListener {
        void onNewsContentSectionItemClick(int position);

        void onNewsListContentItemClick(int indexOfGroup, int indexOfContentGroup);

        void onWarmItemClick();
    }

    /**
     * Affects only ViewTVHolders created after this call.
     */
    public void setDetachAction(OnWindowDetachedListener onWindowDetachedListener){
        mOnWindowDetachedListener=onWindowDetachedListener;
    }
    /**
     * Lets the video library ask whether a VideoView shows the media player's current item: both
     * data objects must be VideoBeans with equal positions. Missing data, other types or any
     * exception give false.
     */
    private Comparator mComparator = new Comparator() {
        @Override
        public boolean compare(VideoView videoView) {
            try{
                Object mediaPlayerControllerData = MediaPlayerController.instance().getCurrentData();
                if(mediaPlayerControllerData == null || videoView == null) return false;
                Object videoViewData = videoView.getData();
                if(videoViewData == null) return false;
                if(mediaPlayerControllerData instanceof VideoBean
                        && videoViewData instanceof VideoBean){
                    // Position equality alone decides the match, so a recycled VideoView matches
                    // once it is bound to the same adapter position as the playing item.
                    return ((VideoBean)mediaPlayerControllerData).getPosition() == ((VideoBean)videoViewData).getPosition();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;

        }
    };
}

package com.belrania.lanch.rl.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.inter.Comparator;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.mode.EventStatContent;
import com.belrania.lanch.rl.home.mode.EventStatistics;
import com.belrania.lanch.rl.home.mode.HomeType;
import com.belrania.lanch.rl.home.mode.NewLake;
import com.belrania.lanch.rl.home.mode.NewLakeDetail;
import com.belrania.lanch.rl.home.mode.NewNineLake;
import com.belrania.lanch.rl.home.mode.NewReports;
import com.belrania.lanch.rl.home.mode.NewReportsValue;
import com.belrania.lanch.rl.home.mode.News;
import com.belrania.lanch.rl.home.mode.NewsContent;
import com.belrania.lanch.rl.home.mode.NineLake;
import com.belrania.lanch.rl.home.mode.PatrolStatContent;
import com.belrania.lanch.rl.home.mode.PatrolStatistics;
import com.belrania.lanch.rl.home.mode.ReportItem;
import com.belrania.lanch.rl.home.mode.SpecialTask;
import com.belrania.lanch.rl.home.mode.SpecialTaskItem;
import com.belrania.lanch.rl.home.mode.Todo;
import com.belrania.lanch.rl.home.mode.VideoBean;
import com.belrania.lanch.rl.home.view.CircleChart;
import com.belrania.lanch.rl.home.view.chart.histogram.VerHistogramChart;
import com.belrania.lanch.rl.home.view.chart.histogram.VerHistogramData;
import com.belrania.lanch.rl.home.view.chart.histogram.VerHistogramItem;
import com.belrania.lanch.rl.home.view.chart.histogram.VerHistogramValue;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The year given at construction is the only value shared by all statistics rows: rows of types 3
 * to 7 and above show it as a banner label with the suffix 年 appended.
 */
public class HomeStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list itself. The item count, the view types, binding and
     * every click handler all index into this same list by position.
     */
    private List<HomeType> homeTypes;
    private LayoutInflater inflater;
    private int year;
    /**
     * Starts null and may stay null. Every click path checks it before calling, so clicks do
     * nothing until setOnItemClickListener supplies a listener.
     */
    private OnItemClickListener itemListent;
    private Context context;

    /**
     * Starts null and is replaced only through setDetachAction.
     */
    private OnWindowDetachedListener mOnWindowDetachedListener = null;

    /**
     * 比较两个预览器是否正在播放
     */
    private Comparator mComparator = new Comparator() {
        // Gives a match only when the player controller's current data and the view's data are
        // both VideoBean instances with equal positions. Any other pair of types, including two
        // non-VideoBean objects that are equal, gives false.
        @Override
        public boolean compare(VideoView view) {
            // Any exception thrown while reading the controller or the view is printed and turned
            // into a false result, so the caller never sees it.
            try {
                Object obj1 = MediaPlayerController.instance().getCurrentData();
                // A null current item or a null view means nothing can be playing in that view.
                // The view is checked before getData is called on it.
                if (obj1 == null || view == null) {
                    return false;
                }

                Object obj2 = view.getData();
                if (obj2 == null) {
                    return false;
                }

                if (obj1 instanceof VideoBean && obj2 instanceof VideoBean) {
                    if (((VideoBean) obj1).getPosition() == ((VideoBean) obj2).getPosition()) {
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * The inflater is built once from the context and reused for every holder. The context is also
     * kept because the chart builders need it for dp2px.
     */
    public HomeStatAdapter(Context context, int year, List<HomeType> lists) {
        this.year = year;
        this.homeTypes = lists;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;

        if (i == 0) {
            View v = inflater.inflate(R.layout.layout_m_home_news_banner, viewGroup, false);
            holder = new NewsBannerViewHolder(v);
        } else if (i == 1) {
            View v = inflater.inflate(R.layout.layout_m_home_news_content, viewGroup, false);
            holder = new NewsContentViewHolder(v);
        } else if (i == 2) {
            View v = inflater.inflate(R.layout.layout_m_home_todo, viewGroup, false);
            holder = new TodoViewHolder(v);
        } else if (i == 3) {
            View v = inflater.inflate(R.layout.layout_m_home_event, viewGroup, false);
            holder = new EventViewHolder(v);
        } else if (i == 4) {
            View v = inflater.inflate(R.layout.layout_m_home_patrol, viewGroup, false);
            holder = new PatrolViewHolder(v);
        } else if (i == 5) {
            View v = inflater.inflate(R.layout.layout_m_home_new_reports, viewGroup, false);
            holder = new ReportsViewHolder(v);
        } else if (i == 6) {
            View v = inflater.inflate(R.layout.layout_m_home_new_nine_lake, viewGroup, false);
            holder = new NineLakeViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.layout_m_home_special_item, viewGroup, false);
            holder = new SpecialViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        // The branches below repeat the mapping used in onCreateViewHolder. The casts depend on
        // the holder having been created for this same type.
        HomeType homeType = homeTypes.get(i);
        if (homeType.homeType() == 0) {
            News news = (News) homeType;
            NewsBannerViewHolder holder = (NewsBannerViewHolder) vh;
            holder.tvTitle.setText(news.getName());
        } else if (homeType.homeType() == 1) {
            NewsContent newsContent = (NewsContent) homeType;
            NewsContentViewHolder holder = (NewsContentViewHolder) vh;
            holder.tvContent.setText(newsContent.getName());
            holder.tvDate.setText(newsContent.getSystemTime());
            // The row's selected state follows isLast, so the layout can style the final news row
            // in its own way.
            holder.lvContent.setSelected(newsContent.isLast());
        } else if (homeType.homeType() == 2) {
            Todo todo = (Todo) homeType;
            TodoViewHolder holder = (TodoViewHolder) vh;


            // Both sums build up across the four categories below. A missing category shows 0 and
            // -- and adds nothing to either sum.
            int total = 0;

            int totalCq = 0;

            if (todo.getTask() != null) {
                int taskTotal = todo.getTask().getAllDoTask();
                int taskCq = todo.getTask().getAllDelayTask();

                String textCq = String.valueOf(taskCq);
                String textTotal = String.valueOf(taskTotal);
                // A zero count is shown as -- with the view not selected. A nonzero count gets the
                // ▴ prefix and the selected state. For example, taskCq 3 shows ▴3 and selected,
                // while taskCq 0 shows -- and not selected.
                if (taskCq == 0) {
                    textCq = "--";
                    holder.tvTaskCq.setSelected(false);
                } else {
                    textCq = "▴" + String.valueOf(taskCq);
                    holder.tvTaskCq.setSelected(true);
                }
                holder.tvTaskTotal.setText(textTotal);
                holder.tvTaskCq.setText(textCq);

                total += taskTotal;
                totalCq += taskCq;
            } else {
                holder.tvTaskTotal.setText("0");
                holder.tvTaskCq.setText("--");
                holder.tvTaskCq.setSelected(false);
            }

            if (todo.getReport() != null) {
                int reportTotal = todo.getReport().getWait();
                int reportCq = todo.getReport().getOverTime();

                String textCq = String.valueOf(reportCq);
                String textTotal = String.valueOf(reportTotal);
                if (reportCq == 0) {
                    textCq = "--";
                    holder.tvReportCq.setSelected(false);
                } else {
                    textCq = "▴" + String.valueOf(reportCq);
                    holder.tvReportCq.setSelected(true);
                }
                holder.tvReportTotal.setText(textTotal);
                holder.tvReportCq.setText(textCq);

                total += reportTotal;
                totalCq += reportCq;
            } else {
                holder.tvReportTotal.setText("0");
                holder.tvReportCq.setText("--");
                holder.tvReportCq.setSelected(false);
            }

            // The patrol category has only a waiting count. It adds to total but never to totalCq,
            // and tvRiverCq is not written here.
            if (todo.getPatrol() != null) {
                int riverTotal = todo.getPatrol().getWaitRiver();
                String textTotal = String.valueOf(riverTotal);
                holder.tvRiverTotal.setText(textTotal);
                total += riverTotal;
            } else {
                holder.tvRiverTotal.setText("0");
            }

            if (todo.getEvent() != null) {
                int eventTotal = todo.getEvent().getWait();
                int eventCq = todo.getEvent().getExceed();


                String textCq = String.valueOf(eventCq);
                String textTotal = String.valueOf(eventTotal);
                if (eventCq == 0) {
                    textCq = "--";
                    holder.tvEventCq.setSelected(false);
                } else {
                    textCq = "▴" + String.valueOf(eventCq);
                    holder.tvEventCq.setSelected(true);
                }
                holder.tvEventTotal.setText(textTotal);
                holder.tvEventCq.setText(textCq);

                total += eventTotal;
                totalCq += eventCq;
            } else {
                holder.tvEventTotal.setText("0");
                holder.tvEventCq.setText("--");
                holder.tvEventCq.setSelected(false);
            }
            // The two headline figures are plain sums with no prefix. For example, task 5/2,
            // report 3/0, patrol 4 and event 1/1 give a total of 5+3+4+1 = 13 and a totalCq of
            // 2+0+1 = 3.
            holder.tvTotal.setText(String.valueOf(total));
            holder.tvCq.setText(String.valueOf(totalCq));
        } else if (homeType.homeType() == 3) {
            EventStatistics eventStatistics = (EventStatistics) homeType;
            EventViewHolder holder = (EventViewHolder) vh;

            EventStatContent total = eventStatistics.getTotal();


            // This is a percent formatter for the default locale that keeps at most two decimal
            // places. A ratio of 0.123456 is formatted as about 12.35%.
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(2);

            String year = String.valueOf(this.year) + "年";
            holder.tvBannerYear.setText(year);

            // The total is widened to float so that the ratios below are computed in floating
            // point and not by integer division.
            float totalYear = total.getTotal() * 1.0F;
            holder.tvTotal.setText(String.valueOf(total.getTotal()));


            // Each share is guarded against a zero total and falls back to 0. For example, 30
            // dealt with out of 120 gives 0.25. The circle progress is then (int) 25.0 = 25 and
            // the label reads 25%. The cast truncates, so 0.256 gives progress 25 while the text
            // shows 25.6%.
            float ed = totalYear > 0 ? total.getDealed() * 1.0F / totalYear : 0;
            holder.cvEd.setProgress((int) (ed * 100));
            holder.tvEd.setText(String.valueOf(total.getDealed()));
            holder.tvPerEd.setText(nf.format(ed));


            // The three shares are computed on their own against the same total. They add up to 1
            // only if dealed, dealing and unDeal together make up the total.
            float ing = totalYear > 0 ? total.getDealing() * 1.0F / totalYear : 0;
            holder.cvIng.setProgress((int) (ing * 100));
            holder.tvIng.setText(String.valueOf(total.getDealing()));
            holder.tvPerIng.setText(nf.format(ing));


            float wait = totalYear > 0 ? total.getUnDeal() * 1.0F / totalYear : 0;
            holder.cvWait.setProgress((int) (wait * 100));
            holder.tvWait.setText(String.valueOf(total.getUnDeal()));
            holder.tvPerWait.setText(nf.format(wait));


            // Each area in the contents becomes one histogram item named by its area name. Its
            // three values are added in a fixed order: unDeal, then dealing, then dealed, each
            // with its own color literal and label.
            List<VerHistogramItem> items = new ArrayList<>();
            for (EventStatContent statContent : eventStatistics.getContents()) {
                String name = statContent.getAdName();

                List<VerHistogramValue> values = new ArrayList<>();
                values.add(new VerHistogramValue(statContent.getUnDeal(),
                        "未处置",
                        Color.parseColor("#FF1D32")));
                values.add(new VerHistogramValue(statContent.getDealing(),
                        "处置中",
                        Color.parseColor("#FFAB00")));
                values.add(new VerHistogramValue(statContent.getDealed(),
                        "已处置",
                        Color.parseColor("#49BDC5")));
                items.add(new VerHistogramItem(name, values));
            }
            // Every chart in this adapter uses this same constructor shape: a title, a boolean,
            // 0f, 2, a 12dp size converted to pixels for the current screen, and the items. Only
            // the title, the boolean and the items change from chart to chart.
            VerHistogramData data = new VerHistogramData("事件处置情况（项）",
                    false,
                    0f,
                    2,
                    DisplayHelper.dp2px(context, 12),
                    items);
            // Of the charts built in this adapter, only this event chart turns on the pop-up.
            data.setPopUp(true);
            holder.cvAreaChart.setData(data);


        } else if (homeType.homeType() == 4) {
            PatrolStatistics patrolStatistics = (PatrolStatistics) homeType;
            PatrolViewHolder holder = (PatrolViewHolder) vh;

            PatrolStatContent total = patrolStatistics.getTotal();


            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(2);

            String year = String.valueOf(this.year) + "年";
            holder.tvBannerYear.setText(year);

            // A zero total skips the division and leaves per at 0. This keeps the progress at 0
            // and the text at 0% instead of NaN.
            float totalYear = total.getTotal() * 1.0F;
            holder.tvTotal.setText(String.valueOf(total.getTotal()));


            float finish = total.getInspected() * 1.0F;
            float per = 0;
            if (totalYear > 0) {
                per = finish / totalYear;
            }
            // For example, 45 inspected out of 60 gives per 0.75, a progress of 75 and the text
            // 75%.
            holder.porFinish.setProgress((int) (per * 100));
            holder.perFinish.setText(nf.format(per));


            // The inspected and waiting counts are shown as raw numbers. They are not checked
            // against the total shown above.
            holder.tvEd.setText(String.valueOf(total.getInspected()));

            holder.tvWait.setText(String.valueOf(total.getWait()));


            List<VerHistogramItem> items = new ArrayList<>();
            for (PatrolStatContent statContent : patrolStatistics.getContents()) {
                // The bar label uses each area's own sum as its denominator, not the overall
                // total. For example, 7 inspected and 3 waiting give the label 7/10.
                String inspectedOfTotal = String.valueOf(statContent.getInspected()) + "/" + String.valueOf(statContent.getInspected() + statContent.getWait());
                String name = statContent.getAdName();

                List<VerHistogramValue> values = new ArrayList<>();
                // The inspected value uses the constructor that also takes a display label, so
                // this bar shows inspectedOfTotal. The waiting value uses the form with a boolean
                // true and its own color literal.
                values.add(new VerHistogramValue(statContent.getInspected(),
                        inspectedOfTotal,
                        "已巡查",
                        Color.parseColor("#49BDC5")));
                values.add(new VerHistogramValue(statContent.getWait(),
                        "未巡查",
                        true,
                        Color.parseColor("#D8E2EE")));

                items.add(new VerHistogramItem(name, values));
            }
            VerHistogramData data = new VerHistogramData("州级巡查情况（次）",
                    false,
                    0f,
                    2,
                    DisplayHelper.dp2px(context, 12),
                    items);
            holder.cvAreaChart.setData(data);


        } else if (homeType.homeType() == 5) {
            // Rebinding shows the year again and goes back to the first tab, so any tab chosen
            // before the row was rebound is not kept.
            ReportsViewHolder holder = (ReportsViewHolder) vh;

            String year = String.valueOf(this.year) + "年";
            holder.tvBannerYear.setText(year);
            holder.changeData(0);


        } else if (homeType.homeType() == 6) {
            // Works the same way as the reports row: the banner year is set and tab 0 is rebuilt
            // each time the row is bound.
            NineLakeViewHolder holder = (NineLakeViewHolder) vh;

            String year = String.valueOf(this.year) + "年";
            holder.tvBannerYear.setText(year);
            holder.changeData(0);

        } else {
            // Binding calls changeData(0, 0). This also writes section 0 back into the SpecialTask
            // entry, so a rebind resets both the shown tab and the stored section.
            SpecialViewHolder holder = (SpecialViewHolder) vh;

            String year = String.valueOf(this.year) + "年";
            holder.tvBannerYear.setText(year);
            holder.changeData(0, 0);

        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so the count follows changes the caller makes to
        // that list.
        return homeTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's own homeType() number. onCreateViewHolder decides the
        // layout from it, and onBindViewHolder relies on that choice.
        return homeTypes.get(position).homeType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    /**
     * Holds only a title view and registers no click handler.
     */
    class NewsBannerViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public NewsBannerViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    class NewsContentViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvDate;
        /**
         * The row container whose selected state onBindViewHolder sets from isLast.
         */
        LinearLayout lvContent;

        public NewsContentViewHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.tv_content);
            tvDate = itemView.findViewById(R.id.tv_date);
            lvContent = itemView.findViewById(R.id.lv_content);

            // The entry is looked up by getAdapterPosition at click time, not at bind time, so it
            // follows the row if it has moved. The cast assumes the row at that position still
            // holds a NewsContent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeType homeType = homeTypes.get(getAdapterPosition());
                    NewsContent newsContent = (NewsContent) homeType;
                    if (itemListent != null) {
                        itemListent.onNewsContent(newsContent);
                    }
                }
            });
        }
    }

    class TodoViewHolder extends RecyclerView.ViewHolder {

        TextView tvTotal;
        TextView tvCq;

        TextView tvTaskTotal;
        TextView tvTaskCq;
        TextView tvReportTotal;
        TextView tvReportCq;
        TextView tvRiverTotal;
        TextView tvRiverCq;
        TextView tvEventTotal;
        TextView tvEventCq;

        public TodoViewHolder(View itemView) {
            super(itemView);

            tvTotal = itemView.findViewById(R.id.tv_todo_total);
            tvCq = itemView.findViewById(R.id.tv_todo_cq);
            tvTaskTotal = itemView.findViewById(R.id.tv_todo_task_total);
            tvTaskCq = itemView.findViewById(R.id.tv_todo_task_cq);
            tvReportTotal = itemView.findViewById(R.id.tv_todo_report_total);
            tvReportCq = itemView.findViewById(R.id.tv_todo_report_cq);
            tvRiverTotal = itemView.findViewById(R.id.tv_todo_river_total);
            tvRiverCq = itemView.findViewById(R.id.tv_todo_river_cq);
            tvEventTotal = itemView.findViewById(R.id.tv_todo_event_total);
            tvEventCq = itemView.findViewById(R.id.tv_todo_event_cq);

            itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeType homeType = homeTypes.get(getAdapterPosition());
                    Todo todo = (Todo) homeType;
                    if (itemListent != null) {
                        itemListent.onTodo(todo);
                    }
                }
            });
        }
    }

    class EventViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the adapter's year with the 年 suffix, set in onBindViewHolder.
         */
        TextView tvBannerYear;

        VerHistogramChart cvAreaChart;

        TextView tvYear;
        TextView tvTotal;

        CircleChart cvEd;
        TextView tvEd;
        TextView tvPerEd;

        CircleChart cvIng;
        TextView tvIng;
        TextView tvPerIng;

        CircleChart cvWait;
        TextView tvWait;
        TextView tvPerWait;

        public EventViewHolder(View itemView) {
            super(itemView);

            tvBannerYear = itemView.findViewById(R.id.tv_banner_year);

            // The chart's title and axis styling is applied once when the holder is created.
            // Rebinding only replaces the data, so these settings carry over to every entry this
            // holder shows.
            cvAreaChart = itemView.findViewById(R.id.cv_area_chart);
            cvAreaChart.setTitleTextSize(12);
            cvAreaChart.setTitleColor(Color.parseColor("#49BDC5"));
            cvAreaChart.setCoordinateTextYSize(10);
            cvAreaChart.setCoordinateTextYColor(Color.parseColor("#373737"));

            tvYear = itemView.findViewById(R.id.tv_year);
            tvTotal = itemView.findViewById(R.id.tv_total);

            // Each of the three states (dealed, dealing, unDeal) has a circle chart for its share,
            // a count view and a percent view. onBindViewHolder fills all three in the same way.
            cvEd = itemView.findViewById(R.id.cv_chart_ed);
            tvEd = itemView.findViewById(R.id.tv_ed);
            tvPerEd = itemView.findViewById(R.id.tv_per_ed);

            cvIng = itemView.findViewById(R.id.cv_chart_ing);
            tvIng = itemView.findViewById(R.id.tv_ing);
            tvPerIng = itemView.findViewById(R.id.tv_per_ing);

            cvWait = itemView.findViewById(R.id.cv_chart_wait);
            tvWait = itemView.findViewById(R.id.tv_wait);
            tvPerWait = itemView.findViewById(R.id.tv_per_wait);
        }

    }

    class PatrolViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView tvBannerYear;

        TextView tvTotal;
        CircleChart porFinish;
        TextView perFinish;

        TextView tvEd;
        TextView tvWait;

        VerHistogramChart cvAreaChart;

        public PatrolViewHolder(View itemView) {
            super(itemView);

            // Keeps a reference to the whole row view alongside the child views found below.
            this.view = itemView;

            tvBannerYear = itemView.findViewById(R.id.tv_banner_year);

            tvTotal = itemView.findViewById(R.id.tv_patrol_total);
            // The circle chart for the finish share is found under the id tv_pro. That id is also
            // used by the nine-lake layout, but each lookup searches only inside its own inflated
            // row.
            porFinish = itemView.findViewById(R.id.tv_pro);
            perFinish = itemView.findViewById(R.id.tv_patrol_per);

            tvEd = itemView.findViewById(R.id.tv_patrol_ed);
            tvWait = itemView.findViewById(R.id.tv_patrol_wait);

            cvAreaChart = itemView.findViewById(R.id.cv_area_chart);
            cvAreaChart.setTitleTextSize(12);
            cvAreaChart.setTitleColor(Color.parseColor("#49BDC5"));
            cvAreaChart.setCoordinateTextYSize(10);
            cvAreaChart.setCoordinateTextYColor(Color.parseColor("#373737"));

            // Tapping the tv_xh_title view calls onToPatrol with no arguments. The listener
            // receives no entry and must find any data it needs by itself.
            itemView.findViewById(R.id.tv_xh_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListent != null) {
                        itemListent.onToPatrol();
                    }
                }
            });
        }


    }

    /**
     * The order of buttons fixes the tab index that changeData uses: 0 is tv_other, 1 is tv_135, 2
     * is tv_loy, 3 is tv_2035 and 4 is tv_pro. Reordering these lines changes which series each
     * tab shows.
     */
    class NineLakeViewHolder extends RecyclerView.ViewHolder {

        TextView tvBannerYear;

        VerHistogramChart cvChart;

        List<TextView> buttons = new ArrayList<>();

        public NineLakeViewHolder(View itemView) {
            super(itemView);

            tvBannerYear = itemView.findViewById(R.id.tv_banner_year);

            // Each lookup is added to the list and then looked up again to attach onClick. Both
            // give the same view, which is why the click handler can find the tab by identity.
            buttons.add(itemView.findViewById(R.id.tv_other));
            buttons.add(itemView.findViewById(R.id.tv_135));
            buttons.add(itemView.findViewById(R.id.tv_loy));
            buttons.add(itemView.findViewById(R.id.tv_2035));
            buttons.add(itemView.findViewById(R.id.tv_pro));

            // The chart starts with a neutral title color. changeData replaces it with the color
            // of whichever series it builds.
            cvChart = itemView.findViewById(R.id.cv_chart);
            cvChart.setTitleTextSize(12);
            cvChart.setTitleColor(Color.parseColor("#BEBEBE"));
            cvChart.setCoordinateTextYSize(10);
            cvChart.setCoordinateTextYColor(Color.parseColor("#373737"));

            itemView.findViewById(R.id.tv_other).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_135).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_loy).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_2035).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_pro).setOnClickListener(onClick);

            // A tap on a bar in the chart goes to onChartClickListener. That listener reads back
            // the tag that changeData attached to each item.
            cvChart.setListener(onChartClickListener);
        }

        /**
         * Field initializers run after super(itemView) and before the rest of the constructor
         * body. This field and onClick are therefore already assigned when the constructor
         * registers them.
         */
        VerHistogramChart.OnChartClickListener onChartClickListener = new VerHistogramChart.OnChartClickListener() {
            @Override
            public void onChartClick(int position, String intervalName, VerHistogramItem item) {
                NewNineLake newNineLake = (NewNineLake) homeTypes.get(getAdapterPosition());

                // Defaults to a fixed color literal when the tapped item has no values. Otherwise
                // it uses the color of the item's first value, which is the series color
                // changeData chose for the current tab.
                int color = Color.parseColor("#49BDC5");
                if (item.getValues().size() > 0) {
                    VerHistogramValue value = item.getValues().get(0);
                    color = value.getColor();
                }
                if (itemListent != null) {
                    // The tag is cast back to the details list that changeData set with setTag.
                    // The chart's intervalName and the item's title are passed through as the
                    // first two arguments.
                    itemListent.onNineLakeToDetail(intervalName, item.getTitle(), (List<NewLakeDetail>) item.getTag(), color);
                }

            }
        };

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop clears the selection on every tab except the tapped one and remembers
                // the tapped one's index. If v matches no tab, index stays 0, all tabs are
                // cleared, and changeData then selects tab 0.
                int index = 0;
                for (int i = 0; i < buttons.size(); i++) {
                    if (v == buttons.get(i)) {
                        index = i;
                    } else {
                        buttons.get(i).setSelected(false);
                    }
                }
                changeData(index);
            }
        };

        /**
         * Marks the chosen tab as selected, reads the entry at the current adapter position,
         * builds one single-value item per lake for that tab's series and hands the result to the
         * chart. An index outside 0 to 4 throws at buttons.get before anything is built. Each of
         * the five branches therefore assigns data, and it is never null when it reaches setData.
         */
        private void changeData(int index) {
            buttons.get(index).setSelected(true);

            NewNineLake nineLake = (NewNineLake) homeTypes.get(getAdapterPosition());

            List<VerHistogramItem> items = new ArrayList<>();

            VerHistogramData data = null;
            if (index == 0) {
                // A null list for the chosen series leaves items empty. The chart is still given
                // titled data with no bars, not null data.
                if (nineLake.getOther() != null) {
                    for (NewLake newLake : nineLake.getOther()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                (float) newLake.getValue(),
                                "完工率",
                                Color.parseColor("#439C09")));

                        // setTag returns the item, so the value can be chained straight into add.
                        // The tag carries that lake's detail list for the bar-tap callback.
                        items.add(new VerHistogramItem(newLake.getName(), values).setTag(newLake.getDetails()));
                    }
                }

                data = new VerHistogramData("落实第三方合作项目建设完工情况(%)",
                        true,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                // All five nine-lake tabs set the same two flags. These are the only charts in
                // this adapter that turn on setExitDetail, which goes with the detail tag used by
                // the bar-tap listener.
                data.setRightValue(false);
                data.setExitDetail(true);
                // The chart title takes the same color literal as this tab's bars. The bar-tap
                // fallback uses a different literal when an item has no values.
                cvChart.setTitleColor(Color.parseColor("#439C09"));
            } else if (index == 1) {
                if (nineLake.getLake135() != null) {
                    for (NewLake newLake : nineLake.getLake135()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                (float) newLake.getValue(),
                                "完工率",
                                Color.parseColor("#7283E2")));

                        items.add(new VerHistogramItem(newLake.getName(), values).setTag(newLake.getDetails()));
                    }
                }

                data = new VerHistogramData("“十三五”规划项目实施完成进度图(%)",
                        true,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                data.setExitDetail(true);
                cvChart.setTitleColor(Color.parseColor("#7283E2"));
            } else if (index == 2) {
                if (nineLake.getPolicy() != null) {
                    for (NewLake newLake : nineLake.getPolicy()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                (float) newLake.getValue(),
                                "完工率",
                                Color.parseColor("#40C8CC")));

                        items.add(new VerHistogramItem(newLake.getName(), values).setTag(newLake.getDetails()));
                    }
                }

                data = new VerHistogramData("省级“一湖一策”项目实施完成进度图(%)",
                        true,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                data.setExitDetail(true);
                cvChart.setTitleColor(Color.parseColor("#40C8CC"));
            } else if (index == 3) {
                if (nineLake.getPro1835() != null) {
                    for (NewLake newLake : nineLake.getPro1835()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                (float) newLake.getValue(),
                                "完工率",
                                Color.parseColor("#37BDF3")));

                        items.add(new VerHistogramItem(newLake.getName(), values).setTag(newLake.getDetails()));
                    }
                }

                data = new VerHistogramData("治理规划（2018-2035年）项目实施完成进度图(%)",
                        true,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                data.setExitDetail(true);
                cvChart.setTitleColor(Color.parseColor("#37BDF3"));
            } else if (index == 4) {
                if (nineLake.getProblem() != null) {
                    for (NewLake newLake : nineLake.getProblem()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        // This tab labels its value 完成率, while the other four nine-lake tabs use
                        // 完工率. All five still cast getValue to float in the same way.
                        values.add(new VerHistogramValue(
                                (float) newLake.getValue(),
                                "完成率",
                                Color.parseColor("#559BEC")));

                        items.add(new VerHistogramItem(newLake.getName(), values).setTag(newLake.getDetails()));
                    }
                }

                data = new VerHistogramData("省级各类督查巡查问题整改完成进度图(%)",
                        true,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                data.setExitDetail(true);
                cvChart.setTitleColor(Color.parseColor("#559BEC"));
            }

            cvChart.setData(data);

        }

    }

    /**
     * The tab order is 0 tv_fill, 1 tv_info, 2 tv_funds, 3 tv_meet and 4 tv_train. changeData maps
     * index 1 to funds, 2 to meet, 3 to train and 4 to info, so the order of its branches, not the
     * view ids, decides which series each tab shows.
     */
    class ReportsViewHolder extends RecyclerView.ViewHolder {

        TextView tvBannerYear;

        VerHistogramChart cvChart;

        List<TextView> buttons = new ArrayList<>();

        public ReportsViewHolder(View itemView) {
            super(itemView);

            tvBannerYear = itemView.findViewById(R.id.tv_banner_year);

            buttons.add(itemView.findViewById(R.id.tv_fill));
            buttons.add(itemView.findViewById(R.id.tv_info));
            buttons.add(itemView.findViewById(R.id.tv_funds));
            buttons.add(itemView.findViewById(R.id.tv_meet));
            buttons.add(itemView.findViewById(R.id.tv_train));

            cvChart = itemView.findViewById(R.id.cv_chart);
            cvChart.setTitleTextSize(12);
            // The starting title color is neutral. Each branch of changeData sets the title to its
            // series color.
            cvChart.setTitleColor(Color.parseColor("#BEBEBE"));
            cvChart.setCoordinateTextYSize(10);
            cvChart.setCoordinateTextYColor(Color.parseColor("#373737"));

            itemView.findViewById(R.id.tv_fill).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_info).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_funds).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_meet).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_train).setOnClickListener(onClick);

        }

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the nine-lake tab handler. The tapped tab's index is found by
                // identity, the other tabs are cleared, and an unmatched view ends up on tab 0.
                int index = 0;
                for (int i = 0; i < buttons.size(); i++) {
                    if (v == buttons.get(i)) {
                        index = i;
                    } else {
                        buttons.get(i).setSelected(false);
                    }
                }
                changeData(index);
            }
        };

        /**
         * Rebuilds the chart for one of the five report series, read from the entry at the current
         * adapter position. An index outside 0 to 4 throws at buttons.get. Every index from 0 to 4
         * assigns data before setData is called.
         */
        private void changeData(int index) {
            buttons.get(index).setSelected(true);

            NewReports newReports = (NewReports) homeTypes.get(getAdapterPosition());

            List<VerHistogramItem> items = new ArrayList<>();

            VerHistogramData data = null;
            if (index == 0) {
                // The fill series is nested one level deeper than the others. Both fill and its
                // values list are checked for null, and either being null gives an empty chart.
                if (newReports.getFill() != null && newReports.getFill().getValues() != null) {
                    for (NewReportsValue newReportsValue : newReports.getFill().getValues()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                newReportsValue.getRate(),
                                "填报率",
                                Color.parseColor("#4988FD")));

                        items.add(new VerHistogramItem(newReportsValue.getName(), values));
                    }
                }

                // Among the report charts, only the fill-rate chart passes true as the second
                // argument. The funds, meeting, training and info charts pass false.
                data = new VerHistogramData("填报率(%)",
                        true,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#4988FD"));
            } else if (index == 1) {
                if (newReports.getFunds() != null) {
                    for (NewReportsValue newReportsValue : newReports.getFunds()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        // Funds is the only report series built with the four-argument value form.
                        // It passes getRateStr alongside the numeric rate, so its bars can show a
                        // preformatted label.
                        values.add(new VerHistogramValue(
                                newReportsValue.getRate(),
                                newReportsValue.getRateStr(),
                                "落实经费",
                                Color.parseColor("#32C5FF")));

                        items.add(new VerHistogramItem(newReportsValue.getName(), values));
                    }
                }

                data = new VerHistogramData("落实工作经费(万元)",
                        false,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#32C5FF"));
            } else if (index == 2) {
                if (newReports.getMeet() != null) {
                    for (NewReportsValue newReportsValue : newReports.getMeet()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                newReportsValue.getRate(),
                                "会议次数",
                                Color.parseColor("#44D7B6")));

                        items.add(new VerHistogramItem(newReportsValue.getName(), values));
                    }
                }

                data = new VerHistogramData("召开河（湖）长会议次数(次)",
                        false,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#44D7B6"));
            } else if (index == 3) {
                if (newReports.getTrain() != null) {
                    for (NewReportsValue newReportsValue : newReports.getTrain()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                newReportsValue.getRate(),
                                "参训人数",
                                Color.parseColor("#6CC50D")));

                        items.add(new VerHistogramItem(newReportsValue.getName(), values));
                    }
                }

                data = new VerHistogramData("开展河（湖）长制培训参训人数总计(人)",
                        false,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#6CC50D"));
            } else if (index == 4) {
                if (newReports.getInfo() != null) {
                    for (NewReportsValue newReportsValue : newReports.getInfo()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                newReportsValue.getRate(),
                                "报送通报次数",
                                Color.parseColor("#F7B500")));

                        items.add(new VerHistogramItem(newReportsValue.getName(), values));
                    }
                }

                data = new VerHistogramData("加强宣传教育信息报送和通报次数(次)",
                        false,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#F7B500"));
            }

            cvChart.setData(data);

        }

    }

    /**
     * Uses the same five tab ids as the reports layout and adds left and right arrow images. Tabs
     * 1 and 2 each have two pages chosen by lr, while tabs 0, 3 and 4 have a single page.
     */
    class SpecialViewHolder extends RecyclerView.ViewHolder {

        TextView tvBannerYear;

        VerHistogramChart cvChart;

        /**
         * Tab order is 0 tv_fill, 1 tv_info, 2 tv_funds, 3 tv_meet and 4 tv_train. changeData
         * branches on this position, not on the view id.
         */
        List<TextView> buttons = new ArrayList<>();

        ImageView ivLeft;
        ImageView ivRight;

        public SpecialViewHolder(View itemView) {
            super(itemView);

            tvBannerYear = itemView.findViewById(R.id.tv_banner_year);

            buttons.add(itemView.findViewById(R.id.tv_fill));
            buttons.add(itemView.findViewById(R.id.tv_info));
            buttons.add(itemView.findViewById(R.id.tv_funds));
            buttons.add(itemView.findViewById(R.id.tv_meet));
            buttons.add(itemView.findViewById(R.id.tv_train));

            ivLeft = itemView.findViewById(R.id.iv_special_left);
            ivRight = itemView.findViewById(R.id.iv_special_right);

            cvChart = itemView.findViewById(R.id.cv_chart);
            cvChart.setTitleTextSize(12);
            cvChart.setTitleColor(Color.parseColor("#BEBEBE"));
            cvChart.setCoordinateTextYSize(10);
            cvChart.setCoordinateTextYColor(Color.parseColor("#373737"));

            itemView.findViewById(R.id.tv_fill).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_info).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_funds).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_meet).setOnClickListener(onClick);
            itemView.findViewById(R.id.tv_train).setOnClickListener(onClick);

            ivLeft.setOnClickListener(onLeftRight);
            ivRight.setOnClickListener(onLeftRight);

        }

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab tap always opens page 0 of the tapped tab. An unmatched view ends up on
                // tab 0, as in the other tabbed holders.
                int index = 0;
                for (int i = 0; i < buttons.size(); i++) {
                    if (v == buttons.get(i)) {
                        index = i;
                    } else {
                        buttons.get(i).setSelected(false);
                    }
                }
                changeData(index, 0);
            }
        };

        View.OnClickListener onLeftRight = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows page within the current tab. The stored section on the SpecialTask
                // entry says which tab that is: left asks for page 0 and right for page 1. Because
                // section is written back by changeData, it matches the selected tab unless the
                // row has been rebound.
                SpecialTask homeType = (SpecialTask) homeTypes.get(getAdapterPosition());
                if (v == ivLeft) {
                    changeData(homeType.getSection(), 0);
                } else {
                    changeData(homeType.getSection(), 1);
                }
            }
        };

        /**
         * Both arrows are hidden first, and only the two-page tabs show one again. Page 0 shows
         * only the right arrow and page 1 shows only the left arrow, so the user can reach just
         * the other page. For example, changeData(1, 0) shows the first tab-1 chart with the right
         * arrow visible.
         */
        private void changeData(int index, int lr) {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);

            // Only the chosen tab is selected here. Clearing the other tabs happens in the onClick
            // loop before this call.
            buttons.get(index).setSelected(true);

            SpecialTask task = (SpecialTask) homeTypes.get(getAdapterPosition());
            // Stores the tab on the entry so the arrow handler can read it later. onBindViewHolder
            // calls changeData(0, 0), which resets it to 0 on every rebind.
            task.setSection(index);

            List<VerHistogramItem> items = new ArrayList<>();

            VerHistogramData data = null;
            if (index == 0) {
                if (task.getManagerCount() != null) {
                    for (SpecialTaskItem specialTaskItem : task.getManagerCount()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                (float) specialTaskItem.getTaskValue(),
                                "个数",
                                Color.parseColor("#4988FD")));

                        items.add(new VerHistogramItem(specialTaskItem.getName(), values));
                    }
                }

                data = new VerHistogramData("管理范围划定（个）",
                        false,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#4988FD"));
            } else if (index == 1) {
                // For tab 1, lr 0 shows the river-clearing counts, and any other lr shows the
                // contaminant series. Only the values 0 and 1 are passed from this class.
                if (lr == 0) {
                    ivRight.setVisibility(View.VISIBLE);
                    if (task.getClearRiver() != null) {
                        for (SpecialTaskItem specialTaskItem : task.getClearRiver()) {
                            List<VerHistogramValue> values = new ArrayList<>();

                            values.add(new VerHistogramValue(
                                    (float) specialTaskItem.getTaskValue(),
                                    "个",
                                    Color.parseColor("#32C5FF")));

                            items.add(new VerHistogramItem(specialTaskItem.getName(), values));
                        }
                    }

                    data = new VerHistogramData("清河行动-清理河湖库渠（条）",
                            false,
                            0f,
                            2,
                            DisplayHelper.dp2px(context, 12),
                            items);
                    data.setRightValue(false);
                    cvChart.setTitleColor(Color.parseColor("#32C5FF"));
                } else {
                    ivLeft.setVisibility(View.VISIBLE);
                    if (task.getClearContaminants() != null) {
                        for (SpecialTaskItem specialTaskItem : task.getClearContaminants()) {
                            List<VerHistogramValue> values = new ArrayList<>();
                            // Unlike the other special series, this one uses the four-argument
                            // value form. It passes the task value without the float cast,
                            // together with the item's getValue, so the bar can carry a second
                            // value alongside its height.
                            values.add(new VerHistogramValue(
                                    specialTaskItem.getTaskValue(),
                                    specialTaskItem.getValue(),
                                    "吨",
                                    Color.parseColor("#32C5FF")));
                            items.add(new VerHistogramItem(specialTaskItem.getName(), values));
                        }
                    }

                    data = new VerHistogramData("清河行动-清理污染物（吨）",
                            false,
                            0f,
                            2,
                            DisplayHelper.dp2px(context, 12),
                            items);
                    data.setRightValue(false);
                    cvChart.setTitleColor(Color.parseColor("#32C5FF"));
                }
            } else if (index == 2) {
                // Tab 2 pages the same way as tab 1: lr 0 gives the first problem-count chart with
                // the right arrow, and any other lr gives the second with the left arrow.
                if (lr == 0) {
                    ivRight.setVisibility(View.VISIBLE);
                    if (task.getClearFourFp() != null) {
                        for (SpecialTaskItem specialTaskItem : task.getClearFourFp()) {
                            List<VerHistogramValue> values = new ArrayList<>();
                            values.add(new VerHistogramValue(
                                    (float) specialTaskItem.getTaskValue(),
                                    "个",
                                    Color.parseColor("#44D7B6")));
                            items.add(new VerHistogramItem(specialTaskItem.getName(), values));
                        }
                    }

                    data = new VerHistogramData("排查“乱占、乱采、乱堆、乱建”问题个数（个）",
                            false,
                            0f,
                            2,
                            DisplayHelper.dp2px(context, 12),
                            items);
                    data.setRightValue(false);
                    cvChart.setTitleColor(Color.parseColor("#44D7B6"));
                } else {
                    ivLeft.setVisibility(View.VISIBLE);
                    if (task.getClearFourCp() != null) {
                        for (SpecialTaskItem specialTaskItem : task.getClearFourCp()) {
                            List<VerHistogramValue> values = new ArrayList<>();
                            values.add(new VerHistogramValue(
                                    (float) specialTaskItem.getTaskValue(),
                                    "个",
                                    Color.parseColor("#44D7B6")));
                            items.add(new VerHistogramItem(specialTaskItem.getName(), values));
                        }
                    }

                    data = new VerHistogramData("销号问题个数（个）",
                            false,
                            0f,
                            2,
                            DisplayHelper.dp2px(context, 12),
                            items);
                    data.setRightValue(false);
                    cvChart.setTitleColor(Color.parseColor("#44D7B6"));
                }
            } else if (index == 3) {
                // Tabs 3 and 4 ignore lr and leave both arrows hidden. A click on an arrow can
                // reach them only while section holds 1 or 2.
                if (task.getKzBmLhZfCount() != null) {
                    for (SpecialTaskItem specialTaskItem : task.getKzBmLhZfCount()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                (float) specialTaskItem.getTaskValue(),
                                "次数",
                                Color.parseColor("#6CC50D")));

                        items.add(new VerHistogramItem(specialTaskItem.getName(), values));
                    }
                }

                data = new VerHistogramData("开展部门联合执法次数（次）",
                        false,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#6CC50D"));
            } else if (index == 4) {
                if (task.getlAcHwFAj() != null) {
                    for (SpecialTaskItem specialTaskItem : task.getlAcHwFAj()) {
                        List<VerHistogramValue> values = new ArrayList<>();

                        values.add(new VerHistogramValue(
                                (float) specialTaskItem.getTaskValue(),
                                "案件",
                                Color.parseColor("#F7B500")));

                        items.add(new VerHistogramItem(specialTaskItem.getName(), values));
                    }
                }

                data = new VerHistogramData("立案查处违法案件（件）",
                        false,
                        0f,
                        2,
                        DisplayHelper.dp2px(context, 12),
                        items);
                data.setRightValue(false);
                cvChart.setTitleColor(Color.parseColor("#F7B500"));
            }

            // Every path from index 0 to 4 assigns data before this call, and any other index
            // throws earlier at buttons.get.
            cvChart.setData(data);

        }

    }


    /**
     * Replaces any listener stored earlier. Passing null clears it.
     */
    public void setDetachAction(OnWindowDetachedListener listener) {
        mOnWindowDetachedListener = listener;
    }


    /**
     * Replaces the single listener that every holder's click handler reads when a click happens.
     * Passing null makes those clicks do nothing, because each call site checks for null first.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemListent = itemClickListener;
    }

    /**
     * Implementers must provide all nine methods. The holders in this adapter call onNewsContent,
     * onTodo, onToPatrol and onNineLakeToDetail from their click handlers.
     */
    public interface OnItemClickListener {
        void onNewsBanner(News news);

        void onNewsContent(NewsContent news);

        void onTodo(Todo todo);

        void onWorkProgress(ReportItem reportItem, int progress);

        void onEvent(EventStatistics eventStatistics);

        void onPatrol(PatrolStatistics patrolStatistics);

        void onToPatrol();

        /**
         * mTitle receives the chart interval name and name receives the tapped item's title.
         * details is the list tagged on that item, and color is its first value's color or the
         * fixed fallback.
         */
        void onNineLakeToDetail(String mTitle, String name, List<NewLakeDetail> details, int color);

        void onNineLake(NineLake nineLake);
    }

}

/*
 * Shows yearly water-quality statistics for one river or lake, with a year picker in the toolbar
 * and list rows built from the selected river's record. Picking a year in the popup calls
 * changeYear, which starts loading; requestBusiness queries the view model for currentYear, and
 * the "WQ_STATISTICS" observer receives the list, indexes it by name in changeToMap and renders
 * the current river through showStatistics. Tapping a row opens the river picker and looks the
 * chosen name up in the already-loaded map without a new query. currentRiver is kept across year
 * changes, so the same river stays selected when another year loads.
 */
package com.belrania.lanch.rl.statistics.wq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.lifecycle.StatisticsViewMode;
import com.belrania.lanch.rl.statistics.wq.adapter.WaterQualityAdapter;
import com.belrania.lanch.rl.statistics.wq.mode.WaterQuality;
import com.belrania.lanch.rl.statistics.wq.mode.WaterQualityItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

//水质统计
public class WaterQualityActivity extends BaseLifecycleNavigationActivity<StatisticsViewMode> implements WaterQualityAdapter.OnItemClickListener {

    private ListPopupWindow mPopup;

    private RecyclerView rcvWg;
    private static final String TITLE_KEY = "title";
    TextView tvYear;

    WaterQualityAdapter mAdapter;
    List<WaterQualityItem> items = new ArrayList<>();

    /**
     * Keyed by river name in load order; a later record with the same name replaces the earlier
     * one.
     */
    LinkedHashMap<String,WaterQuality> maps = new LinkedHashMap<>();
    List<String> years = new ArrayList<>();

    /**
     * currentYear is the year string used both for the query and for the toolbar label.
     */
    private String currentRiver = null,currentYear = null,currentRiverId = null;
    private WaterQuality currentWq = null;

    @Override
    protected void observerSuccessData() {
        registerSuccess("WQ_STATISTICS",List.class).observe(this,data->{
            // Null data counts as a failure; an empty list leaves currentWq null in changeToMap,
            // so the old rows are cleared before failure is reported.
            if(data==null){
                loadedFailure("");
            }else{
                changeToMap(data);
                if(currentWq==null){
                    items.clear();
                    mAdapter.notifyDataSetChanged();
                    loadedFailure("");
                }else{
                    loadedSuccess();
                    showStatistics(currentWq);
                }
            }
        });
    }

    @Override
    protected void requestBusiness() {
        viewModel.queryWqStatistics(currentYear);
    }

    /**
     * An empty title falls back to the default statistics title.
     */
    public static void startWqStatistics(Context context,String title){
        if(Helper.isEmpty(title)){
            title = "水质统计";
        }
        Intent intent = new Intent(context,WaterQualityActivity.class);
        intent.putExtra(TITLE_KEY,title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_quality);

        String title = getIntent().getStringExtra(TITLE_KEY);

        setTitle(title);
        // initView has to run before changeYear, which writes into tvYear, and initYears before
        // initMenu, which builds its labels from the years list.
        initView();
        initYears();
        initMenu();

        changeYear(currentYear);
    }


    private void initView() {
        tvYear = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_statistics_wq_year,getToolbar(),false);
        getToolbar().addView(tvYear);
        tvYear.setOnClickListener(onYear);

        rcvWg = findViewById(R.id.rcv_wg);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        rcvWg.setLayoutManager(lm);
        mAdapter = new WaterQualityAdapter(this,items);
        mAdapter.setItemClickListener(this);
        rcvWg.setAdapter(mAdapter);
    }


    /**
     * Sets currentYear to this year and lists every year from 2015 up to it inclusive, oldest
     * first, so popup position n maps to years.get(n).
     */
    private void initYears(){
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        currentYear = String.format("%d",year);
        for(int i=2015; i <= year;i++){
            years.add(String.format("%d",i));
        }
    }

    private void changeYear(String year){
        this.currentYear = year;
        tvYear.setText(currentYear+"年");
        startLoading();
    }

    /**
     * Picks the record to show: if no river is chosen yet, the first record's name becomes the
     * current river; otherwise the record whose name matches it is used. If nothing matches, the
     * first record is taken and its name and id become current. A null or empty list leaves
     * currentWq null.
     */
    private void changeToMap(List<WaterQuality> data){
        maps.clear();
        currentWq = null;
        WaterQuality first = null;
        if(data!=null){
            for(WaterQuality wq:data){
                if(Helper.isEmpty(currentRiver)){
                    currentRiver = wq.getName();
                    currentWq = wq;
                }else if(currentRiver.contentEquals(wq.getName())){
                    currentWq = wq;
                }

                if(first==null){
                    first = wq;
                }

                maps.put(wq.getName(),wq);
            }
        }
        if(currentWq==null&&first!=null){
            currentWq = first;
            currentRiver = first.getName();
            currentRiverId = first.getId();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The picked river becomes current; the loaded map then decides whether full statistics or
        // only the title row are shown.
        Share.selectRiverLake(this, "", "", (riverLake, riverMaster) -> {
            currentRiver = riverLake.getName();
            currentRiverId = riverLake.getId();
            // The map is keyed by name, so a picked river absent from the loaded data gives null
            // here, and only the river title is shown so another river can still be picked.
            currentWq = maps.get(currentRiver);
            if(currentWq==null){
                items.clear();
                WaterQualityItem item = new WaterQualityItem(0);
                item.setTitle(currentRiver);
                items.add(item);
                mAdapter.notifyDataSetChanged();
                return;
            }
            showStatistics(currentWq);
        });
    }

    @Override
    public String selectedYear() {
        return currentYear;
    }

    /**
     * Rebuilds the rows as a type-0 title, two type-1 title/content rows and a type-2 monthly row,
     * then notifies the adapter once.
     */
    private void showStatistics(WaterQuality wq){
        items.clear();
        currentRiver = wq.getName();
        currentRiverId = wq.getId();

        WaterQualityItem item = new WaterQualityItem(0);
        item.setTitle(currentRiver);
        items.add(item);

        item = new WaterQualityItem(1);
        item.setTitle("年度水质目标");
        String s = wq.getYearDescribe();
        // A "-" placeholder is treated like an empty description.
        if(Helper.isEmpty(s)||s.contentEquals("-")){
            s = "";
        }
        item.setContent(s);
        items.add(item);

        item = new WaterQualityItem(1);
        item.setTitle("水质统计");
        // Joins the black, red and cut descriptions with commas, skipping any that are empty or
        // "-"; for example "A", "-" and "C" give "A,C", and all three missing give an empty
        // string.
        s = wq.getBlackDescribe();
        if(Helper.isEmpty(s)||s.contentEquals("-")){
            s = "";
        }
        if(!Helper.isEmpty(wq.getRedDescribe())&&!wq.getRedDescribe().contentEquals("-")){
            if(Helper.isEmpty(s)){
                s += wq.getRedDescribe();
            }else{
                s += ","+wq.getRedDescribe();
            }
        }else{
            s+="";
        }
        if(!Helper.isEmpty(wq.getCutDescribe())&&!wq.getCutDescribe().contentEquals("-")){
            if(Helper.isEmpty(s)){
                s = wq.getCutDescribe();
            }else{
                s += ","+wq.getCutDescribe();
            }
        }else{
            s+="";
        }
        item.setContent(s);
        items.add(item);

        item = new WaterQualityItem(2);
        List<String> staData = new ArrayList<>();
        if(wq.getMonthWqd()!=null){
            staData.addAll(wq.getMonthWqd());
        }
        // Pads the monthly values with "-" up to twelve entries, e.g. eight values gain four; a
        // longer list is kept as is.
        if(staData.size()<12){
            int count = 12-staData.size();
            for (int i=0; i < count; i++){
                staData.add("-");
            }
        }
        item.setStatistics(staData);
        items.add(item);
        mAdapter.notifyDataSetChanged();

    }

    /**初始化菜单项*/
    private void initMenu(){
        mPopup = new ListPopupWindow(this);
        mPopup.setVerticalOffset(DisplayHelper.dp2px(this,10));
        List<String> ys = new ArrayList<>();
        for(String y :years){
            ys.add(String.format("%s年",y));
        }
        ArrayAdapter<String> popAdapter = new ArrayAdapter<>(this,R.layout.layout_statistics_wq_pop_item,ys);
        mPopup.setAdapter(popAdapter);
        mPopup.setWidth(DisplayHelper.dp2px(this,100));
        mPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopup.setModal(false);

        // The popup labels are built from years in the same order, so the clicked position indexes
        // years directly.
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopup.dismiss();
                changeYear(years.get(position));
            }
        });
    }

    View.OnClickListener onYear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Highlights the current year in the popup; end gravity is applied only on KitKat and
            // later.
            int selectIndex = years.indexOf(currentYear);
            mPopup.setAnchorView(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopup.setDropDownGravity(Gravity.END);
            }
            mPopup.setSelection(selectIndex);
            mPopup.show();
        }
    };
}

/*
 * Inflates a water-quality monitoring panel into a given parent and fills it with a comparison of
 * the previous and selected year plus a list of monitoring stations. The owner creates it once,
 * then calls changeData with the year string and the loaded data; changeData refills the station
 * list handed to the adapter, updates the year labels and the reduction figure, and passes both
 * yearly values to the adapter before notifying it.
 */
package com.belrania.lanch.rl.statistics.wq.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wq.adapter.WaterQualityMonitorAdapter;
import com.belrania.lanch.rl.statistics.wq.mode.Monitor;
import com.belrania.lanch.rl.statistics.wq.mode.QualityData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

//水质监测站
public class WaterQualityMonitor {

    RecyclerView recyclerView;
    private WaterQualityMonitorAdapter adapter;

    private TextView tvReduction,tvBeforeYear,tvBeforeValue,tvCurrentYear,tvCurrentValue;


    private View root;

    private Activity context;
    private List<Monitor> monitors = new ArrayList<>();

    public WaterQualityMonitor(Activity activity,LinearLayout mParent){
        context = activity;
        init(activity,mParent);
    }

    /**
     * The root is added to mParent right away, so constructing this object is enough to place the
     * panel in its parent.
     */
    private void init(Context context,LinearLayout mParent){
        root = LayoutInflater.from(context).inflate(R.layout.layout_statistics_wq_monitor,mParent,false);
        mParent.addView(root);

        tvReduction = root.findViewById(R.id.tv_reduction);
        tvBeforeYear = root.findViewById(R.id.tv_before_year);
        tvBeforeValue = root.findViewById(R.id.tv_before_value);

        tvCurrentYear = root.findViewById(R.id.tv_current_year);
        tvCurrentValue = root.findViewById(R.id.tv_current_value);

        recyclerView = root.findViewById(R.id.rec_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WaterQualityMonitorAdapter(monitors,context);

        recyclerView.setAdapter(adapter);
    }

    public void changeData(String currentYear,QualityData data){
        monitors.clear();
        if(data!=null){
            if(data.getMonitors()!=null){
                monitors.addAll(data.getMonitors());
            }
        }

        // A year string that fails to parse leaves y at 0, so the previous-year label becomes
        // "-1".
        int y = 0;
        try{
            y = Integer.parseInt(currentYear);
        }catch (Exception e){

        }
        y -= 1;
        String beforeYear = String.format("%d",y);

        tvBeforeYear.setText(beforeYear);
        tvCurrentYear.setText(currentYear);

        if(data!=null){
            adapter.changeAll(data.getBeforeQuality(),data.getCurrentQuality());
            // The reduction is the previous value minus the current one, shown with one decimal
            // and as a share of the previous value; e.g. 10 and 8 give "2.0吨 20%", and a rise
            // gives negative figures. A previous value of zero or less skips the division and
            // shows "100%".
            double d = data.getBeforeQuality() - data.getCurrentQuality();

            DecimalFormat df = new DecimalFormat("0.0");

            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMaximumFractionDigits(1);
            String hb = "100%";
            if(data.getBeforeQuality()>0){
                hb = nt.format(d/data.getBeforeQuality());
            }

            String re = df.format(d)+"吨";
            re = re+" "+hb;

            tvReduction.setText(re);
            tvBeforeValue.setText(df.format(data.getBeforeQuality()));
            tvCurrentValue.setText(df.format(data.getCurrentQuality()));
        }else{
            // Without data every figure shows zero and the adapter gets zeros for both years.
            tvReduction.setText("0吨 0.0%");
            tvBeforeValue.setText("0.0");
            tvCurrentValue.setText("0.0");
            adapter.changeAll(0.0,0.0);
        }

        adapter.notifyDataSetChanged();
    }
}

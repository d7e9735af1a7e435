/*
 * Binds one inspection-record row of the export list: start and end addresses, time spent,
 * distance, start date, check state, exported icon and day header. It reuses the shared views and
 * date helpers of ExportDataAdapter.BaseViewHolder.
 */
package com.belrania.lanch.inspect.module.export.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.util.DateUtils;
import com.belrania.lanch.inspect.util.DistanceUtils;

public class InspectViewHolder extends ExportDataAdapter.BaseViewHolder {

    private TextView tvStartAddress;
    private TextView tvEndAddress;

    private TextView tvTimeCost;
    private TextView tvDistance;
    private TextView tvStartDate;

    public InspectViewHolder(@NonNull View itemView) {
        super(itemView);
        tvStartAddress = itemView.findViewById(R.id.tv_start_address);
        tvEndAddress = itemView.findViewById(R.id.tv_end_address);
        tvTimeCost = itemView.findViewById(R.id.tv_time_cost);
        tvDistance = itemView.findViewById(R.id.tv_distance);
        tvStartDate = itemView.findViewById(R.id.tv_start_date);
    }

    @Override
    void onBind(ExportDataAdapter adapter, int position) {
        // Stored so the base class click handlers and setDateSort can reach the adapter.
        this.adapter = adapter;
        // The cast relies on the adapter choosing this holder for every row that is not a
        // RecorderLocation, so those rows must be InspectRecord items.
        InspectRecord inspectRecord = (InspectRecord) adapter.getItem(position);
        // Address rows are only written when a location exists; otherwise they are cleared so the
        // recycled view does not keep the text of an earlier row.
        if (inspectRecord.getStartLocation() != null) {
            tvStartAddress.setText(inspectRecord.getStartLocation().getDetailAddress());
        } else {
            tvStartAddress.setText("");
        }
        if (inspectRecord.getEndLocation() != null) {
            tvEndAddress.setText(inspectRecord.getEndLocation().getDetailAddress());
        } else {
            tvEndAddress.setText("");
        }
        // The duration in milliseconds is formatted with the format_inspect_time pattern.
        tvTimeCost.setText(DateUtils.formatTime(inspectRecord.getTimeMillis(), itemView.getContext().getString(R.string.format_inspect_time)));
        tvDistance.setText(DistanceUtils.setDistance(getContext(), inspectRecord.getDistance()));
        // Here formatDate uses the record's start time with the format_inspect_date pattern.
        tvStartDate.setText(formatDate(getContext().getString(R.string.format_inspect_date), inspectRecord));

        // The check state is read from the adapter's checked list on each bind, so a recycled view
        // does not keep another row's state.
        ctvChecked.setChecked(adapter.isChecked(inspectRecord));
        ivState.setVisibility(inspectRecord.isExported() ? View.VISIBLE : View.GONE);

        // Runs after this.adapter is set, because setDateSort reads the previous row through it.
        setDateSort(inspectRecord, position);
    }

}

/*
 * Binds one RecorderLocation row of the export list: title, address, date, check state, exported
 * icon and day header. It also holds two horizontal nested lists, one for the location's photos
 * and one for its question types. The nested adapters are created once per holder in the
 * constructor and refilled with setData on each bind, so a recycled holder reuses them.
 */
package com.belrania.lanch.inspect.module.export.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.RecorderLocation;

public class QuestionViewHolder extends ExportDataAdapter.BaseViewHolder {
    private TextView tvTitle;
    private TextView tvAddress;
    private TextView tvDate;

    private RecyclerView rvPictureList; // 图片列表
    private RecyclerView rvTypeList; // 类型列表


    private PicturesAdapter picturesAdapter;
    private TypeAdapter typeAdapter;

    public QuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvAddress = itemView.findViewById(R.id.tv_address);
        rvPictureList = itemView.findViewById(R.id.rv_picture_list);
        rvTypeList = itemView.findViewById(R.id.rv_type_list);
        tvDate = itemView.findViewById(R.id.tv_date);

        // One divider decoration is built here and added to both nested lists.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_export_question_type_divider));
        rvPictureList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPictureList.addItemDecoration(itemDecoration);
        picturesAdapter = new PicturesAdapter();
        rvPictureList.setAdapter(picturesAdapter);

        // This is the same decoration object as on the picture list, so both lists draw the same
        // divider.
        rvTypeList.addItemDecoration(itemDecoration);
        rvTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new TypeAdapter();
        rvTypeList.setAdapter(typeAdapter);
    }

    @Override
    void onBind(ExportDataAdapter adapter, int position) {
        this.adapter = adapter;
        // The cast holds because the adapter gives this layout only to RecorderLocation items.
        RecorderLocation item = (RecorderLocation) adapter.getItem(position);
        tvTitle.setText(item.getTitle());
        tvAddress.setText(item.getDetailAddress());
        // Here formatDate uses the location's creation time.
        tvDate.setText(formatDate(getContext().getString(R.string.format_inspect_date), item));

        ctvChecked.setChecked(adapter.isChecked(item));
        // The nested adapters are refilled on every bind, so a recycled holder does not show
        // another row's photos or types.
        picturesAdapter.setData(item.getPhotos());
        typeAdapter.setData(item.getTypes());
        // Runs after setData, so the count reflects this item's types. The type strip is hidden
        // when there are none.
        rvTypeList.setVisibility(typeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        ivState.setVisibility(item.isExported() ? View.VISIBLE : View.GONE);

        setDateSort(item, position);
    }
}

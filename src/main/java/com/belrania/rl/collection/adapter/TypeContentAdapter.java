/*
 * Shows each SpecialType in the list as a single text row with its name, and hands the tapped
 * SpecialType to an optional OnItemClickListener. The list is held by reference, so the caller
 * must notify the adapter after changing it.
 */
package com.belrania.rl.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.SpecialType;

import java.util.List;

public class TypeContentAdapter extends RecyclerView.Adapter<TypeContentAdapter.ViewHolder> {

    private List<SpecialType> contents;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public TypeContentAdapter(Context context, List<SpecialType> contents, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.contents = contents;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_core_collection_type_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is bound here. The click handler is set up once in the holder and needs no
        // rebinding per row.
        SpecialType type = contents.get(position);
        holder.tvContent.setText(type.getName());
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            // The record is looked up by the holder's position at tap time, so it stays correct
            // after rows move. A null listener makes taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(contents.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialType type);
    }
}

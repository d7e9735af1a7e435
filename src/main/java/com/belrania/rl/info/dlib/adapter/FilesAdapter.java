/*
 * Lists the files of one policy as numbered rows and opens the tapped file's PDF page. Each row
 * reuses the policy content layout with its date field hidden and shows the file name with its
 * extension. The list is held by reference and may be null, which shows no rows.
 */
package com.belrania.rl.info.dlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.info.R;
import com.belrania.rl.info.dlib.mode.RiverPolicy;

import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<RiverPolicy.File> contents;
    private Context context;

    public FilesAdapter(Context context, List<RiverPolicy.File> contents){
        this.inflater = LayoutInflater.from(context);
        this.contents = contents;
        this.context = context;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Reuses the content row layout of RiverPolicyAdapter; only tv_name and tv_date are read
        // from it.
        View view = inflater.inflate(R.layout.layout_info_dlib_river_policy_content, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        RiverPolicy.File file = contents.get(position);

        StringBuilder name = new StringBuilder();
        // Numbering is one-based: a file at position 0 with name "report" and ext "pdf" shows as
        // "1.  report.pdf".
        name.append(position+1).append(".  ");
        name.append(file.getName()).append(".").append(file.getExt());

        viewHolder.tvName.setText(name);
        // File has no date field, so the row's date view is hidden.
        viewHolder.tvDate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created.
        return this.contents == null ? 0 : this.contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName, tvDate;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is updating; such
                    // a click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RiverPolicy.File file = contents.get(position);

                    // Same URL form as in RiverPolicyFragment: file host, fixed OSS path, then the
                    // OSS id.
                    String url = Share.getAccountManager().getFileHost()
                            + "/lhcenter/api/v1/oss/" + file.getOssId();

                    // The page gets the bare name, without the extension shown in the row.
                    DTExternalAPI.showPdfDetailPage(context, url, file.getName(), false);
                }
            });
        }
    }
}

/*
 * Binds question answer entries to rows that each show optional HTML text and an optional image.
 * Each entry holds resource ids: the string id is resolved at bind time and the phrase "河湖长制" in
 * it is replaced by the app name. The app name is read once in the constructor. An icon id greater
 * than zero is loaded through GlideLoader, and otherwise the image is hidden.
 */
package com.belrania.lanch.rl.share.helper.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.helper.mode.QuestionContent;

import java.util.List;

public class QuestionContentAdapter extends RecyclerView.Adapter<QuestionContentAdapter.ViewHolder> {
    private List<QuestionContent> contents;
    private LayoutInflater inflater;
    private Context context;
    private String appName;
    public QuestionContentAdapter(List<QuestionContent> contents, Context context) {
        this.contents = contents;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Looked up once per adapter, so all rows share the same replacement name.
        appName = Helper.getAppName(RlApplication.getInstance().getApplicationContext());

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.layout_rl_share_question_content, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuestionContent questionContent = contents.get(position);
        int contentRes = questionContent.getContentRes();
        String s = ResourceHelper.stringFrom(context, contentRes);
        // An empty string resource hides the text view, so image-only entries take no text space.
        if (Helper.isEmpty(s)){
            holder.tvContent.setVisibility(View.GONE);
        }else {
            // Every occurrence of the fixed phrase is replaced before the text is parsed as HTML,
            // so the app name can appear inside formatted text.
            String text = s.replace("河湖长制",appName);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(Html.fromHtml(text));
        }

        // Resource ids are positive, so 0, the parser's default for a missing attribute, hides the
        // image.
        if (questionContent.getIconRes()>0){
            holder.imgIcon.setVisibility(View.VISIBLE);
            GlideLoader.loadOriginal(holder.imgIcon,"",questionContent.getIconRes());
        }else {
            holder.imgIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Also covers a null list, returning 0 rather than throwing.
        if (contents!=null&&contents.size()>0){
            return contents.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView    tvContent;
        ImageView imgIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent  = itemView.findViewById(R.id.tv_content);
            imgIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}

/*
 * Shows a month-by-month table of water quality grades, one row per month, and up to three grade
 * cells per row. The caller supplies the row lists with setData and picks river or lake fields
 * through type. The caller picks the highlighted cell through setHighLightYear. Each setter calls
 * notifyDataSetChanged, so the whole table rebinds. Each bind first puts all three cells of the
 * recycled row back into a neutral gray state, then applies the entries of that month in index
 * order. Tapping a cell that has a remark sends its entity, the month and the remark to the
 * OnClickInfoListener.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.entity.SzInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one ri_item_sz_info row per outer list entry; the row label comes from the position, not
 * from the entity.
 */
public class SzDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only TYPE_RIVER is ever compared; type values other than TYPE_RIVER, including TYPE_LAKE and
     * the default 0, read the rsvr fields.
     */
    private static final int TYPE_LAKE = 0;
    private static final int TYPE_RIVER = 1;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Outer index n is the row for month n+1; inner index 0 and 1 fill the first and second cells,
     * and any higher index fills the third.
     */
    private ArrayList<List<SzInfoEntity>> mData;
    /**
     * Selects which getter pair feeds the cells; set by setData or setType.
     */
    private int type;

    /**
     * Compared with the cell index, not with a calendar year, so 0 highlights the first cell, 1
     * the second, 2 the third, and any other value highlights nothing; starts at 0, so the first
     * cell is highlighted until changed.
     */
    private int hightLightYear = 0;

    /**
     * Fired only from cells whose entry has a non-empty remark; month is the decimal row number,
     * for example "3" for the third row.
     */
    public interface OnClickInfoListener{
        void click(SzInfoEntity entity, String month, String remark);
    }

    private OnClickInfoListener clickInfoListener;

    /**
     * The listener may be null; every click handler checks it before calling.
     */
    public SzDetailAdapter(Context context, OnClickInfoListener listener) {
        mContext = context;
        clickInfoListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the passed list itself rather than a copy, so later edits to it only appear after
     * another notify call; a null list gives an empty table through getItemCount.
     */
    public void setData(ArrayList<List<SzInfoEntity>> data, int type) {
        mData = data;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Triggers a full rebind because the highlight is applied only during binding.
     */
    public void setHighLightYear(int year) {
        hightLightYear = year;
        notifyDataSetChanged();
    }

    /**
     * Switching type rebinds every row so all cells re-read their level and remark from the other
     * field pair.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored; every row uses the same layout.
        View view = mInflater.inflate(R.layout.ri_item_sz_info, viewGroup,false);
        return new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Skips binding when the data is missing or shorter than the position, leaving whatever
        // the recycled holder last showed.
        if (mData != null && mData.size() > position && mData.size() > 0) {
            final List<SzInfoEntity> levels = mData.get(position);
            final InfoHolder holder = (InfoHolder) viewHolder;
            // Resolved on every bind; gray is the neutral text color and white is the highlighted
            // text color.
            int gray = mContext.getResources().getColor(R.color.color_rl_BEBEBE);
            int white = mContext.getResources().getColor(R.color.white);
            // Row label is position plus one followed by 月, so position 0 shows "1月".
            holder.month.setText((position + 1) + "月");

            // A recycled holder still carries the colors, texts, listeners and visibilities of its
            // previous row, so every view of all three cells is reset here. If one of these resets
            // is removed, a highlight, marker or click from another month could show up in this
            // row.
            holder.level_1.setBackgroundResource(R.drawable.gray_circle_bg);
            holder.level_1.setTextColor(gray);
            holder.level_1.setText("-");
            holder.level_1_layout.setOnClickListener(null);

            holder.level_1_low.setBackgroundResource(R.drawable.gray_circle_stroke_bg);
            holder.level_1_low.setTextColor(gray);

            holder.level_1_duanliu.setBackgroundResource(R.drawable.gray_circle_bg);
            holder.level_1_duanliu_icon.setImageResource(R.drawable.icon_duanliu_gray);

            // INVISIBLE keeps the space of the low and duanliu views, so the three cell columns
            // stay aligned whichever view is shown.
            holder.level_1.setVisibility(View.VISIBLE);
            holder.level_1_low.setVisibility(View.INVISIBLE);
            holder.level_1_duanliu.setVisibility(View.INVISIBLE);

            // The notice marker and the duanliu text take no space until an entry needs them.
            holder.notice_1.setVisibility(View.GONE);
            holder.level_1_duanliu_txt.setVisibility(View.GONE);

            holder.level_2.setTextColor(gray);
            holder.level_2.setText("-");
            holder.level_2_layout.setOnClickListener(null);
            holder.level_2_low.setTextColor(gray);


            holder.level_2.setBackgroundResource(R.drawable.gray_circle_bg);

            holder.level_2_low.setBackgroundResource(R.drawable.gray_circle_stroke_bg);

            holder.level_2_duanliu.setBackgroundResource(R.drawable.gray_circle_bg);
            holder.level_2_duanliu_icon.setImageResource(R.drawable.icon_duanliu_gray);
            
            holder.level_2_low.setVisibility(View.INVISIBLE);
            holder.level_2_duanliu.setVisibility(View.INVISIBLE);
            holder.level_2.setVisibility(View.VISIBLE);

            holder.notice_2.setVisibility(View.GONE);
            holder.level_2_duanliu_txt.setVisibility(View.GONE);

            holder.level_3.setTextColor(gray);
            holder.level_3.setText("-");
            holder.level_3_layout.setOnClickListener(null);
            holder.level_3_low.setTextColor(gray);

            holder.level_3.setBackgroundResource(R.drawable.gray_circle_bg);

            holder.level_3_low.setBackgroundResource(R.drawable.gray_circle_stroke_bg);

            holder.level_3_duanliu.setBackgroundResource(R.drawable.gray_circle_bg);
            holder.level_3_duanliu_icon.setImageResource(R.drawable.icon_duanliu_gray);


            holder.level_3_low.setVisibility(View.INVISIBLE);
            holder.level_3_duanliu.setVisibility(View.INVISIBLE);
            holder.level_3.setVisibility(View.VISIBLE);

            holder.notice_3.setVisibility(View.GONE);
            holder.level_3_duanliu_txt.setVisibility(View.GONE);



            // Entries beyond the size of levels leave their cells in the reset state above, without
            // a click listener. Only a cell that has an entry gets its click listener set here.
            for (int i = 0; i < levels.size(); i++) {
                // Each entry only changes views from the neutral state; a cell without an entry
                // keeps showing a gray "-".
                final SzInfoEntity entity = levels.get(i);
                String level;
                String remark;
                // River rows read the river level and remark; every other type reads the rsvr
                // pair.
                if (type == TYPE_RIVER) {
                    level = entity.getRiverqlevel();
                    remark = entity.getRiverremark();
                } else {
                    level = entity.getRsvrqlevel();
                    remark = entity.getRsvrremark();
                }

                // A 断流 level replaces the numeric circle with the duanliu view and its text. When
                // highlighted, that view switches to the blue background and the white icon
                // instead of the gray ones.
                if (TextUtils.equals(level, "断流")) {
                    if (i == 0) {
                        holder.level_1.setVisibility(View.INVISIBLE);
                        holder.level_1_low.setVisibility(View.INVISIBLE);
                        holder.level_1_duanliu.setVisibility(View.VISIBLE);
                        holder.level_1_duanliu_txt.setVisibility(View.VISIBLE);

                        //高亮
                        if (hightLightYear == i) {
                            holder.level_1_duanliu.setBackgroundResource(R.drawable.shape_rl_circel_4788fd);
                            holder.level_1_duanliu_icon.setImageResource(R.drawable.icon_duanliu_white);
                        }
                    } else if (i == 1) {
                        holder.level_2.setVisibility(View.INVISIBLE);
                        holder.level_2_low.setVisibility(View.INVISIBLE);
                        holder.level_2_duanliu.setVisibility(View.VISIBLE);
                        holder.level_2_duanliu_txt.setVisibility(View.VISIBLE);

                        //高亮
                        if (hightLightYear == i) {
                            holder.level_2_duanliu.setBackgroundResource(R.drawable.shape_rl_circel_4788fd);
                            holder.level_2_duanliu_icon.setImageResource(R.drawable.icon_duanliu_white);
                        }
                    } else {
                        // Every entry index above 1 lands here. The highlight test uses the
                        // constant 2, which equals the index only for the third entry.
                        holder.level_3.setVisibility(View.INVISIBLE);
                        holder.level_3_low.setVisibility(View.INVISIBLE);
                        holder.level_3_duanliu.setVisibility(View.VISIBLE);
                        holder.level_3_duanliu_txt.setVisibility(View.VISIBLE);

                        //高亮
                        if (hightLightYear == 2) {
                            holder.level_3_duanliu.setBackgroundResource(R.drawable.shape_rl_circel_4788fd);
                            holder.level_3_duanliu_icon.setImageResource(R.drawable.icon_duanliu_white);
                        }
                    }
                } else if (TextUtils.equals(level, ">\u2164")) {
                    // This value shows "V" together with the low marker. When highlighted, the
                    // circle turns ff67 with white text and the low marker gets the red stroke.
                    if (i == 0) {
                        holder.level_1.setText("V");
                        holder.level_1.setVisibility(View.VISIBLE);
                        holder.level_1_low.setVisibility(View.VISIBLE);
                        holder.level_1_duanliu.setVisibility(View.INVISIBLE);

                        //高亮
                        if (hightLightYear == i) {
                            holder.level_1.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            holder.level_1.setTextColor(white);

                            // The low marker is recolored only when highlighted; otherwise it
                            // keeps the gray stroke from the reset.
                            holder.level_1_low.setBackgroundResource(R.drawable.red_circle_stroke_bg);
                            holder.level_1_low.setTextColor(white);
                        }
                    } else if (i == 1) {
                        holder.level_2.setText("V");
                        holder.level_2.setVisibility(View.VISIBLE);
                        holder.level_2_low.setVisibility(View.VISIBLE);
                        holder.level_2_duanliu.setVisibility(View.INVISIBLE);

                        //高亮
                        if (hightLightYear == i) {
                            holder.level_2.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            holder.level_2.setTextColor(white);

                            holder.level_2_low.setBackgroundResource(R.drawable.red_circle_stroke_bg);
                            holder.level_2_low.setTextColor(white);
                        }
                    } else {
                        holder.level_3.setText("V");
                        holder.level_3.setVisibility(View.VISIBLE);
                        holder.level_3_low.setVisibility(View.VISIBLE);
                        holder.level_3_duanliu.setVisibility(View.INVISIBLE);

                        //高亮
                        if (hightLightYear == 2) {
                            holder.level_3.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            holder.level_3.setTextColor(white);

                            holder.level_3_low.setBackgroundResource(R.drawable.red_circle_stroke_bg);
                            holder.level_3_low.setTextColor(white);
                        }
                    }
                } else if (TextUtils.equals(level, "\u2164")) {
                    // The bare value also shows "V", but the low marker stays invisible, which
                    // sets it apart from the previous branch.
                    if (i == 0) {
                        holder.level_1.setText("V");
                        holder.level_1.setVisibility(View.VISIBLE);

                        //高亮
                        if (hightLightYear == i) {
                            holder.level_1.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            holder.level_1.setTextColor(white);
                        }
                    } else if (i == 1) {
                        holder.level_2.setText("V");
                        holder.level_2.setVisibility(View.VISIBLE);

                        //高亮
                        if (hightLightYear == i) {
                            holder.level_2.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            holder.level_2.setTextColor(white);
                        }
                    } else {
                        holder.level_3.setText("V");
                        holder.level_3.setVisibility(View.VISIBLE);

                        //高亮
                        if (hightLightYear == 2) {
                            holder.level_3.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            holder.level_3.setTextColor(white);
                        }
                    }
                } else {
                    //将--替换成-
                    if (TextUtils.equals(level, "--")) {
                        // Normalising "--" lets the highlight check below give it the same ff67
                        // background as a missing value.
                        level = "-";
                    }

                    // Any other level text, including null, is written to the cell as is.
                    if (i == 0) {
                        holder.level_1.setText(level);

                        //高亮
                        if (hightLightYear == i) {
                            // A highlighted "-" gets the ff67 background and a highlighted real
                            // value gets the 4788fd one. For example, "III" in cell 1 with
                            // hightLightYear 1 shows white on 4788fd, while "--" becomes "-" on
                            // ff67.
                            if (TextUtils.equals("-", level)) {
                                holder.level_1.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            } else {
                                holder.level_1.setBackgroundResource(R.drawable.shape_rl_circel_4788fd);
                            }
                            holder.level_1.setTextColor(white);
                        }
                    } else if (i == 1) {
                        holder.level_2.setText(level);

                        //高亮
                        if (hightLightYear == i) {
                            if (TextUtils.equals("-", level)) {
                                holder.level_2.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            } else {
                                holder.level_2.setBackgroundResource(R.drawable.shape_rl_circel_4788fd);
                            }
                            holder.level_2.setTextColor(white);
                        }
                    } else {
                        holder.level_3.setText(level);

                        //高亮
                        if (hightLightYear == 2) {
                            if (TextUtils.equals("-", level)) {
                                holder.level_3.setBackgroundResource(R.drawable.shape_rl_circle_ff67);
                            } else {
                                holder.level_3.setBackgroundResource(R.drawable.shape_rl_circel_4788fd);
                            }
                            holder.level_3.setTextColor(white);
                        }
                    }
                }

                // Only entries with a remark get the notice marker and a click handler. Each
                // handler captures this entity, remark and position, so a tap reports the row it
                // was bound for.
                if (!TextUtils.isEmpty(remark)) {
                    if (i == 0) {
                        holder.notice_1.setVisibility(View.VISIBLE);
                        //添加点击事件
                        holder.level_1_layout.setOnClickListener(view -> {
                            if (clickInfoListener != null) {
                                // The month string is position plus one, so a tap in the fourth
                                // row sends "4".
                                clickInfoListener.click(entity, String.valueOf(position + 1), remark);
                            }
                        });
                    } else if (i == 1) {
                        holder.notice_2.setVisibility(View.VISIBLE);
                        holder.level_2_layout.setOnClickListener(view -> {
                            if (clickInfoListener != null) {
                                clickInfoListener.click(entity, String.valueOf(position + 1), remark);
                            }
                        });
                    } else {
                        holder.notice_3.setVisibility(View.VISIBLE);
                        holder.level_3_layout.setOnClickListener(view -> {
                            if (clickInfoListener != null) {
                                clickInfoListener.click(entity, String.valueOf(position + 1), remark);
                            }
                        });
                    }
                } else {
                    // Clears the handler again for an entry without a remark; the reset already
                    // did this, so the cell simply stays unclickable.
                    if (i == 0) {
                        holder.level_1_layout.setOnClickListener(null);
                    } else if (i == 1) {
                        holder.level_2_layout.setOnClickListener(null);
                    } else {
                        holder.level_3_layout.setOnClickListener(null);
                    }
                }
            }
        }
    }



    @Override
    public int getItemCount() {
        // Null data counts as zero rows; otherwise there is one row per outer list entry, normally
        // twelve for a full year.
        if (mData == null) {
            return 0;
        }

        return mData.size();
    }

    /**
     * Holds the month label and three parallel sets of cell views, each with a layout that takes
     * clicks, a notice marker, the grade circle, a low marker and a duanliu view with its text and
     * icon.
     */
    class InfoHolder extends RecyclerView.ViewHolder {
        TextView month;
        View level_1_layout;
        View notice_1;
        TextView level_1;
        TextView level_1_low;
        View level_1_duanliu;
        View level_1_duanliu_txt;
        ImageView level_1_duanliu_icon;

        View level_2_layout;
        View notice_2;
        TextView level_2;
        TextView level_2_low;
        View level_2_duanliu;
        View level_2_duanliu_txt;
        ImageView level_2_duanliu_icon;

        View level_3_layout;
        View notice_3;
        TextView level_3;
        TextView level_3_low;
        View level_3_duanliu;
        View level_3_duanliu_txt;
        ImageView level_3_duanliu_icon;

        /**
         * Each view is looked up once per holder, so binding does no further findViewById calls.
         */
        public InfoHolder(@NonNull View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);

            level_1_layout = itemView.findViewById(R.id.level_1_layout);
            notice_1 = itemView.findViewById(R.id.notice_1);
            level_1 = itemView.findViewById(R.id.level_1);
            level_1_low = itemView.findViewById(R.id.level_1_low);
            level_1_duanliu = itemView.findViewById(R.id.level_1_duanliu);
            level_1_duanliu_icon = itemView.findViewById(R.id.level_1_duanliu_icon);
            level_1_duanliu_txt = itemView.findViewById(R.id.level_1_duanliu_txt);

            level_2_layout = itemView.findViewById(R.id.level_2_layout);
            notice_2 = itemView.findViewById(R.id.notice_2);
            level_2 = itemView.findViewById(R.id.level_2);
            level_2_low = itemView.findViewById(R.id.level_2_low);
            level_2_duanliu = itemView.findViewById(R.id.level_2_duanliu);
            level_2_duanliu_icon = itemView.findViewById(R.id.level_2_duanliu_icon);
            level_2_duanliu_txt = itemView.findViewById(R.id.level_2_duanliu_txt);

            level_3_layout = itemView.findViewById(R.id.level_3_layout);
            notice_3 = itemView.findViewById(R.id.notice_3);
            level_3 = itemView.findViewById(R.id.level_3);
            level_3_low = itemView.findViewById(R.id.level_3_low);
            level_3_duanliu = itemView.findViewById(R.id.level_3_duanliu);
            level_3_duanliu_icon = itemView.findViewById(R.id.level_3_duanliu_icon);
            level_3_duanliu_txt = itemView.findViewById(R.id.level_3_duanliu_txt);
        }
    }
}

/*
 * Contract for list adapters of EmListEntity.Data.DatasBean rows: setData replaces the rows,
 * addData appends, clear empties, and a tapped item reports its index and bean.
 */
package com.belrania.lanch.rl.biz.event.adapter;

import com.belrania.lanch.rl.biz.event.entity.EmListEntity;

import java.util.List;

public interface IEmListAdapter{
    void setData(List<EmListEntity.Data.DatasBean> datasBeanList);

    void addData(List<EmListEntity.Data.DatasBean> datasBeanList);


    void setOnItemListener(OnItemClickListener onItemListener);

    void clear();


    interface OnItemClickListener {
        void onItemClick(int index, EmListEntity.Data.DatasBean bean);
    }

}

/*
 * Response wrapper whose data is a flat list of EmMapEntity.MapItem code entries, reusing that
 * type instead of defining its own.
 */
package com.belrania.lanch.rl.biz.event.entity;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class EmSourceEntity extends BaseBizInfo {


    private List<EmMapEntity.MapItem> data;

    public List<EmMapEntity.MapItem> getData() {
        return data;
    }

    public void setData(List<EmMapEntity.MapItem> data) {
        this.data = data;
    }


}

package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

/**
 * 删除轨迹的结果
 */
public class PatrolDeleteInfo extends BaseBizInfo {
}

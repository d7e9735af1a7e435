package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

/**
 * 进展上报结果
 */
public class MissionReportResultInfo extends BaseBizInfo {
}

package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

/**
 * 删除问题的结果
 */
public class IssueDeleteInfo extends BaseBizInfo {
}

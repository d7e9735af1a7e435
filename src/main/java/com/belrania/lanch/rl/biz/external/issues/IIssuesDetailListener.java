package com.belrania.lanch.rl.biz.external.issues;

import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;

/**
 * 问题信息获取监听
 */
public interface IIssuesDetailListener {
    /**
     * 获取到问题信息返回
     * @param issueDetail 问题信息
     */
    void onIssueDetailGet(IssueDetailInfo issueDetail);

    /**
     * 错误
     */
    void onError(Throwable t);
}

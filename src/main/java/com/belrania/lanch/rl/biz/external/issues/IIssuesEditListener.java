package com.belrania.lanch.rl.biz.external.issues;

import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;

/**
 * 问题编辑监听
 */
public interface IIssuesEditListener {
    /**
     * 问题编辑成功
     * @param issueDetail 问题信息
     */
    void onIssueEdited(IssueDetailInfo issueDetail);

    /**
     * 错误
     */
    void onError(Throwable t);
}

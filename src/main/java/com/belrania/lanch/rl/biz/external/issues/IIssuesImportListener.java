package com.belrania.lanch.rl.biz.external.issues;

import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;

/**
 * 问题导入监听
 */
public interface IIssuesImportListener {
    /**
     * 导入成功
     * @param issueDetail 问题信息
     */
    void onIssueImported(IssueDetailInfo issueDetail);

    /**
     * 发生错误
     */
    void onError(Throwable t);
}

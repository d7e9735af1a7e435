package com.belrania.lanch.rl.biz.external.issues;

import com.belrania.lanch.rl.biz.external.beans.IssueHandoverResultInfo;

/**
 * 交办问题监听
 */
public interface IIssuesHandoverListener {
    /**
     * 问题交办成功
     * @param handoverResultInfo 交办结果
     */
    void onIssueHandovered(IssueHandoverResultInfo handoverResultInfo);

    /**
     * 错误
     */
    void onError(Throwable t);
}

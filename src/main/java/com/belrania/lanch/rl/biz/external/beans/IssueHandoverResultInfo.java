/*
 * Reply to an issue handover: code and msg from BaseInfo, plus its own separate message string.
 */
package com.belrania.lanch.rl.biz.external.beans;

/**
 * 问题交办结果
 */
public class IssueHandoverResultInfo extends BaseInfo {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

package com.belrania.develop.design.permission;

/**
 * 下一步动作
 *
 */
public interface NextAction {
    /**
     * 下一步
     *
     * @param nextAction 动作类型
     */
    void next(NextActionType nextAction);
}

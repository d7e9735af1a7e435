package com.belrania.rl.ynst.guard.module.main;

/**
 * 主界面的标签页实现此接口：账号信息刷新后由 MainActivity 通知。
 */
public interface IAccountUpdate {

    /**
     * 当前账号（角色、功能模块等）已从服务端重新读取。
     */
    void accountUpdateChanged();
}

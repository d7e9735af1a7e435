package com.belrania.lanch.rl.statistics.hztj.viewmodel;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.lanch.rl.statistics.hztj.repository.StatsDetailRepository;

public class StatsDetailViewModel extends LonHViewMode<StatsDetailRepository> {

    public StatsDetailViewModel(Application application) {
        super(application);
    }

    /**
     * 获取统计列表
     *
     * @param adcd    区划代码
     * @param level   级别
     * @param queryId 查询类型（0--河长统计，1--巡河统计，2--整治统计）
     * @param page    页数
     */
    public void getStatsHZList(String adcd, String accountId, int level, int queryId, int page) {
        // Page size is fixed at 20 for these lists.
        mRepository.getStatsHZList(adcd, accountId, level, queryId, page, 20);
    }

    /**
     * 根据水系hhid统计列表
     *
     * @param hhId 水系hhId
     * @param page 页数
     */
    public void getStatsHZByRiverList(String hhId, String accountId, int page) {
        // Same page size of 20 as the district list.
        mRepository.getStatsHZList(hhId, accountId, page, 20);
    }

    /**
     * 统计数字跳转页获取列表
     *
     * @param adcd       区划代码
     * @param num        数字
     * @param statusType 状态 0 未完成， 1 已完成
     * @param page       页码
     */
    public void getStatsHZNumDetail(String adcd, String accountId, String statusType, int num, int page) {
        // No page size is passed here; the repository decides it.
        mRepository.getStatsHZNumDetail(adcd, accountId, statusType, num, page);
    }

    /**
     * 获取当前用户、上级河长详情、下级河长详情信息
     *
     * @param adcd 区划代码
     */
    public void getStatsRiver(String adcd, String accountId) {
        mRepository.getStatsRiver(adcd, accountId);
    }

    /**
     * 获取河长信息
     *
     * @param adcd 区划代码
     */
    public void getStatsHZDetail(String adcd, String accountId) {
        mRepository.getStatsHZDetail(adcd, accountId);
    }

    /**
     * 获取河长信息以及其上级信息
     *
     * @param hhId 流域id
     */
    public void getStatsRiverDetail(String accountId, String hhId) {
        mRepository.getStatsRiverDetail(accountId, hhId);
    }

    /**
     * 根据水系调整统计数字跳转页获取列表
     *
     * @param statusType 状态 0 未完成， 1 已完成
     * @param page       页码
     */
    public void getStatsRiverNumDetail(String hhId, String accountId, String statusType
            , int page) {
        // Unlike the district variant, no num argument is sent.
        mRepository.getStatsRiverNumDetail(hhId, accountId, statusType, page);
    }
}

/*
 * One page of a paged list of users: the page number, the next page, a has-more flag and the users
 * on this page, all with getters only.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import java.util.List;

/**
 * 河长名单的一页（PageInfo 结构）：list 为本页人员，pageNum 从 1 开始。
 */
public class StatsUserDetail {

    private int pageNum;

    private int nextPage;

    private boolean hasNextPage;

    private List<StatsUser> list;

    public int getPageNum() {
        return pageNum;
    }

    /**
     * 服务端未给出下一页时按当前页加一
     */
    public int getNextPage() {
        // e.g. nextPage 0 on page 2 gives 3; this does not consult hasNextPage.
        return nextPage > 0 ? nextPage : pageNum + 1;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<StatsUser> getList() {
        return list;
    }
}

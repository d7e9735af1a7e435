/*
 * Builds this subclass of the parent RiverInfoFragment from a RiverBanner instead of a TabEntity.
 */
package com.belrania.rl.info.river.activity;

import com.belrania.rl.info.river.mode.RiverBanner;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;

/**
 * 栏目(banner)下的 CMS 内容列表，取自河湖信息另一版本的同名页面，这里按 RiverBanner 建立
 */
public class RiverInfoFragment extends com.teltetix.lonh.rl.infomation.fragment.RiverInfoFragment {

    /**
     * Copies the banner's id, name and showbannerid into a TabEntity and lets the parent factory
     * build the argument bundle from it and the river id. That bundle is then moved onto a new
     * instance of this subclass, so the caller gets the subclass type.
     */
    public static RiverInfoFragment newInstance(RiverBanner banner, String riverId) {
        TabEntity tab = new TabEntity();
        tab.setBannerid(banner.getId());
        tab.setBannernm(banner.getName());
        tab.setShowbannerid(banner.getShowBannerId());
        RiverInfoFragment fragment = new RiverInfoFragment();
        fragment.setArguments(com.teltetix.lonh.rl.infomation.fragment.RiverInfoFragment
                .newInstance(tab, riverId).getArguments());
        return fragment;
    }
}

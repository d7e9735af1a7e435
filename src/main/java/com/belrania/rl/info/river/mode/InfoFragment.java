/*
 * Pairs a tab title with its page. PictureRiverInfoActivity builds one of these for each banner it
 * keeps, titled with the banner name.
 */
package com.belrania.rl.info.river.mode;

import androidx.fragment.app.Fragment;

/**
 * 信息页的一个tab：标题与其页面
 */
public class InfoFragment {
    private String title;
    private Fragment fragment;

    public InfoFragment(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}

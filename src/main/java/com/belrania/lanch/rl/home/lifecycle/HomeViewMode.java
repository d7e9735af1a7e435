/*
 * Exposes the home repository's requests to the UI layer. Each method passes the tag, year and any
 * area value straight to mRepository, inherited from LonHViewMode. Results come back through the
 * repository's sendSuccess and sendFailure under the same tag.
 */
package com.belrania.lanch.rl.home.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class HomeViewMode extends LonHViewMode<HomeRepository> {

    /**
     * The Application is handed unchanged to LonHViewMode.
     */
    public HomeViewMode(Application application) {
        super(application);
    }

    public void homePicVideoNews(String tag, int year){
        mRepository.homePicVideoNews(tag,year);
    }

    public void homeTodo(final String tag, int year){
        mRepository.homeTodo(tag,year);
    }

    public void homeHeZhang(final String tag, int year){
        mRepository.homeHeZhang(tag,year);
    }

    public void homeEvent(final String tag, int year){
        mRepository.homeEvent(tag,year);
    }

    public void homeHzPatrol(final String tag, int year){
        mRepository.homeHzPatrol(tag,year);
    }

    public void homeNineTask(final String tag, int year){
        mRepository.homeNineTask(tag,year);
    }

    /**
     * Starts the combined eight-module load, which reports one mixed list or one failure under the
     * tag.
     */
    public void home(final String tag, int year){
        mRepository.home(tag,year);
    }

    public void reportTaskSpecial(final String tag, String adnm,int year){mRepository.reportTaskSpecial(tag,adnm,year);}

    public void reportNineLake(final String tag,int year){
        mRepository.reportNineLake(tag,year);
    }

    public void reportWork(final String tag,int year){ mRepository.reportWork(tag,year); }

}

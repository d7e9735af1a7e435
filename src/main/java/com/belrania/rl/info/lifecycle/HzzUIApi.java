/*
 * Loads a static JSON file of yearly big-event data, parsed into a list of BigEventYearItem.
 */
package com.belrania.rl.info.lifecycle;

import com.belrania.rl.info.bigevent.BigEventYearItem;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;

public interface HzzUIApi {

    @GET("/js/hhcx/bigeventdata.json")
    Flowable<List<BigEventYearItem>> getBigEventJsonFile();
}

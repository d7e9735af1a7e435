package com.belrania.lanch.rl.biz.records_ws.server;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for the WS bill and record screens. Each call returns an Observable that
 * emits the parsed response once.
 */
public interface WSServerProxy {

    /*问题建立 start****************************************************************************/
    /**
     * 게시 사항 입안 상제 획득
     *
     * @param params id
     */
    @GET("/hzxh/supervisionBill/getSupervisionBill")
    Observable<BillInfo> getBillItem(@QueryMap Map<String, String> params);

    /**
     * 게시 사항 입안 편집
     */
    @POST("/hzxh/wsSupervisionBill/editWsSupervisionBill")
    Observable<BillInfo> editBillItem(@Body RequestBody body);

    /**
     * 게시사항 제출(초안-->실행)
     *
     * @param params id
     */
    @GET("/hzxh/wsSupervisionBill/submittedWsSupervisionBill")
    Observable<BillInfo> submitBillItem(@QueryMap Map<String, String> params);

    /**
     * 게시사항 독촉
     *
     * @param fields billid,cbjl
     */
    @FormUrlEncoded
    @POST("/hzxh/wsSupervisionBill/addWsSupervisionBillSCbjl")
    Observable<ReminderInfo> remindBillItem(@FieldMap Map<String, String> fields);

    /*问题建立 end****************************************************************************/

    /**
     * 전파기록부 상세 초기화
     *
     * @return {@link TodoItemsDetailInfo}
     */
    @GET("/hzxh/wsXcjlbl/getWsXcjlbById")
    Observable<TodoItemsDetailInfo> getRecordItem(@QueryMap Map<String, String> map);

    /**
     * 전파기록부 저장 및 수정
     *
     * @param body json
     * @return Observable<TodoItemsDetailInfo>
     */
    @POST("/hzxh/wsXcjlbl/editWsXcjlb")
    Observable<TodoItemsDetailInfo> editRecordItem(@Body RequestBody body);

    /**
     * 전자서명
     */
    @POST("/hzxh/wsXcjlbl/updateWsXcjlbItem")
    Observable<BaseBizInfo> updateWsXcjlbItem(@Body RequestBody body);
}

/*
 * Serves export screens. It loads question types and a combined, sorted list of issue records
 * found by search text, date and state. It also provides helpers that join address parts, take the
 * last segment of a URL path and read a leading number from a duration string. The loaders wrap
 * DAO calls in a Maybe that runs on io and delivers on the main thread. setImportState copies its
 * input and triggers UpdateInspectData.submit on the main thread.
 */
package com.belrania.lanch.inspect.repository;

import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.update.UpdateInspectData;
import com.belrania.lanch.inspect.util.DateUtils;
import com.belrania.lanch.inspect.util.InspectDateComparator;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExportRepository {

    private static final String TAG = ExportRepository.class.getSimpleName();

    private static AtomicBoolean IMPORTING_ALL = new AtomicBoolean(false);
    private static AtomicBoolean IMPORTING_ISSUE = new AtomicBoolean(false);


    public Maybe<List<QuestionType>> getTypeList() {
        return Maybe.create((MaybeEmitter<List<QuestionType>> emitter) -> {
            emitter.onSuccess(DaoHelper.getQuestionTypeDao().loadAll());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Maybe<List<Parcelable>> getRecordList(String search, long type, String date, long state) {
        return Maybe.create((MaybeEmitter<List<Parcelable>> emitter) -> {
            List<Parcelable> allrecordList = new ArrayList<>();

            // type 0 includes both kinds, 2 only issues and 1 only inspection records; any other
            // value yields an empty list.
            if (type == 0 || type == 2) {
                List<RecorderLocation> questions = getQuestionList(search, date, state);
                if (!ArrayUtil.isEmpty(questions)) {
                    allrecordList.addAll(questions);
                }
            }
            if (type == 0 || type == 1) {
                List<InspectRecord> inspectRecords = getInspectRecordList(search, date, state);
                if (!ArrayUtil.isEmpty(inspectRecords)) {
                    allrecordList.addAll(inspectRecords);
                }
            }

            // Sorting runs after both kinds are added, so issues and inspection records are
            // interleaved in the comparator's order rather than grouped by kind.
            Collections.sort(allrecordList, new InspectDateComparator());
            emitter.onSuccess(allrecordList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    private List<InspectRecord> getInspectRecordList(String search, String date, long state) {
        return null;
    }

    private List<RecorderLocation> getQuestionList(String search, String date, long state) {
        /**
         *  处理时间条件
         */
        // Without a date filter the range covers every yyyyMMdd... time.
        String startTime = "0";
        String endTime = "99999999999999";
        // A date string that parses narrows the range; otherwise the open default bounds stay.
        Date dateInfo = DateUtils.dateWith(InitProvider.getApplicationContext(), date);
        if (dateInfo != null) {
            Calendar calendar = Calendar.getInstance();
            // The end is always tomorrow, whatever the chosen date. A date three days back
            // therefore gives a range from that day through tomorrow.
            calendar.add(Calendar.DATE, 1);
            startTime = DateFormat.format("yyyyMMdd", dateInfo).toString();
            endTime = DateFormat.format("yyyyMMdd", calendar).toString();
        }

        // A state of 1 sets the DAO's boolean flag; any other value clears it.
        return DaoHelper.getRecorderLocationDao().querySearch(search, startTime, endTime, state == 1);
    }


    /**
     * <p>设置导入状态
     */
    public static void setImportState(List<? extends Parcelable> unions, boolean isSuccess) {
        // A null or empty list returns at once, and no submit is triggered.
        if (ArrayUtil.isEmpty(unions)) {
            return;
        }
        // The list is copied before it crosses threads, so later changes the caller makes to its
        // own list do not reach this chain.
        Maybe.just(new ArrayList<>(unions))
                .observeOn(Schedulers.newThread())
                .map(parcelables -> {
                    String uuid = DateFormat.format("yyyyMMddHHmmss",
                            System.currentTimeMillis()).toString();
                    // The map step always yields true, so the success consumer calls submit on the
                    // main thread once per call; errors are only printed.
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // 同时更新
                    UpdateInspectData.submit();
                }, Throwable::printStackTrace, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * 拼接地址
     */
    public static String getAddress(InspectLocation location) {
        // City, district and aio name are joined with no separator, and empty parts are skipped. A
        // null location returns an empty string.
        if (location != null) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(location.getCity())) {
                builder.append(location.getCity());
            }
            if (!TextUtils.isEmpty(location.getDistrict())) {
                builder.append(location.getDistrict());
            }
            if (!TextUtils.isEmpty(location.getAioName())) {
                builder.append(location.getAioName());
            }
            return builder.toString();
        }
        return "";
    }

    public static String getOssIdFromUrl(String path) {
        // Keeps the text after the last slash, so a/b/c.jpg gives c.jpg. With no slash,
        // lastIndexOf is -1 and the whole string is returned.
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    public static int getAudioDuration(String time) {
        if (time != null && time.length() > 0) {
            int result = 0;
            // timesIndex starts at 1 so the first digit is taken as is, then becomes 10 for later
            // digits. For 45s: 4, then 4*10+5 = 45, then s fails to parse and stops the loop,
            // giving 45.
            int timesIndex = 1;
            int length = time.length();
            // 遇到非数字字符时停止解析
            for (int i = 0; i < length; i++) {
                try {
                    int digital = Integer.parseInt(time.substring(i, i + 1));
                    result = result * timesIndex + digital;
                    timesIndex = 10;
                } catch (Exception e) {
                    break;
                }
            }
            // A result of zero is reported as -1, so null, empty, 0 and text with no leading digit
            // all give -1.
            if (result != 0) {
                return result;
            }
        }
        return -1;
    }

}

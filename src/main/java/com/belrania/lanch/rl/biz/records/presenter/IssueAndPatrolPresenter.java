/*
 * Loads record counts and patrol/issue lists for the records screen and reports them to the one
 * view listener given at construction. Count requests go through copyParam, which may widen the
 * date range to whole months, while list requests send the caller's parameters unchanged.
 * translateData flattens list responses into a two-level sequence of group heads, record heads and
 * item rows. Results are delivered on the main thread, and only while the inherited alive flag is
 * set and the listener is non-null.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.IssueAndPatrolListModel;
import com.belrania.lanch.rl.biz.records.model.LocationModel;
import com.belrania.lanch.rl.biz.records.model.beans.IssueAndPatrolCountInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueAndPatrolListInfo;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedTwoLevelItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IPatrolAndIssueViewListener;
import com.belrania.lanch.rl.biz.records.server.CommonRequestParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 巡查记录-河庄
 */
public class IssueAndPatrolPresenter extends BasePresenter {

    private IssueAndPatrolListModel model;

    private LocationModel locationModel;

    private IPatrolAndIssueViewListener viewListener;

    public IssueAndPatrolPresenter(Lifecycle lifecycle, IPatrolAndIssueViewListener listener) {
        super(lifecycle);
        viewListener = listener;
        model = new IssueAndPatrolListModel();
        locationModel = new LocationModel();
    }

    /**
     * Parses a compact yyyyMMddHHmmss timestamp into epoch milliseconds in the default time zone;
     * any failure, including null input, yields 0 instead of an exception.
     */
    private long getLongTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd'T'HH:mm:ss in the default time zone, with no zone
     * suffix.
     */
    private String getStringTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Converts a compact yyyyMMddHHmmss string to the yyyy-MM-dd'T'HH:mm:ss form, or returns null
     * when the input cannot be parsed.
     */
    private String getStringTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = sdf.parse(time);
            return getStringTime(date.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the leading decimal digits as a number and ignores everything from the first non-digit
     * on. It returns -1 for null, for empty input, or when the result is zero, which includes
     * input whose first character is not a digit.
     */
    private int getAudioDuration(String time) {
        if (time == null || time.length() <= 0) {
            return -1;
        }
        int length = time.length();
        int totalTime = 0;
        int weight = 1;
        for (int index = 0; index < length; index++) {
            int temp = index + 1;
            try {
                // weight is 1 only for the first digit, so this is ordinary decimal accumulation.
                // For "12s": 0*1+1=1, then 1*10+2=12, then parsing "s" throws and the loop stops
                // at 12.
                totalTime = totalTime * weight + Integer.parseInt(time.substring(index, temp));
                weight = 10;
            } catch (Exception e) {
                // stop at the first non-digit character
                break;
            }
        }
        if (totalTime == 0) {
            totalTime = -1;
        }
        return totalTime;
    }

    /**
     * Returns the text after the last '/', so "a/b/c.mp3" gives "c.mp3". With no '/', lastIndexOf
     * gives -1 and the whole string comes back; null gives "".
     */
    private String getOssIdFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int lastIndexBegin = url.lastIndexOf('/');
        return url.substring(lastIndexBegin + 1, url.length());
    }

    /**
     * Builds a new parameter object so the caller's is left unmodified; every request field is
     * copied, and only the date range can differ.
     */
    private CommonRequestParam copyParam(CommonRequestParam param) {
        CommonRequestParam result = new CommonRequestParam();
        result.setSize(param.getSize());
        result.setCurrent(param.getCurrent());
        result.setAdcd(param.getAdcd());
        result.setGpsid(param.getGpsid());
        result.setGroupids(param.getGroupids());
        result.setGroupidSearch(param.getGroupidSearch());
        result.setRequestType(param.getRequestType());
        result.setRole(param.getRole());
        result.setStatus(param.getStatus());

        Calendar beginCalendar = param.getBeginCalendar();
        Calendar endCalendar = param.getEndCalendar();

        // Only the month field is compared, not the year. On a match the range grows to whole
        // months, e.g. the 10th to the 20th of a 30-day month is sent as the 1st to the 30th.
        if (beginCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
            // Calendar.getInstance starts from the current time, and only year, month and day are
            // overwritten, so the current time of day remains.
            Calendar tempBegin = Calendar.getInstance();
            tempBegin.set(Calendar.YEAR, beginCalendar.get(Calendar.YEAR));
            tempBegin.set(Calendar.MONTH, beginCalendar.get(Calendar.MONTH));
            tempBegin.set(Calendar.DAY_OF_MONTH, 1);
            Calendar tempEnd = Calendar.getInstance();
            tempEnd.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR));
            tempEnd.set(Calendar.MONTH, endCalendar.get(Calendar.MONTH));
            // The maximum is taken from endCalendar, so the last day follows the end month's own
            // length, such as 28 or 29 for February.
            tempEnd.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            result.setBeginDate(BizUtils.getFormattedDateByCalendar(tempBegin));
            result.setEndDate(BizUtils.getFormattedDateByCalendar(tempEnd));
        } else {
            result.setBeginDate(param.getBeginDate());
            result.setEndDate(param.getEndDate());
        }
        return result;
    }

    /**
     * 获取记录列表顶部数量
     *
     * @param requestParam 服务器请求参数
     */
    public void getIssueAndPatrolCount(CommonRequestParam requestParam) {
        // The count request uses the copy, while getListData sends the caller's parameters
        // unchanged.
        CommonRequestParam copiedParam = copyParam(requestParam);
        model.getIssueAndPatrolCount(copiedParam)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueAndPatrolCountInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueAndPatrolCountInfo countInfo) {
                        BizLogger.debug(TAG, "getIssueAndPatrolCount countInfo = " + mGson.toJson(countInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(countInfo)) {
                                viewListener.onCountInfoGet(countInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(countInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getIssueAndPatrolCount error ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * 巡查记录列表 获取数据
     *
     * @param requestParam 服务器请求参数
     */
    public void getListData(CommonRequestParam requestParam) {
        model.getIssueAndPatrolList(requestParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueAndPatrolListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueAndPatrolListInfo listInfo) {
                        BizLogger.debug(TAG, "getIssueAndPatrolList listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                // A successful response with null or empty data is reported as a
                                // null list, not as an error.
                                if (listInfo != null && listInfo.getData() != null && !listInfo.getData().isEmpty()) {
                                    List<AdaptedTwoLevelItemInfo> convertResult = new ArrayList<>();
                                    int size = listInfo.getData().size();
                                    for (int i = 0; i < size; i++) {
                                        IssueAndPatrolListInfo.Data data = listInfo.getData().get(i);
                                        convertResult.addAll(translateData(data));
                                    }
                                    viewListener.onListDataObtain(convertResult);
                                } else {
                                    viewListener.onListDataObtain(null);
                                }
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getIssueAndPatrolList error ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Flattens one group into rows: a group head, then for each record a second-level head
     * followed by its path items and then its question items. Example: two records, the first with
     * two paths and one question and the second with none, give [group head, record head, path,
     * path, question].
     */
    private List<AdaptedTwoLevelItemInfo> translateData(IssueAndPatrolListInfo.Data data) {
        List<AdaptedTwoLevelItemInfo> result = new ArrayList<>();
        if (data.getXcjl() == null || data.getXcjl().size() <= 0) {
            return result;
        }

        AdaptedTwoLevelItemInfo headInfo = new AdaptedTwoLevelItemInfo();
        headInfo.setFirstSectionHead(true);
        headInfo.setOriginData(data.getGroup());
        result.add(headInfo);
        // This is always 1 here, the group head alone; it is used below to tell that no record
        // added rows.
        int initSize = result.size();

        int xcjlSize = data.getXcjl().size();
        for (int j = 0; j < xcjlSize; j++) {
            final IssueAndPatrolListInfo.Data.Xcjl xcjl = data.getXcjl().get(j);

            AdaptedTwoLevelItemInfo secondHeadInfo = new AdaptedTwoLevelItemInfo();
            secondHeadInfo.setSecondSectionHead(true);
            secondHeadInfo.setOriginData(xcjl.getXcgcjl());
            result.add(secondHeadInfo);

            List<AdaptedTwoLevelItemInfo> itemList = new ArrayList<>();

            List<IssueAndPatrolListInfo.Data.Xcjl.XcpathTemps> xcpathtemps = xcjl.getXcpathtemps();
            if (xcpathtemps != null && xcpathtemps.size() > 0) {
                for (IssueAndPatrolListInfo.Data.Xcjl.XcpathTemps xcpathTemps : xcpathtemps) {
                    AdaptedTwoLevelItemInfo item = new AdaptedTwoLevelItemInfo();
                    item.setOriginData(xcpathTemps);
                    itemList.add(item);
                }
            }

            List<IssueAndPatrolListInfo.Data.Xcjl.QuestTempDtos> questTempDtos = xcjl.getQuesttempdtos();
            if (questTempDtos != null && questTempDtos.size() > 0) {
                for (IssueAndPatrolListInfo.Data.Xcjl.QuestTempDtos questTempDto : questTempDtos) {
                    AdaptedTwoLevelItemInfo item = new AdaptedTwoLevelItemInfo();
                    item.setOriginData(questTempDto);
                    itemList.add(item);
                }
            }

            // A record with neither paths nor questions drops the head just added, so no
            // second-level head stands without items.
            if (itemList.isEmpty()) {
                result.remove(result.size() - 1);
            } else {
                result.addAll(itemList);
            }
        }

        // If every record was dropped, only the group head is left and it is removed too, so the
        // result is empty.
        if (result.size() == initSize) {
            result.remove(result.size() - 1);
        }

        return result;
    }

}

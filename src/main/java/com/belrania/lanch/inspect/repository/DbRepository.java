/*
 * Writes server records into the local DAOs and reads them back, scoped by the current account's
 * GPS id and role code from Share's account manager. Remote photos, audios and videos are tagged
 * with update -1 and then stored in one insert-or-replace transaction. Map queries are wrapped in
 * Observables that run on the io scheduler when subscribed. loadIssuePoints fetches today's issues
 * inside the visible bounds, merges them into MapDotGroups and gives each multi-point group a
 * count icon.
 */
package com.belrania.lanch.inspect.repository;

import android.content.Context;
import android.text.format.DateFormat;

import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DbRepository {

    /**
     * 保存服务器数据
     */
    public static void saveRemoteIssues(List<RecorderLocation> locations) {
        // A null or empty list skips the DAO call entirely.
        if (locations == null || locations.size() == 0) {
            return;
        }
        // The batch is written in one transaction, and rows whose key already exists are replaced
        // rather than added twice.
        DaoHelper.getRecorderLocationDao().insertOrReplaceInTx(locations);
    }

    public static void saveRemotePhotos(List<RecorderPhoto> photos) {
        if (photos == null || photos.size() == 0) {
            return;
        }
        for (RecorderPhoto photo : photos) {
            // Each photo is set to update -1 before the batch write; audios and videos below get
            // the same value.
            photo.setUpdate(-1);
        }
        DaoHelper.getRecorderPhotoDao().insertOrReplaceInTx(photos);
    }

    public static void saveRemoteAudios(List<RecorderAudio> audios) {
        if (audios == null || audios.size() == 0) {
            return;
        }
        for (RecorderAudio audio : audios) {
            audio.setUpdate(-1);
        }
        DaoHelper.getRecorderAudioDao().insertOrReplaceInTx(audios);
    }

    public static void saveRemoteVideos(List<RecorderVideo> videos) {
        if (videos == null || videos.size() == 0) {
            return;
        }
        for (RecorderVideo video : videos) {
            video.setUpdate(-1);
        }
        DaoHelper.getRecorderVideoDao().insertOrReplaceInTx(videos);
    }

    /**
     * 查询记录列表
     */
    public static Observable<List<MapDotGroup>> queryRecorders(MapScope scope, int actionType) {
        // The query runs only when subscribed, not when this method is called. It emits a single
        // list and then completes.
        return Observable.create((ObservableEmitter<List<MapDotGroup>> emitter) -> {
            emitter.onNext(loadIssuePoints(scope, actionType));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<List<RecorderLocation>> queryRecorders(List<String> ids) {
        return Observable.create((ObservableEmitter<List<RecorderLocation>> emitter) -> {
            // Besides the ids, results are filtered by the signed-in account's role code.
            emitter.onNext(DaoHelper.getRecorderLocationDao().queryByIds(Share.getAccountManager().getRoleCode(), ids));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread());
    }

    public static Observable<RecorderLocation> queryRecorderById(String issueId) {
        return Observable.create((ObservableEmitter<RecorderLocation> emitter) -> {
            // Lookup is by primary key. A missing record completes the Observable without
            // emitting, so subscribers see onComplete with no onNext.
            RecorderLocation location = DaoHelper.getRecorderLocationDao().load(issueId);
            if (location != null) {
                emitter.onNext(location);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取需要上传的问题
     */
    public static List<RecorderLocation> queryNeedUpdateIssues() {
        return queryNeedUpdateIssues(null);
    }

    public static List<RecorderLocation> queryNeedUpdateIssues(String issueId) {
        String gpsId = Share.getAccountManager().getGpsId();
        // The GPS id and role code are read from the account manager at call time, so results
        // follow whichever account is signed in.
        return DaoHelper.getRecorderLocationDao().queryById(issueId, gpsId, Share.getAccountManager().getRoleCode(), false);
    }

    /**
     * 获取需要上传轨迹
     */
    public static List<InspectRecord> queryNeedUpdateTrack(String recordId) {
        String gpsId = Share.getAccountManager().getGpsId();
        return DaoHelper.getInspectRecordDao().queryById(recordId, gpsId, Share.getAccountManager().getRoleCode());
    }


    /**
     * 查询问题编号点列表
     */
    private static List<MapDotGroup> loadIssuePoints(MapScope scope, int actionType) {
        // A null scope yields an empty list, not null.
        if (scope == null) {
            return new ArrayList<>();
        }
        Calendar calendar = Calendar.getInstance();
        // start is today and end is tomorrow, both formatted yyyyMMdd, so the query covers the
        // current day.
        String start = DateFormat.format("yyyyMMdd", calendar).toString();
        calendar.add(Calendar.DATE, 1);
        String end = DateFormat.format("yyyyMMdd", calendar).toString();
        List<RecorderLocation> allDotPoints = DaoHelper.getRecorderLocationDao().queryIssuesList(start, end,
                scope.getMinLatitude(), scope.getMaxLatitude(), scope.getMinLongitude(), scope.getMaxLongitude(),
                Share.getAccountManager().getGpsId(), Share.getAccountManager().getRoleCode(), actionType);
        // Eye distance sets the group level: under 6000 gives 0 (first two branches), under 150000
        // gives 2, under 1500000 gives 3, anything else gives 4. For example, 20000 gives 2.
        double eyeDistance = scope.getEyeDistance();
        int level;
        if (eyeDistance < 1500) {
            level = 0;
        } else if (eyeDistance < 6000) {
            level = 0;
        } else if (eyeDistance < 150 * 1000) {
            level = 2;
        } else if (eyeDistance < 1500 * 1000) {
            level = 3;
        } else {
            level = 4;
        }
        List<MapDotGroup> mapPointGroups = new ArrayList<>();
        for (RecorderLocation location : allDotPoints) {
            MapDotGroup insertGroup = null;
            MapDotPoint point = location.toPoint();
            point.setIconId(R.drawable.ic_map_location);
            // A point goes into the first existing group whose addPoints accepts it; a false
            // return moves on to the next group.
            for (MapDotGroup g : mapPointGroups) {
                if (g.addPoints(point)) {
                    insertGroup = g;
                    break;
                }
            }
            // When no group accepts the point, a new group at the chosen level is started with it,
            // so the first point always opens a group.
            if (null == insertGroup) {
                MapDotGroup dg = new MapDotGroup(level);
                dg.addPoints(point);
                mapPointGroups.add(dg);
            }
        }
        for (MapDotGroup group : mapPointGroups) {
            int count = ArrayUtil.size(group.getPoints());
            // More than 10 points uses a fixed icon. 2 to 10 points look up a drawable by name, so
            // 4 points gives icon_map_count_4. Single-point groups get no group icon here.
            if (count > 10) {
                group.setIconId(R.drawable.icon_map_count_t_m);
            } else if (count > 1) {
                Context context = InitProvider.getApplicationContext();
                // getIdentifier returns 0 when no drawable has that name, and that 0 is then set
                // as the icon id.
                int iconId = context.getResources().getIdentifier(String.format(Locale.getDefault(), "icon_map_count_%d", count), "drawable",
                        context.getPackageName());
                group.setIconId(iconId);
            }
        }
        return mapPointGroups;
    }

    public static InspectRecord queryTrackNotFinished(String uuid) {
        // The unfinished record is matched on both the given uuid and the current account's GPS
        // id.
        return DaoHelper.getInspectRecordDao().queryNotFinished(uuid, Share.getAccountManager().getGpsId());
    }
}

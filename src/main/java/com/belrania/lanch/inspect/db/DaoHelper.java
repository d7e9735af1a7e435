/*
 * Static shortcuts to each DAO of the app database: every method asks DaoManager.getInstance() for
 * the shared database and returns the matching DAO, so callers need no context or database
 * reference. The first call to any of them opens the encrypted database on the calling thread,
 * creating or migrating it if needed, so that first call can be slow.
 */
package com.belrania.lanch.inspect.db;

import com.belrania.lanch.inspect.db.dao.InspectLocationDao;
import com.belrania.lanch.inspect.db.dao.InspectRecordDao;
import com.belrania.lanch.inspect.db.dao.JoinTypeToRecordDao;
import com.belrania.lanch.inspect.db.dao.LocationPartDao;
import com.belrania.lanch.inspect.db.dao.QuestionTypeDao;
import com.belrania.lanch.inspect.db.dao.RecorderAudioDao;
import com.belrania.lanch.inspect.db.dao.RecorderLocationDao;
import com.belrania.lanch.inspect.db.dao.RecorderPhotoDao;
import com.belrania.lanch.inspect.db.dao.RecorderVideoDao;

/**
 * Holds no state; every call goes through the singleton, so all nine getters return DAOs bound to
 * the same database object.
 */
public class DaoHelper {
    public static RecorderAudioDao getRecorderAudioDao() {
        return DaoManager.getInstance().getRecorderAudioDao();
    }

    public static RecorderLocationDao getRecorderLocationDao() {
        return DaoManager.getInstance().getRecorderLocationDao();
    }

    public static RecorderPhotoDao getRecorderPhotoDao() {
        return DaoManager.getInstance().getRecorderPhotoDao();
    }

    public static InspectRecordDao getInspectRecordDao() {
        return DaoManager.getInstance().getInspectRecordDao();
    }

    public static InspectLocationDao getInspectLocationDao() {
        return DaoManager.getInstance().getInspectLocationDao();
    }

    public static LocationPartDao getLocationPartDao() {
        return DaoManager.getInstance().getLocationPartDao();
    }

    public static QuestionTypeDao getQuestionTypeDao() {
        return DaoManager.getInstance().getQuestionTypeDao();
    }

    public static JoinTypeToRecordDao getJoinTypeToRecordDao() {
        return DaoManager.getInstance().getJoinTypeToRecordDao();
    }
    public static RecorderVideoDao getRecorderVideoDao(){
        return DaoManager.getInstance().getRecorderVideoDao();
    }
}

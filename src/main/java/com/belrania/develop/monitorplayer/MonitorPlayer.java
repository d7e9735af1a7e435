package com.belrania.develop.monitorplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.common.BaseHandler;
import com.android.business.common.BaseRunnable;
import com.android.business.common.ErrorCodeParser;
import com.android.business.entity.ChannelInfo;
import com.android.business.exception.BusinessException;
import com.belrania.develop.monitorplayer.bean.LoginModel;
import com.belrania.develop.monitorplayer.callback.LoginCallback;
import com.belrania.develop.monitorplayer.utils.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The video platform session of the monitor player: signs in to the DSS platform of a device and
 * loads the platform's channels, through the Dahua business library. Every platform call runs
 * off the main thread (BaseRunnable); the sign-in result comes back on the main thread, the
 * channel list from the worker (or, on failure, null on the main thread).
 */
public class MonitorPlayer {

    private static final String TAG = "MonitorPlayer";

    /** Receives the platform's channels (null when they could not be loaded). */
    public interface DataCallback {
        void onData(List<ChannelInfo> channels);
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static MonitorPlayer instance;

    private LoginCallback loginCallback;
    private DataCallback dataCallback;
    private LoginModel loginModel;
    /**
     * Keyed by channel serial code in the platform's order. A repeated code keeps the later
     * channel in the earlier position.
     */
    private final Map<String, ChannelInfo> channels = new LinkedHashMap<>();
    private BaseRunnable loginTask;
    private BaseRunnable dataTask;

    public static synchronized MonitorPlayer getInstance() {
        if (instance == null) {
            instance = new MonitorPlayer();
        }
        return instance;
    }

    private MonitorPlayer() {
    }

    /** Readies the library: its error texts come from the app's resources. */
    public void initData(Activity activity) {
        // Uses the application context so no Activity is retained.
        ErrorCodeParser.init(activity.getApplicationContext());
    }

    public MonitorPlayer setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
        return this;
    }

    public MonitorPlayer setDataCallback(DataCallback callback) {
        dataCallback = callback;
        return this;
    }

    public MonitorPlayer setLoginModel(LoginModel model) {
        loginModel = model;
        return this;
    }

    /** Signs in to the platform of the login model. */
    public void login(Context context) {
        // Captured now, so a later setLoginModel doesn't change this sign-in.
        final LoginModel model = loginModel;
        final BaseHandler handler = new BaseHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // Checked at delivery time, because onDestroy may have cleared the callback
                // meanwhile.
                if (loginCallback == null) {
                    return;
                }
                if (msg.what == MSG_SUCCESS) {
                    loginCallback.success();
                } else {
                    // arg1 holds the library's error code, turned into text by ErrorCodeParser.
                    Log.e(TAG, "login failed: " + ErrorCodeParser.getErrorDesc(msg.arg1));
                    loginCallback.failed();
                }
            }
        };
        loginTask = new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                DataAdapterInterface adapter = DataAdapteeImpl.getInstance();
                adapter.initServer(model.getIp(), model.getPort());
                adapter.login(model.getUser(), model.getPass());
                // Reached only if initServer and login threw nothing. A BusinessException takes
                // the failure path instead.
                handler.obtainMessage(BaseHandler.MSG_SUCCESS).sendToTarget();
            }
        };
    }

    /** Loads the channels of the signed-in platform. */
    public void getData(Context context) {
        final BaseHandler handler = new BaseHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // Only failures are handled here. Success is delivered directly from the worker
                // below.
                if (msg.what == MSG_FAILED) {
                    Log.e(TAG, "channel list failed: " + ErrorCodeParser.getErrorDesc(msg.arg1));
                    if (dataCallback != null) {
                        dataCallback.onData(null);
                    }
                }
            }
        };
        dataTask = new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                List<ChannelInfo> list = DataAdapteeImpl.getInstance().queryChannelList();
                // Written on the worker and read by getItem from other threads, so both hold the
                // map's lock.
                synchronized (channels) {
                    channels.clear();
                    for (ChannelInfo channel : list) {
                        channels.put(channel.getChnSncode(), channel);
                    }
                }
                // Read once so the null check and the call use the same callback even if onDestroy
                // clears the field.
                DataCallback callback = dataCallback;
                if (callback != null) {
                    // Runs on the worker thread, not the main thread.
                    callback.onData(list);
                }
            }
        };
    }

    /** The loaded channel with this code, or null. */
    public ChannelInfo getItem(String channel) {
        // Null until a channel list has loaded, and again after onDestroy.
        synchronized (channels) {
            return channels.get(channel);
        }
    }

    public int getStatusBarHeight(Context context) {
        return Utils.getStatusBarHeight(context);
    }

    /**
     * The screen is gone: pending calls are dropped with its callbacks and channels. The session
     * stays; the next login replaces it.
     */
    public void onDestroy(Context context) {
        if (loginTask != null) {
            loginTask.cancel();
        }
        if (dataTask != null) {
            dataTask.cancel();
        }
        // Results arriving after this point find no callback and are dropped.
        loginCallback = null;
        dataCallback = null;
        synchronized (channels) {
            channels.clear();
        }
    }
}

/*
 * Dialog that announces a new app version and can download it while showing progress. At first it
 * shows the version and release notes with update and dismiss buttons; toUpdate switches it into a
 * progress view, builds the file URL, starts the download through Updater and polls
 * DownloadManager on a java.util.Timer thread. Each poll reads the downloaded and total bytes for
 * the stored download id, posts the formatted sizes and fraction to the main thread, and dismisses
 * the dialog when the two counts are equal. The timer is cancelled in onStop, which ends the
 * polling.
 */
package com.belrania.lanch.rl.share.account.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.account.mode.SystemVersion;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.update.ApkInstall;
import com.belrania.lanch.rl.share.update.UpdateConfig;
import com.belrania.lanch.rl.share.update.Updater;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *   <b>@description：</b> 系统升级提示页面
 * </pre>
 */
public class SystemUpdateController extends Dialog {

    TextView tvTipTitle;
    TextView tvVersion;
    TextView tvContent;
    TextView tvUpdate;
    TextView tvHide;
    RelativeLayout layPro;
    private ProgressBar progressBar;
    private TextView tvMin;
    private TextView tvMax;
    private TextView tvNumber;
    private SystemVersion version;

    /**
     * Set to true by toUpdate; after that the update button only dismisses the dialog and does not
     * start a second download.
     */
    private boolean isDowning = false;

    public SystemUpdateController(Context context, SystemVersion version) {
        super(context, R.style.RlAppTheme_SystemUpdateDialog);
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_update);

        tvTipTitle = findViewById(R.id.tv_tip_title);
        tvVersion = findViewById(R.id.tv_version);
        tvContent = findViewById(R.id.tv_content);
        tvUpdate = findViewById(R.id.tv_update);
        tvHide = findViewById(R.id.tv_no_update);

        layPro = findViewById(R.id.lay_update_process);
        tvNumber = findViewById(R.id.tv_process_number);
        tvMin = findViewById(R.id.tv_process_min);
        tvMax = findViewById(R.id.tv_process_max);
        progressBar = findViewById(R.id.pro_process);

        // A range of 0 to 100 matches setProcess, which scales its fraction by 100; the first call
        // shows 0%.
        progressBar.setMax(100);
        setProcess(0);

        // The progress area stays hidden until an update starts.
        String versionTipTitle = String.format("发现新版本v%s", version.getVersionInfo().getVersion());
        layPro.setVisibility(View.GONE);
        tvVersion.setText(versionTipTitle);
        tvContent.setText(version.getInfo());

        tvUpdate.setOnClickListener(onUpdate);
        tvHide.setOnClickListener(onHide);
    }

    View.OnClickListener onUpdate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isDowning) {
                // 隐藏窗口
                dismiss();
            } else {
                toUpdate();
            }
        }
    };

    View.OnClickListener onHide = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private void toUpdate() {

        isDowning = true;
        tvUpdate.setText("隐藏窗口");
        tvUpdate.setSelected(true);
        tvHide.setVisibility(View.GONE);

        tvTipTitle.setText("正在更新");
        tvVersion.setText("请耐心等待");
        tvContent.setVisibility(View.GONE);

        layPro.setVisibility(View.VISIBLE);

        // Server path and file name are joined as they are, with no separator added.
        String downloadPath = version.getServerPath() + version.getFileName();

        UpdateConfig config = new UpdateConfig.Builder(getContext())
                .setTitle("下载")
                .setDescription(String.format("%s正在下载.....", Helper.getAppName(RlApplication.getInstance().getApplicationContext())))
                .setFileUrl(downloadPath)//下载文件的url
                .setCanMediaScanner(true)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)// 是用哪些网络
                .build();
        Updater.get().download(config);

        // downloadManager has to be assigned before startTimer, because each poll queries it.
        downloadManager = Updater.get().getDownloadManager(getContext());
        startTimer();
    }

    public void setMinMax(String min, String max) {
        tvMin.setText(min);
        tvMax.setText(max);
    }

    public void setProcess(double process) {

        // The fraction is clamped to 0 to 1. For 0.4567 the bar gets 45 and the label a
        // locale-formatted percent with at most one decimal, such as "45.7%".
        process = process < 0 ? 0 : process;

        process = process > 1 ? 1 : process;

        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(1);

        progressBar.setProgress((int) (100 * process));

        tvNumber.setText(percent.format(process));

        // Moves the label along the bar: with a 600 px layout, a 60 px label and 0.5, x = 540 *
        // 0.5 = 270. Before layout both widths are 0, so the first call leaves x at 0.
        int lineWidth = layPro.getWidth() - tvNumber.getWidth();

        int offset = (int) (lineWidth * process);

        tvNumber.setX(offset);
    }

    Timer timer;
    DownloadManager downloadManager;

    /**
     * Turns byte counts into megabyte strings and a fraction: 5,242,880 of 10,485,760 bytes gives
     * "5.00M", "10.00M" and 0.5. Totals under 1 MB give a fraction of 0.
     */
    private class ProcessData {

        private String min;
        private String max;
        private double percent;

        public ProcessData(long bSize, long tSize) {

            DecimalFormat decimalFormat = new DecimalFormat("0.00M");

            float bf = bSize / 1024f / 1024f;

            min = decimalFormat.format(bf);

            float tf = tSize / 1024f / 1024f;
            max = decimalFormat.format(tf);
            if (tf < 1) {
                percent = 0;
            } else {
                percent = bf / tf;
            }
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public double getPercent() {
            return percent;
        }
    }

    public static final int HANDLE_DOWNLOAD = 0x1;

    private void startTimer() {

        timer = new Timer();

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                long downloadId = ApkInstall.getLocalDownloadId();
                // -1 means no download id is stored yet, so this poll does nothing and the next
                // one tries again.
                if (downloadId == -1) {
                    return;
                }
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                long total = 0;
                long bytesSum = 0;
                boolean complete = false;
                // Sizes are read only when the query returns a row; otherwise complete stays
                // false.
                if (cursor.moveToFirst()) {
                    int downloadedIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    bytesSum = cursor.getLong(downloadedIndex);
                    complete = bytesSum == total;
                    ProcessData data = new ProcessData(bytesSum, total);
                    // Timer tasks run off the main thread, so view updates are posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setMinMax(data.getMin(), data.getMax());
                            setProcess(data.getPercent());
                        }
                    });
                }
                cursor.close();

                if (complete) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        };
        // First poll after 100 ms, then one every 300 ms until cancel.
        timer.schedule(task, 100, 300);
    }

    @Override
    protected void onStop() {

        // Dismissing the dialog also reaches onStop, so hiding it during a download stops the
        // progress polling.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onStop();
    }
}

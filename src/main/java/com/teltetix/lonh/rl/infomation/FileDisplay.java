/*
 * Opens a remote PDF by URL and display name in the app's PDF detail page through DTExternalAPI.
 */
package com.teltetix.lonh.rl.infomation;

import android.content.Context;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;

/**
 * 资料库文件的查看：远程文件交给应用的 PDF 查看页
 */
public class FileDisplay {

    public static void showPdf(Context context, String url, String name) {
        DTExternalAPI.showPdfDetailPage(context, url, name, false);
    }
}

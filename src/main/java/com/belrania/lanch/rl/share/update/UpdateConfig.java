/*
 * Immutable download settings for a new APK, built only through Builder: chained setters collect
 * the values and build copies them into final fields. Allowed networks default to mobile plus
 * Wi-Fi, and the other fields stay null or false unless they are set.
 */
package com.belrania.lanch.rl.share.update;

import android.app.DownloadManager;
import android.content.Context;

/**
 * What the system download of a new APK should do: its URL, the notification texts, whether the
 * media scanner may see the file, and the allowed networks.
 */
public class UpdateConfig {

    /**
     * Holds the application context taken by the builder, not the context the caller passed in.
     */
    private final Context context;
    private final String title;
    private final String description;
    private final String fileUrl;
    private final boolean canMediaScanner;
    /**
     * A bit mask of DownloadManager.Request.NETWORK_* flags combined with OR.
     */
    private final int allowedNetworkTypes;

    /**
     * Private, so instances exist only through Builder.build, and each field is copied once.
     */
    private UpdateConfig(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.description = builder.description;
        this.fileUrl = builder.fileUrl;
        this.canMediaScanner = builder.canMediaScanner;
        this.allowedNetworkTypes = builder.allowedNetworkTypes;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isCanMediaScanner() {
        return canMediaScanner;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private String fileUrl;
        private boolean canMediaScanner;
        /**
         * Both mobile and Wi-Fi are allowed by default; setAllowedNetworkTypes replaces the whole
         * mask, so to keep one of them the caller must OR it in again.
         */
        private int allowedNetworkTypes = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;

        public Builder(Context context) {
            // Keeps the application context so a builder made from an Activity does not hold that
            // Activity; a null context throws here.
            this.context = context.getApplicationContext();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            this.canMediaScanner = canMediaScanner;
            return this;
        }

        public Builder setAllowedNetworkTypes(int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        /**
         * Performs no checks, so an unset URL stays null; each call returns a new config holding
         * the builder's current values.
         */
        public UpdateConfig build() {
            return new UpdateConfig(this);
        }
    }
}

/*
 * Nested project-and-version pair that Gson reads from the "id" object of a SystemVersion.
 */
package com.belrania.lanch.rl.share.account.mode;

public class VersionInfo {
    private String projectId;
    private String version;

    public String getProjectId() {
        return projectId;
    }

    public String getVersion() {
        return version;
    }
}

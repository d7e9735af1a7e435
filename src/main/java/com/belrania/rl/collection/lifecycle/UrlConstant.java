/*
 * Builds endpoint paths by appending to one shared prefix, so BusApi annotations can use them as
 * compile-time constants.
 */
package com.belrania.rl.collection.lifecycle;

public class UrlConstant {

    private static final String urlVersion = "collect/api/v1";

    public static final String uploadRecorderLocations = urlVersion + "/data/uploadPoints";
    public static final String uploadRecorderFiles = urlVersion + "/data/uploadPointFile";
    public static final String deletePointFiles = urlVersion + "/data/deletePointFiles";
}

/*
 * Converts geodetic longitude/latitude in degrees to and from Gauss projection coordinates in
 * 6-degree zones, and finds a point moved by a given offset. BLToGauss writes the zone number into
 * the millions of the easting, and GaussToBL reads it back from there, so a plane pair converts
 * back only if it keeps that prefix. gaussOffsetToBL applies a flat shift between those two calls,
 * while getLonAndLat solves the move on the ellipsoid by iteration. All methods are static and
 * share no state.
 */
package com.belrania.develop.map.util;

import android.util.Log;

import com.belrania.develop.map.mode.WgsLocation;

import java.math.BigDecimal;

/**
 * 高斯投影算法
 */
public class GaussCoordinateUtil {

    //大地坐标转高斯b
    public static  double[] BLToGauss(double L, double B) {
        double[] rstArray = new double[2];
        //根据经度L，确定带号
        double thea_ = L / 6;
        // The zone index is L/6 truncated toward zero, so L = 116.4 gives d = 19 and a central
        // meridian of d*6+3 = 117 degrees.
        int d = (int) thea_; //带号
        System.out.println(0.0);
        double aa = 6378245;
        double e = 0.006693421622965943;
        double ee = 0.006648619729943155;
        double radB = B * 0.0174532925199433;
        double n = aa / Math.sqrt(1.0 - e * Math.sin(radB) * Math.sin(radB));
        double t = Math.tan(radB) * Math.tan(radB);
        double k = ee * Math.cos(radB) * Math.cos(radB);
        // l is the longitude offset from that central meridian scaled by cos B, and is the series
        // variable for both X and Y.
        double l = (L * 0.0174532925199433 - (d * 6 + 3) * 0.0174532925199433) * Math.cos(radB);
        //求高斯坐标x，y
        double MM = aa * (0.9983245386485315 * radB - 0.0025142464643137575 * Math.sin(radB * 2) + 2.638289149946452e-06 * Math.sin(radB * 4) - 3.416578314713144e-09 * Math.sin(radB * 6));
        double X = MM + n * Math.tan(radB) * (l * l / 2 + (5 - t + 9 * k + 4 * k * k) * l * l * l * l / 24 + (((61 - 58 * t + t * t) + 600 * k) - 330 * ee) * l * l * l * l * l * l / 720) + 0.00;
        double Y = n * (l + (1 - t + k) * l * l * l / 6 + (((5 - 18 * t + t * t) + 72 * k) - 58 * ee) * l * l * l * l * l / 120);
        // Adds the 500000 false easting and puts zone d+1 in the millions, so for d = 19 Y becomes
        // 20500000 plus the distance from the central meridian.
        Y = 500000 + 1000000L * (d + 1) + Y;
        // Ordered [easting, northing], the order GaussToBL takes its arguments.
        rstArray[0] = Y;
        rstArray[1] = X;
        return rstArray;
    }

    //高斯坐标转大地坐标
    public static  double[] GaussToBL(double y_X, double x_Y) {
        double[] rstArray = new double[2];
        //带号
        int y_d = (int) (y_X / 1000000);

        double aa = 6378245;
        double e = 0.006693421622965943;
        double ee = e / (1 - e);

        double e1 = (1.0 - Math.sqrt(1 - e)) / (1.0 + Math.sqrt(1 - e));
        double y_f = (x_Y - 0.00) / (aa * 0.9983245386485315);
        // f1 refines y_f with a sine series in e1, giving the latitude whose meridian arc equals
        // the northing; the terms below are evaluated at it.
        double f1 = y_f + (3 * e1 / 2 - 27 * e1 * e1 * e1 / 32) * Math.sin(2 * y_f) + (21 * e1 * e1 / 16 - 55 * e1 * e1 * e1 * e1 / 32) * Math.sin(4 * y_f) + (151 * e1 * e1 * e1 / 96) * Math.sin(6 * y_f) + (1097 * e1 * e1 * e1 * e1 / 512) * Math.sin(8 * y_f);
        double C1 = ee * Math.cos(f1) * Math.cos(f1);
        double T1 = Math.tan(f1) * Math.tan(f1);
        double N1 = aa / Math.sqrt(1 - e * Math.sin(f1) * Math.sin(f1));
        double R1 = aa * (1 - e) / Math.sqrt((1 - e * Math.sin(f1) * Math.sin(f1)) * (1 - e * Math.sin(f1) * Math.sin(f1)) * (1 - e * Math.sin(f1) * Math.sin(f1)));
        // Strips the zone prefix and false easting, so 20450000 in zone 20 leaves -50000 metres
        // from the central meridian.
        double D = (y_X - ((y_d * 1000000L) + 500000)) / N1;

        double d1 = 3 * C1 * C1;

        //中央经线（弧度）
        double m_o = ((y_d - 1) * 6 + 3) * 0.0174532925199433;
        // m_o uses (y_d-1)*6+3 to match the forward zone scheme, so zone 20 maps back to a central
        // meridian of 117 degrees.
        double b1 = (f1 - N1 * Math.tan(f1) / R1 * (D * D / 2 - (5 + 3 * T1 + 10 * C1 - 4 * C1 * C1 - 9 * ee) * D * D * D * D / 24 + (61 + 90 * T1 + 298 * C1 + 45 * T1 * T1 - 256 * ee - d1) * D * D * D * D * D * D / 720));
        double l1 = m_o + (D - (1 + 2 * T1 + C1) * D * D * D / 6 + (5 - 2 * C1 + 28 * T1 - d1 + 8 * ee + 24 * T1 * T1) * D * D * D * D * D / 120) / Math.cos(f1);

        double L = l1 / 0.0174532925199433;
        double B = b1 / 0.0174532925199433;


        rstArray[0] = L;
        rstArray[1] = B;
        return rstArray;

    }

    /**
     * 将中心点经纬度转为高斯坐标，按角度和线段长偏移后，再转回经纬度
     *
     * @param centerLongitude 中心点经度
     * @param centerLatitude  中心点纬度
     * @param angle           偏移角度（弧度）
     * @param lineLeghth      线段长（米）
     * @return [经度, 纬度]
     */
    public static double[] gaussOffsetToBL(double centerLongitude, double centerLatitude, double angle, double lineLeghth) {

        double[] ruslt =BLToGauss(centerLongitude, centerLatitude);
        BigDecimal  x = new BigDecimal(String.valueOf(ruslt[0]));
        BigDecimal  y = new BigDecimal(String.valueOf(ruslt[1]));
        Log.i("GaussCoordinateUtil",x.toString()+" "+y.toString());
        // The angle runs from the easting axis toward the northing axis, so 0 moves the point east
        // and π/2 moves it north.
        double  x1 = ruslt[0]+Math.cos(angle) * lineLeghth;
        double  y1 =  ruslt[1]+lineLeghth *Math.sin(angle);
        return GaussToBL(x1,y1);
    }


    // Vincenty正算：由起点经纬度、方位角（度）和距离（米）求终点经纬度
    public static WgsLocation getLonAndLat(double lon, double lat, double az, double s) {
        lon = lon * 1.0;
        double f = 1/298.257223563; // WGS84椭球扁率
        // A cosFaz of 1 raises the latitude and a sinFaz of 1 adds longitude, so az 0 heads north
        // and 90 heads east.
        double faz = rad(az);
        double sinFaz = Math.sin(faz);
        double cosFaz = Math.cos(faz);
        lat = lat * 1.0;
        double tanU1 = (1-f) * Math.tan(rad(lat));
        double cosU1 = 1 / Math.sqrt((1 + tanU1 * tanU1));
        double sinU1 = tanU1 * cosU1;
        double sig1 = Math.atan2(tanU1, cosFaz);
        double sinAl = cosU1 * sinFaz;
        double cosSqAl = 1 - sinAl * sinAl;
        double uSq = cosSqAl * (6378137.0 * 6378137.0 - 6356752.3142 * 6356752.3142) / (6356752.3142 * 6356752.3142);
        double A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));

        double sinSig = 0, cosSig = 0, cos2SigM = 0, sig = s / (6356752.3142 * A), cosLambda;
        double sigP = 2 * Math.PI;
        // Because sigP starts at 2π, the loop runs at least once and sets sinSig, cosSig and
        // cos2SigM; for s = 0, sig stays 0 and the start point is returned.
        while (Math.abs(sig - sigP) > 1e-12) {
            cos2SigM = Math.cos(2 * sig1 + sig);
            sinSig = Math.sin(sig);
            cosSig = Math.cos(sig);

            double deltaSig = B * sinSig * (cos2SigM + B / 4 * (cosSig * (-1 + 2 * cos2SigM * cos2SigM) -
                    B / 6 * cos2SigM * (-3 + 4 * sinSig * sinSig) * (-3 + 4 * cos2SigM * cos2SigM)));
            sigP = sig;
            sig = s / (6356752.3142 * A) + deltaSig;
        }

        double tmp = sinU1 * sinSig - cosU1 * cosSig * cosFaz;
        double Lat1 = Math.atan2(sinU1 * cosSig + cosU1 * sinSig * cosFaz,
                Math.sqrt(sinAl * sinAl + tmp * tmp) * (1.0 - f));
        double lambda = Math.atan2(sinSig * sinFaz, cosU1 * cosSig - sinU1 * sinSig * cosFaz);
        double C = f / 16 * cosSqAl * (4+ f * (4 - 3 * cosSqAl));
        double L = lambda - (1 - C) * f * sinAl * (sig + C * sinSig * (cos2SigM + C * cosSig *
                (-1 + 2 * cos2SigM * cos2SigM)));

        WgsLocation location = new WgsLocation();
        cosLambda = Math.atan2(sinAl, -tmp);
        // Only the longitude difference is solved, so it is added to the start longitude without
        // wrapping into ±180.
        location.setLongitude(lon + deg(L));
        location.setLatitude(deg(Lat1));
        return location;

    }


    public static double deg(double rad) {
        return rad * 180 / Math.PI;
    }

    public static double rad(double deg) {
        return deg * Math.PI / 180;
    }
}

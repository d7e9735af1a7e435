/*
 * Fixed role codes, unit codes and extension-type numbers. AccountManager compares them against
 * the current role's code, picks between the unit codes, and matches the numbers against the
 * current user's extension type.
 */
package com.belrania.lanch.rl.share.account;

public class AccountConstants {
    //巡查员
    public static final String XCY = "ROLE_XCY";

    public static final String FHZ = "ROLE_FHZ";
    public static final String FZHZ = "ROLE_FZHZ";
    //河(湖)长
    public static final String HZ = "ROLE_HZ";
    public static final String ZHZ = "ROLE_ZHZ";
    //河长办负责人
    public static final String HZB = "ROLE_HZB";

    public static final String FZDC = "ROLE_FZDC";
    public static final String LLY = "ROLE_LLY";


    //============================
    public static final String PC_CZY = "ROLE_PC_CZY";
    public static final String ZDC = "ROLE_ZDC";
    public static final String DCZ = "ROLE_DCZ";
    //数据管理人员
    public static final String DATA_MANAGER = "ROLE_data";

    public static final String HDZ = "ROLE_HDZ";
    public static final String GQZ = "ROLE_GQZ";
    public static final String LD_BM = "ROLE_LDBM";


    public static final String GQ_DZ = "ROLE_GQDZ";
    public static final String AX_FHZ = "ROLE_AXFHZ";
    public static final String AX_DZ ="ROLE_AXDZ";
    public static final String AX_HZ ="ROLE_AXHZ";


    public static final String JHTBY = "ROLE_JHTBY";
    public static final String JHSHY = "ROLE_JHSHY";
    public static final String TBY = "ROLE_TBY";
    public static final String SYSTEM_MANAGER = "SYSTEM_MANAGER";
    /**
     * hzbCode returns UNIT_HZB_YN when the application type is 3 or 4, otherwise UNIT_HZB.
     */
    public static final String UNIT_HZB = "HZB";
    public static final String UNIT_HZB_YN = "HZB_YNS";

    /**
     * Compared with AccountUser.getExtType(): EXT_PKZ in isPKZ and EXT_WRJ in isWRJ.
     */
    public static final int EXT_DEFAULT = 10;

    public static final int EXT_PKZ = 11;

    public static final int EXT_WRJ = 12;
    public static final String ROLE_YK = "ROLE_YK";

}

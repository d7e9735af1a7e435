// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk;

/** Response codes of the IM service. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** account or token wrong */
    int RES_EUNAUTHORIZED = 302;
    /** no permission (e.g. not the team owner) */
    int RES_ENO_PRIVILEGE = 403;
    /** object (account, team, message) does not exist */
    int RES_ENONEXIST = 404;
    /** parameter error */
    int RES_EPARAM = 414;
    /** not connected / not logged in */
    int RES_ENETWORK = 415;
    /** operation expired, e.g. revoking a message older than the limit */
    int RES_EEXPIRED = 508;
    /** a member's team count is over the limit */
    int RES_ETEAM_LIMIT = 801;
    /** the team does not exist */
    int RES_ETEAM_NOT_EXIST = 803;
    /** the user is not a member of the team */
    int RES_ETEAM_NOT_MEMBER = 804;
    /** local exception */
    int RES_EXCEPTION = 1000;
}

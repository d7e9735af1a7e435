/*
 * Share targets; ForwardManager routes both Wx constants through one WeChat path.
 */
package com.belrania.lanch.rl.share.forward;

enum PlatForm {
    PlatFormQQ,
    PlatFormQZone,
    PlatFormWx,
    PlatFormWxLine
}

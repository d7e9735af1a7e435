// Stand-in for the Tencent QQ open SDK (not served by any registry): the result listener of a QQ
// request, with the members the app uses.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

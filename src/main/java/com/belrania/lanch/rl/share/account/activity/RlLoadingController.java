/*
 * Declares a loading controller view that adds nothing to LoadingControllerView.
 */
package com.belrania.lanch.rl.share.account.activity;

import com.belrania.develop.design.controller.LoadingControllerView;

public class RlLoadingController extends LoadingControllerView {
}

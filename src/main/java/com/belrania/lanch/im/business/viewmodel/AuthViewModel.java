/*
 * An application-scoped view model for login and registration that adds nothing to the base class
 * yet.
 */
package com.belrania.lanch.im.business.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * 登录、注册
 */
public class AuthViewModel extends AndroidViewModel {

    public AuthViewModel(@NonNull Application application) {
        super(application);
    }




}

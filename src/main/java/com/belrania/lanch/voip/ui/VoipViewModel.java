/*
 * Application-scoped ViewModel that has no fields or methods and only passes the Application to
 * AndroidViewModel.
 */
package com.belrania.lanch.voip.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VoipViewModel extends AndroidViewModel {

    public VoipViewModel(@NonNull Application application) {
        super(application);
    }
}

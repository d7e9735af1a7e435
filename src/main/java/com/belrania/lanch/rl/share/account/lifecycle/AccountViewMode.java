/*
 * Thin entry point for screens: each method forwards to the AccountRepository held in mRepository,
 * filling in the project id, app flag or GPS id from the account manager where the repository
 * needs them. Results come back through the repository's keyed success and failure events, except
 * for getUpdateVersion, which returns its own LiveData.
 */
package com.belrania.lanch.rl.share.account.lifecycle;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.SystemVersion;
import com.belrania.lanch.rl.share.repository.RlDisposable;

public class AccountViewMode extends LonHViewMode<AccountRepository> {


    public AccountViewMode(Application application) {
        super(application);
    }

    /**
     * The project id and app flag are read at call time, so a change in the account manager
     * applies to the next login.
     */
    public void loginWithAccount(String username,String password){
        String projectId = Share.getAccountManager().getProjectId();
        String appFlag = Share.getAccountManager().getAppFlag();
        mRepository.loginWithAccount(projectId,appFlag,username,password);
    }


    public void loginWithPhone(String phoneNum,String password){
        String projectId = Share.getAccountManager().getProjectId();
        String appFlag = Share.getAccountManager().getAppFlag();
        mRepository.loginWithPhone(projectId,appFlag,phoneNum,password);
    }


    public void accountInfo(){
        mRepository.accountInfo();
    }


    public void sendPhoneWithSms(String phone){
       String projectId = Share.getAccountManager().getProjectId();
        mRepository.sendPhoneWithSms(phone,projectId);
    }

    public void validToken(){
        mRepository.validToken();
    }

    public void getRiverLakes(String gpsId,String unitCode){
        mRepository.getRiverLakes(gpsId,unitCode);
    }

    public void getNextRiverLakes(String gpsId,String adcd,String unitCode,String query){
        mRepository.getNextRiverLakes(gpsId,adcd,unitCode,query);
    }

    /**
     * The first argument is passed to the repository as the account.
     */
    public void validOldPassword(String gpsId,String oldPwd){
        mRepository.validToOldPassword(gpsId,oldPwd);
    }

    public void changePassword(String gpsId,String oldPwd,String newPwd){
        mRepository.changePassword(gpsId,oldPwd,newPwd);
    }

    /**
     * Passes no callback, so the outcome is broadcast under the VERSION_UPDATE key.
     */
    public void checkUpdateVersion(){
        mRepository.checkUpdateVersion(null);
    }

    /**
     * The scanned code is sent together with the stored GPS id.
     */
    public void loginForScan(String scan){
        mRepository.loginScan(Share.getAccountManager().getGpsId(),scan);
    }

    /**
     * Each call starts a new check and returns a fresh LiveData, set through postValue, which may
     * be called from any thread. Failures, including the no-update case, leave the LiveData
     * without a value, so observers hear only about an available update.
     */
    public MutableLiveData<SystemVersion> getUpdateVersion(){
        MutableLiveData<SystemVersion> liveData = new MutableLiveData<>();
        mRepository.checkUpdateVersion(new RlDisposable<SystemVersion>() {
            @Override
            public void onResponse(SystemVersion data) {
                if (data != null){
                    liveData.postValue(data);
                }
            }

            @Override
            public void onFailure(String message, int e) {

            }
        });

        return liveData;
    }


    public void getGuestToken(){
        mRepository.getGuestToken();
    }
}

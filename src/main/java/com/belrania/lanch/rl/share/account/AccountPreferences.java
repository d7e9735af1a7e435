/*
 * Single shared-preferences file that holds the signed-in Account as Gson JSON under one fixed
 * key, and each RiverInformation as JSON under its gps id. init must run first; until then every
 * setter does nothing and every getter returns null.
 */
package com.belrania.lanch.rl.share.account;

import android.content.Context;

import com.google.gson.Gson;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.preferences.LonHSharePreferences;
import com.belrania.lanch.rl.share.account.mode.Account;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;

class AccountPreferences extends LonHSharePreferences {

	private static final String FILE_APP_PREFERENCES = "rl_share_account_file_preference";
	private static final String KEY_CURRENT_ACCOUNT = "account_current";
	private static final String KEY_CURRENT_RIVER = "account_history";
	private static AccountPreferences instance;
	/**
	 * TODO: 采用单例模式
	 *
	 * @param context
	 */
	public static void init(Context context) {
		if (instance == null) {
			// Only the first call creates the instance; the file name is fixed, so later contexts
			// are ignored.
			instance = new AccountPreferences(context, FILE_APP_PREFERENCES);
		}
	}

	private AccountPreferences(Context context, String prefrenceName) {
		super(context, prefrenceName);
	}

	/**
	 * TODO: 保存Account
	 */
	public static void setCurrentAccount(Account currentAccount){
		if (instance != null) {
			Gson gson = new Gson();
			String accountJson = gson.toJson(currentAccount);
			instance.put(KEY_CURRENT_ACCOUNT, accountJson);
		}
	}

	/**
	 * TODO: 删除currentuser
	 */
	public static void deleteAccount() {
		if (instance != null) {
			instance.clear();
		}
	}

	/**
	 * TODO: 获取当前登录用户
	 */
	public static Account getCurrentAccount() {
		if (instance != null) {
			// A missing key reads as "", which Helper.isEmpty turns into a null result instead of
			// a parse.
			String accountJson = instance.getString(KEY_CURRENT_ACCOUNT, "");
			if (!Helper.isEmpty(accountJson)) {
				Gson gson = new Gson();
				return gson.fromJson(accountJson, Account.class);
			}
		}
		return null;
	}


	//TODO: 保存当前监的河道选择
	public static void setRiverLake(RiverInformation riverInformation,String gpsId){
		if (instance != null) {
			Gson gson = new Gson();
			String riverJson = gson.toJson(riverInformation);
			// The gps id itself is the key, so each gps id keeps its own selection in the same
			// file as the account.
			instance.put(gpsId, riverJson);
		}
	}
	public static RiverInformation getRiverLake(String gpsId){
		if (instance != null) {
			String riverJson = instance.getString(gpsId, "");
			if (!Helper.isEmpty(riverJson)) {
				Gson gson = new Gson();
				return gson.fromJson(riverJson, RiverInformation.class);
			}
		}
		return null;
	}



}

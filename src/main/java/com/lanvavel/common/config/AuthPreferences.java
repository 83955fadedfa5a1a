/*
 * Keeps the signed-in user's account, token, profile fields and status flags in Prefs so any
 * screen can read login, VIP, activation and payment state without a server call. String getters
 * go through private helpers that pass "" as the default, except the i18n value, whose default is
 * "86"; integer flags default to 0. With that default, isVip, isActivate and isPay all report
 * false until a value is saved. logout wipes every preference but carries the language setting
 * across the wipe.
 */
package com.lanvavel.common.config;

import android.content.Context;
import android.content.Intent;

import com.lanvavel.util.storage.Prefs;

public class AuthPreferences {

    /**
     * The only public key; every other key is private and reached only through the accessors
     * below.
     */
    public static final String KEY_USER_Mobile = "wlc_mobile";

    private static final String KEY_USER_ACCOUNT = "nim_account";
    private static final String KEY_USER_TOKEN = "nim_token";
    private static final String KEY_USER_TO_ACCOUNT = "nim_to_account";
    private static final String KEY_USER_NAME = "nim_name";
    private static final String KEY_USER_I18N = "kpl_user_i18n";

    //用户ID
    private static final String USER_ID  = "nim_id";
    //用户JSON
    private static final String USER_JSON  = "nim_json";
    //用户STATUS，1 和 2 为 VIP
    private static final String USER_STATUS  = "nim_status";
    //用户激活状态
    private static final String USER_ACTIVATE  = "nim_activate";
    //用户支付状态
    private static final String USER_PAYSTATUS  = "nim_payStatus";

    public static void saveUserAccount(final String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserJson(final String json) {
        saveString(USER_JSON, json);
    }

    public static String getUserJson() {
        return getString(USER_JSON);
    }

    public static void saveUserId(final String userId) {
        saveString(USER_ID, userId);
    }

    public static String getUserId() {
        return getString(USER_ID);
    }

    public static void saveUserTel(final String mobile) {
        saveString(KEY_USER_Mobile, mobile);
    }

    public static String getUserTel() {
        return getString(KEY_USER_Mobile);
    }

    public static void saveUserName(String name) {
        saveString(KEY_USER_NAME, name);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static void saveUserI18N(String i18n) {
        saveString(KEY_USER_I18N, i18n);
    }

    /**
     * Falls back to "86" when no value was ever saved.
     */
    public static String getUserI18N() {
        return getString(KEY_USER_I18N, "86");
    }

    public static void saveUserToken(final String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /**
     * No method in this class writes IS_LOGIN, so saving an account or token here does not by
     * itself make this return true.
     */
    public static boolean isLogin() {
        return Prefs.getBoolean("IS_LOGIN",false);
    }

    /**
     * Returns false when logged in; otherwise starts the login screen by its class name and
     * returns true, so callers can stop with if (isNoLogin(ctx)) return;.
     */
    public static boolean isNoLogin(Context context) {
        if(isLogin()){
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.zalsafen.aipiano.module.login.LoginTelActivity");
        context.startActivity(intent);
        return true;
    }

    /**
     * The language value is read before clear() and written back after it, because clear() would
     * otherwise erase it; IS_FIRST_SPLASH_LOGIN is set to false after the wipe.
     */
    public static void logout() {
        int languageTag = Prefs.getInt("LANGUAGE_SYSTEM", 0);
        Prefs.clear();
        Prefs.putBoolean("IS_FIRST_SPLASH_LOGIN",false);
        Prefs.putInt("LANGUAGE_SYSTEM", languageTag);
    }

    public static void saveUserStatus(int status){
        Prefs.putInt(USER_STATUS, status);
    }

    public static int getUserStatus(){
        return Prefs.getInt(USER_STATUS,0);
    }

    public static void saveActivate(int isActivate){
        Prefs.putInt(USER_ACTIVATE, isActivate);
    }

    /**
     * True only for a stored value of exactly 1; 0 (the default), 2 or any other value gives
     * false.
     */
    public static boolean isActivate(){
        return Prefs.getInt(USER_ACTIVATE,0)==1;
    }

    public static void savePayStatus(int payStatus){
        Prefs.putInt(USER_PAYSTATUS, payStatus);
    }
    public static boolean isPay(){
        return Prefs.getInt(USER_PAYSTATUS,0)==1;
    }

    /**
     * Status 1 or 2 gives true; 0 (unset) or 3 gives false.
     */
    public static boolean isVip(){
        return getUserStatus() == 1  || getUserStatus() == 2;
    }

    public static void saveUserToAccount(String toUserAccount) {
        saveString(KEY_USER_TO_ACCOUNT, toUserAccount);
    }

    public static String getToUserAccount() {
        return getString(KEY_USER_TO_ACCOUNT);
    }

    private static void saveString(String key, String value) {
        Prefs.putString(key, value);
    }

    /**
     * Passes "" as the default, so a key that was never saved reads as empty text.
     */
    private static String getString(String key) {
        return Prefs.getString(key, "");
    }

    private static String getString(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }
}

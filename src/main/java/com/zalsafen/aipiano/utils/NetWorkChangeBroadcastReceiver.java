/*
 * Watches Wi-Fi and connectivity broadcasts. It posts 1 on the NetworkChange bus channel when a
 * Wi-Fi or mobile link connects, and 0 when the network is down or unavailable, showing or
 * dismissing a DialogNetBroken to match. The dialog field is state shared across broadcasts: it is
 * set when the dialog appears and cleared by its dismiss listener, so at most one dialog exists
 * per receiver.
 */
package com.zalsafen.aipiano.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.dialog.DialogNetBroken;
import com.lanvavel.util.log.LogUtil;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    private Activity activity;

    private DialogNetBroken dialogNetBroken;

    public NetWorkChangeBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without an Activity no dialog is ever shown; only the bus values are posted.
     */
    public NetWorkChangeBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Wi-Fi on/off changes are only logged; the extra defaults to 0 when absent.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //获取联网状态的NetworkInfo对象
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                //if the network is available and connected
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    // Connected links of other types fall through with no post and no dismissal.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogUtil.i("TAG", getConnectionType(info.getType()) + "连上");

                        LiveDataBus.INSTANCE.with("NetworkChange").postValue(1);

                        if (dialogNetBroken != null && dialogNetBroken.isShowing()) {
                            dialogNetBroken.dismiss();
                        }
                    }
                } else { //if the network isn't available and connected necessarily
                    // Any state other than connected-and-available lands here, including
                    // transitional ones, so 0 can be posted while a link is still being set up.
                    LogUtil.i("TAG", getConnectionType(info.getType()) + "断开");
                    LiveDataBus.INSTANCE.with("NetworkChange").postValue(0);
                    System.out.println("------------> Network is validate");
                    // Shows a dialog only if none is already up and the owning Activity can still
                    // host one.
                    if (dialogNetBroken == null && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        dialogNetBroken = new DialogNetBroken(context);
                        dialogNetBroken.setOnDismissListener(dialogInterface -> {
                            dialogNetBroken = null;
                        });
                        dialogNetBroken.show();
                    }
                }

            }
        }
    }

    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}

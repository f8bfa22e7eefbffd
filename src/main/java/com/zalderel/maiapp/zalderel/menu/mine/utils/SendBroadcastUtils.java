/*
 * Sends and subscribes to app-wide broadcasts keyed by the action strings declared here. Each send
 * helper builds an Intent that carries only its action, with no extras, and passes it to
 * Context.sendBroadcast. registerBroadcast subscribes a receiver to one action at a time, and
 * unregisterBroadcast removes it again.
 */
package com.zalderel.maiapp.zalderel.menu.mine.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class SendBroadcastUtils {

    //********************注册***************************
    public static final String BROAD_LOGIN = "broad_login";
    public static final String BROAD_LOGIN_OUT = "broad_login_out";
    //H5商品状态变化
    public static final String REFRESH_H5_GOODS_CART = "result_goods_cart";
    //刷新订单状态
    public static final String BROAD_REFRESH_ORDER_LIST="refresh_order_list";
    public static final String RESULT_REFRESH_ORDER_LIST="result_refresh_order_list";

    //登录发送的广播
    public static void login(Context context){
        Intent intent = new Intent(BROAD_LOGIN);
        context.sendBroadcast(intent);
    }
    //退出登录发送的广播
    public static void loginOut(Context context){
        Intent intent = new Intent(BROAD_LOGIN_OUT);
        context.sendBroadcast(intent);
    }
    //发生物品状态改变的时候
    public static void refreshH5Good(Context context) {
        Intent intent = new Intent(REFRESH_H5_GOODS_CART);
        context.sendBroadcast(intent);
    }


    //注册广播
    public static void registerBroadcast(Context context, BroadcastReceiver broadcastReceiver, String action) {

        IntentFilter intentFilter = new IntentFilter();
        // A null or empty action leaves the filter with no actions, yet the receiver is still
        // registered.
        if (!TextUtils.isEmpty(action)) {
            intentFilter.addAction(action);
        }
        context.registerReceiver(broadcastReceiver, intentFilter);

    }

    //解除广播
    public static void unregisterBroadcast(Context context, BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so calling this twice, or before registering, only prints a stack trace.
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

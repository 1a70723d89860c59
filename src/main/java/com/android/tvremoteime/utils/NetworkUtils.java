/*
 * Answers network questions from the active NetworkInfo of the application context and, while
 * listeners exist, passes connectivity broadcasts on to them. isConnected, getNetworkType and
 * isWifiConnected query the ConnectivityManager again on each call, and nothing is cached. The
 * static listener list and a single BroadcastReceiver are shared by the two synchronized register
 * methods. The receiver is created when the first listener arrives and unregistered once the list
 * is empty. Each broadcast classifies the network once and tells every listener.
 */
package com.android.tvremoteime.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.tvremoteime.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Network state of the device, read from the system's ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * A missing ConnectivityManager or no active network counts as disconnected.
     */
    public static boolean isConnected() {
        // Before an application context exists there is no system service to ask, so the answer
        // falls back to disconnected instead of failing.
        Context context = MyApplication.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public enum NetworkType {
        /**
         * NETWORK_NO means no connected active network; NETWORK_UNKNOWN means connected, but by a
         * type or mobile subtype the switch below does not map.
         */
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * Told when the device connects (with the new type) or loses its network.
     */
    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);
    }

    /**
     * Shared by all callers; onReceive iterates over a copy of it rather than the list itself.
     */
    private static final List<OnNetworkStatusChangedListener> statusListeners = new ArrayList<>();

    private static BroadcastReceiver statusReceiver;

    /**
     * Uses the same null checks as isConnected but returns the NetworkInfo itself, so
     * getNetworkType can read its type and subtype. It returns null when there is no context, no
     * manager or no active network.
     */
    private static NetworkInfo activeNetworkInfo() {
        Context context = MyApplication.getAppContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected() {
        return getNetworkType() == NetworkType.NETWORK_WIFI;
    }

    /**
     * Mobile networks are told apart by the radio technology of the connection.
     */
    public static NetworkType getNetworkType() {
        NetworkInfo info = activeNetworkInfo();
        // A network that exists but is still connecting counts as NETWORK_NO, which matches
        // isConnected.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return NetworkType.NETWORK_2G;
                    // IWLAN, cellular service carried over Wi-Fi, is grouped with LTE as 4G.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return NetworkType.NETWORK_UNKNOWN;
                    // Any other mobile subtype, for example UMTS or HSPA, is reported as 3G. A
                    // radio constant this switch does not list is also reported as 3G.
                    default:
                        return NetworkType.NETWORK_3G;
                }
            // Other connection types, for example Bluetooth or VPN, are reported as
            // NETWORK_UNKNOWN even though they are connected.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * The first listener starts watching connectivity changes on the application context.
     */
    public static synchronized void registerNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        // Null and listeners already in the list are ignored, so registering twice does not
        // deliver each change twice.
        if (listener == null || statusListeners.contains(listener)) {
            return;
        }
        statusListeners.add(listener);
        Context context = MyApplication.getAppContext();
        // With a null context the listener is still kept, but no receiver exists until a later
        // registration finds a context.
        if (statusReceiver == null && context != null) {
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The type is computed once per broadcast, so all listeners see the same
                    // value. Iterating a copy lets a listener unregister itself from its callback
                    // without breaking the loop.
                    NetworkType type = getNetworkType();
                    for (OnNetworkStatusChangedListener l : new ArrayList<>(statusListeners)) {
                        if (type == NetworkType.NETWORK_NO) {
                            l.onDisconnected();
                        } else {
                            l.onConnected(type);
                        }
                    }
                }
            };
            // The receiver is registered on the application context, so it does not depend on any
            // screen's lifetime. Only unregisterNetworkStatusChangedListener removes it.
            context.registerReceiver(statusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * The last listener stops the watching.
     */
    public static synchronized void unregisterNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        // Removing a listener that was never added changes nothing. Resetting statusReceiver to
        // null afterwards lets a later registration create and register a fresh one.
        statusListeners.remove(listener);
        Context context = MyApplication.getAppContext();
        if (statusListeners.isEmpty() && statusReceiver != null && context != null) {
            context.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }
}

/*
 * A test screen that logs advertising and install-referrer data. initData starts two background
 * threads: one reads the advertising ID and the limit-ad-tracking flag, and the other opens the
 * install-referrer connection. When setup reports code 0, the listener reads the referrer details
 * and logs them, then disconnect ends the connection and nulls the client, which makes later get
 * or disconnect calls do nothing.
 */
package com.renrovan.topgamers.activity;

import android.os.RemoteException;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.framework.base.BaseActivity;

import java.io.IOException;

public class HuaweiAdsTestActivity extends BaseActivity {

    private InstallReferrerClient mReferrerClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_huawei_ads_test;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    /**
     * Runs the advertising-ID lookup off the main thread. A Thread can be started only once, so
     * initData must not run twice on the same instance.
     */
    private Thread getIdentifierThread = new Thread() {
        @Override
        public void run() {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                if (info != null) {
                    Log.e(TAG, "info id=" + info.getId()
                            + ", isLimitAdTrackingEnabled=" + info.isLimitAdTrackingEnabled());
                }
            } catch (IOException e) {
                Log.e(TAG, "getAdvertisingIdInfo Exception: " + e.toString());
            }
        }
    };

    @Override
    public void initData() {
        getIdentifierThread.start();

        // The client is built before connectThread starts, because connect dereferences it without
        // a null check.
        mReferrerClient = InstallReferrerClient.newBuilder(this).setTest(false).build();
        connectThread.start();
    }

    private void connect(){
        mReferrerClient.startConnection(installReferrerStateListener);
    }

    /**
     * The null check covers calls made after disconnect, and the finally block ends the connection
     * whether the read succeeds or throws.
     */
    private void get(){
        if (mReferrerClient != null){
            try {
                ReferrerDetails referrerDetails = mReferrerClient.getInstallReferrer();
                if (referrerDetails != null){
                    Log.e(TAG, "referrerDetails.getInstallReferrer()..." + referrerDetails.getInstallReferrer());
                    Log.e(TAG, "referrerDetails.getReferrerClickTimestampMillisecond()..." + referrerDetails.getReferrerClickTimestampMillisecond());
                    Log.e(TAG, "referrerDetails.getInstallBeginTimestampMillisecond()..." + referrerDetails.getInstallBeginTimestampMillisecond());
                }
            } catch (RemoteException e) {
                Log.e(TAG, "getInstallReferrer RemoteException: " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "getInstallReferrer IOException: " + e.getMessage());
            } finally {
                disconnect();
            }
        }
    }

    /**
     * Clearing the field makes a repeat call a no-op.
     */
    private void disconnect(){
        if (mReferrerClient != null){
            mReferrerClient.endConnection();
            mReferrerClient = null;
        }
    }

    /**
     * Started once by initData, which by then has built mReferrerClient.
     */
    private Thread connectThread = new Thread(){
        @Override
        public void run() {
            connect();
        }
    };

    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            //与Ads Kit服务连接生成actionResponseCode取值
            switch (responseCode) {
                // Only code 0 goes on to read the referrer; the other codes are just logged and
                // leave the connection as it is.
                case 0:
                    //ServiceConnection连接成功，可调用方法接口
                    Log.e(TAG, "connect ads kit ok");
                    get();
                    break;
                case 1:
                    //服务连接不可用
                    Log.e(TAG, "SERVICE_UNAVAILABLE");
                    break;
                case 2:
                    //不支持的API接口
                    Log.e(TAG, "FEATURE_NOT_SUPPORTED");
                    break;
                default:
                    Log.e(TAG, "responseCode: " + responseCode);
                    break;
            }
        }

        // Only logs the disconnect; the client is not cleared or reconnected here.
        @Override
        public void onInstallReferrerServiceDisconnected() {
            //ServiceConnection断连
            Log.e(TAG, "onInstallReferrerServiceDisconnected");
        }
    };
}

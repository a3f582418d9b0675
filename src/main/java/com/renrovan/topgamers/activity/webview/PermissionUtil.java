/*
 * Runtime permission helpers for screens: version checks, checking single or listed permissions,
 * requesting only the denied ones, and a storage flow. checkStoragePermission either shows a
 * dialog that sends the user to the app's system settings page, when a stored preference flag is
 * set, or calls checkPermission. checkPermission requests WRITE_EXTERNAL_STORAGE through the
 * activity or, failing that, the fragment when checkPermissionIsAllGranted reports it missing.
 * That check also writes its result into TopGameApplication.isHasPermission and persists it to
 * shared preferences, so other code can read the last known state.
 */
package com.renrovan.topgamers.activity.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

	/*以下一些静态魔幻变量*/
	private static final String PERMISSIONS_AUDIO = "android.permission.RECORD_AUDIO";
	private static final String PERMISSIONS_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
	private static final String PERMISSIONS_PHONE = "android.permission.READ_PHONE_STATE";
	private static final String PERMISSIONS_ACCOUNTS = "android.permission.GET_ACCOUNTS";
	private static final String PERMISSIONS_WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	private static final String PERMISSIONS_READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

	private static PermissionUtil permissionUtil;

	/**
	 * Request code passed with each storage permission request below; the results come back to
	 * onRequestPermissionsResult tagged with it.
	 */
	public static final int MY_PERMISSION_REQUEST_CODE = 10000;


	/**
	 * 判断是不是6.0以上的版本
	 */
	public static final boolean isOverMarshmallow() {
		// Runtime permissions start at API 23 (M); below it permissions are granted at install
		// time.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 判断某个Activity是否有权限
	 */
	public static final boolean isPermissionValid(Activity activity, String mPermission) {
		boolean result ;
		try {
			// Below API 23 the permission counts as granted; any exception from the check yields
			// false.
			if (Build.VERSION.SDK_INT >= 23) {
				result = (ContextCompat.checkSelfPermission(activity,mPermission) == PackageManager.PERMISSION_GRANTED);
			} else{
				result = true;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 拿到某个context缺失的权限
	 */
	public static final List<String> findDeniedPermissions(Activity activity, List<String> mPermissionList) {
		// Null or empty input returns null, not an empty list, so callers must check for null.
		if(mPermissionList==null || mPermissionList.size()==0) return null;
		List<String> deniedPermissions = new ArrayList<String>();
		for(String permission : mPermissionList) {
			try {
				// Calls the API 23 Activity method directly; a permission whose check throws is
				// logged and left out of the result.
				if(activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					deniedPermissions.add(permission);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deniedPermissions;
	}

	/**
	 * request取得某个权限
	 */
	@TargetApi(23)
	public static final void requestPermissions(Activity activity,int mRequestCode, List<String> mPermissionList) {
		if(mPermissionList==null || mPermissionList.size()==0) return;
		if(!isOverMarshmallow()){
			/*这货连key都没有*/
			return;
		}
		List<String> deniedPermissions = PermissionUtil.findDeniedPermissions(activity,mPermissionList);
		// If nothing is denied no request is made, so no permission result callback follows.
		if( deniedPermissions!=null && deniedPermissions.size()>0 ) {
			activity.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), mRequestCode);
		}
	}

	public static void startForStoragePermission(final Context activity) {
		Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: URI opens this app's details page in system settings; the context must be
		// an Activity for the cast below, and the result arrives with request code 2000.
		localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
		((Activity) activity).startActivityForResult(localIntent, 2000);
	}

	public static void checkStoragePermission(final Context mContext, Activity activity, Fragment fragment) {
		// The flag defaults to false when never stored, so that case goes straight to the system
		// request.
		boolean shouldShowRequestPermissionRationale = SharedPreferencesUtil.getBoolean("shouldShowRequestPermissionRationale", false);
		if (shouldShowRequestPermissionRationale) {
			DialogUtils.getInstance().showPermissionDialog(mContext, new DialogUtils.OnClickDialogButtonListener() {
				@Override
				public void onClickSubmit(Object object) {
					startForStoragePermission(mContext);
				}

				@Override
				public void onClickCancel(UiLibHideMenuDialog mDialog, TextView tv, TextView tv1, TextView tv2) {
					mDialog.setDilogNoDissmiss(false);
					mDialog.dismiss();
				}
			});
		} else {
			PermissionUtil.checkPermission(mContext, activity, fragment);
		}
	}

	/**
	 * Requests only when storage is not yet granted; the activity is preferred over the fragment,
	 * and if both are null nothing happens.
	 */
	public static void checkPermission(Context context, Activity mActivity, Fragment mFragment) {
		if (!PermissionUtil.checkPermissionIsAllGranted(context)) {
			if (mActivity != null) {
				ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PermissionUtil.MY_PERMISSION_REQUEST_CODE);
			} else if (mFragment != null) {
				mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PermissionUtil.MY_PERMISSION_REQUEST_CODE);
			}
		}
	}
	public static boolean checkPermissionIsAllGranted(Context context) {
		String needRequestPermissinslist[] = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		// Starts false and is set per entry; the first denied entry stores false and stops the
		// loop. With the single storage entry granted, the loop sets true and the block below
		// stores true.
		boolean allgranted = false;
		for (int i = 0; i < needRequestPermissinslist.length; i++) {
			int checkSelfPermission = ContextCompat.checkSelfPermission(context, needRequestPermissinslist[i]);
			if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
				allgranted = false;
				TopGameApplication.isHasPermission=false;
				SharedPreferencesUtil.saveBoolean("isHasPermission",TopGameApplication.isHasPermission);
				break;
			} else {
				allgranted = true;
			}
		}
		if(allgranted){
			TopGameApplication.isHasPermission=true;
			SharedPreferencesUtil.saveBoolean("isHasPermission",TopGameApplication.isHasPermission);
		}

		return allgranted;
	}

}

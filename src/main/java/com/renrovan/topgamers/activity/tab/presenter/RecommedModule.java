/*
 * Sends the like or unlike request for a recommended video as a form POST carrying the video id
 * and flag, signed with the account's sign secret, and hands the result straight to the caller's
 * CallBack.
 */
package com.renrovan.topgamers.activity.tab.presenter;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.TreeMap;

public class RecommedModule {


	//推荐视频媒体播放页面，点赞接口
	public void fabulousVideo(String videoId, boolean flag, CallBack callBack) {
		// TreeMap keeps parameters sorted by key; the same map is given to both hash helpers and
		// sent as the form body.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("id", videoId);
		// The flag is sent as the text "true" or "false".
		params.put("flag", String.valueOf(flag));
		PostFormBuilder builder = OkHttpUtils.post().url(HttpValue.HTTP_POST_ZAN);
		builder.params(params)
				.addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
				.addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
				.build().execute(callBack);
	}

}

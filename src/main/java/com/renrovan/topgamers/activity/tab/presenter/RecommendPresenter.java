/*
 * Issues the network requests behind the recommended-video player and reports results to an
 * IRecommendView: deleting a video, paging its bullet comments, liking, reporting watch time and
 * following users. Each request builds a sorted TreeMap of parameters and sends it with a "sign"
 * header computed from the account's sign secret and a "tsign" header computed from the same map.
 * Each CallBack override checks mView for null, so results arriving before attachView are dropped.
 * Likes go through RecommedModule; the rest build their requests here.
 */
package com.renrovan.topgamers.activity.tab.presenter;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.tab.view.IRecommendView;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class RecommendPresenter {

	/**
	 * Builds the like request; this presenter only interprets its result.
	 */
	private RecommedModule mModule;
	private Context mContext;
	private IRecommendView mView;

	public RecommendPresenter(Context context) {
		mContext = context;
		mModule = new RecommedModule();
	}

	public void attachView(IRecommendView view) {
		this.mView = view;
	}

	/**
	 * 删除当前视频
	 *
	 * @param videoId --视频id
	 */
	public void deleteCurrentVideo(int videoId, final boolean isEnd) {
		// The view is told only in onNoData, and isEnd is simply passed back to it.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("id", String.valueOf(videoId));
		GetBuilder builder = OkHttpUtils.get().url(HttpValue.HTTP_GET_API_VIDEO_DEL);
		builder.params(params).addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
				.addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params)).build().execute(new CallBack() {
			@Override
			public void onNoData(String msg) {
				if (mView != null) {
					mView.realeaseVideoPosition(isEnd);
				}
			}
		});
	}

	/**
	 * 获取弹幕列表数据
	 */
	public void getReplyList(final int pageNo, final int lastId, int videoId, final boolean isRefresh) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		// -1 means no lastId, so the parameter is left out of both the form and the signatures.
		if (lastId != -1) {
			params.put("lastId", String.valueOf(lastId));
		}
		params.put("pageNo", String.valueOf(pageNo));
		// Asks for up to 10 comments per page.
		params.put("length", "10");
		params.put("videoId", String.valueOf(videoId));
		PostFormBuilder builder = OkHttpUtils.post().url(HttpValue.HTTP_POST_REPLY_LIST);
		builder.params(params)
				.addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
				.addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
				.build().execute(new CallBack() {
			@Override
			public void onResponse(String response) {
				// The body is parsed as a JSON array of MarqueeBean into a LinkedList.
				List<MarqueeBean> list = new Gson().fromJson(response, new TypeToken<LinkedList<MarqueeBean>>() {
				}.getType());
				if (mView != null) {
					// The second argument is true for a refresh or for page 1; isRefresh false
					// with pageNo 2 gives false.
					mView.getReplyListSuccess(list, isRefresh ? true : pageNo == 1);
				}
			}

			@Override
			public void onNoData(String msg) {
				super.onNoData(msg);
				if (mView != null) {
					// No data is reported as a null list with false, so the view must handle null.
					mView.getReplyListSuccess(null, false);
				}
			}
		});
	}

	//推荐视频媒体播放页面，点赞接口
	public void fabulousVideo(String videoId, final boolean flag, final int position) {
		mModule.fabulousVideo(videoId, flag, new CallBack() {

			@Override
			public void onResponse(String response) {
				// Only the exact reply "0" counts as success; any other body leaves the view
				// unchanged.
				if (response.equals("0")) {
					// flag true was a like, so the count goes up; false was an unlike, so it goes
					// down.
					if (flag) {
						if (mView != null) {
							mView.addFabulousVideoView(position);
						}
					} else {
						if (mView != null) {
							mView.reduceFabulousVideoView(position);
						}
					}
					if (mView != null) {
						// After either change the view is asked to broadcast the updated video
						// info.
						mView.sendVideoInfoChangedBroad(position);
					}
				}
			}
		});
	}

	public void sendVideoTime(String id, final String type, String t) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("id", id);
		params.put("type", type);
		// t is sent only when it equals "1"; any other value, including null, is left out.
		if ("1".equals(t)) {
			params.put("t", t);
		}
		GetBuilder builder = OkHttpUtils.get().url(HttpValue.HTTP_GET_API_VIDEO_TIME);
		builder.params(params).addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
				.addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params)).build().execute(new CallBack() {

			@Override
			public void onNoData(String msg) {
				super.onNoData(msg);
				// Only type "0" notifies the view, and only through onNoData.
				if ("0".equals(type)) {
					if (mView != null) {
						mView.sendVideoTimeSuccessed();
					}
				}
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
			}
		});
	}

	/**
	 * 关注用户
	 */
	public void attentionUser(final int userId) {

		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("id", String.valueOf(userId));
		// flag is always "true", so this call only follows and never unfollows.
		params.put("flag", String.valueOf("true"));

		PostFormBuilder builder = OkHttpUtils.post().url(HttpValue.HTTP_POST_API_ATTENTION_USER);
		builder.params(params)
				.addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
				.addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
				.build().execute(new CallBack() {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				if (mView != null) {
					// Any response body counts as success.
					mView.attentionUserSuccess();
				}
			}
		});
	}

	public void isFollowUser(int followuid, final View view) {
		TreeMap<String, String> params = new TreeMap<>();
		params.put("id", String.valueOf(followuid));
		PostFormBuilder builder = OkHttpUtils.post().url(HttpValue.HTTP_POST_API_IS_FOLLOW);
		builder.params(params)
				.addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
				.addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
				.build().execute(new CallBack() {
			@Override
			public void onResponse(String response) {
				if (view != null) {
					// Boolean.parseBoolean gives true only for "true" in any letter case, which
					// hides the view; any other body, including null, shows it.
					view.setVisibility(Boolean.parseBoolean(response) ? View.GONE : View.VISIBLE);
				}
			}
		});

	}

}

/*
 * Persists a Sina Weibo Oauth2AccessToken in the SianToken storage file and rebuilds one from it.
 * writeAccessToken stores uid, token and expiry under three keys, readAccessToken reads the same
 * keys back into a new object, and clear targets the whole file.
 */
package com.garratia.hbmobile.app.util;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.garratia.hbmobile.app.staticclass.StaticClassShared;
import com.xxs.sdk.util.SharedUtil;

public class SinaTokenUtil {
	
	/**
	 * 保存Accesstoken到SharedPreferences
	 * @param mAccessToken
	 */
	public static void writeAccessToken(Oauth2AccessToken mAccessToken) {
		// A null token writes nothing, so any previously saved values stay in place.
		if (null != mAccessToken) {
			SharedUtil.writeSharedMethod(StaticClassShared.SianToken.SHARED_FILENAME, StaticClassShared.SianToken.KEY_UID, mAccessToken.getUid());
			SharedUtil.writeSharedMethod(StaticClassShared.SianToken.SHARED_FILENAME, StaticClassShared.SianToken.KEY_ACCESS_TOKEN, mAccessToken.getToken());
			SharedUtil.writeSharedMethod(StaticClassShared.SianToken.SHARED_FILENAME, StaticClassShared.SianToken.KEY_EXPIRES_IN, mAccessToken.getExpiresTime());
		}
	}

	/**
	 * 获取Accesstoken
	 */
	public static Oauth2AccessToken readAccessToken() {
		Oauth2AccessToken mAccessToken = new Oauth2AccessToken();
		// Each read passes a fallback, so reading before any write still returns a new, non-null
		// token, with an empty uid and token and an expiry of 0.
		mAccessToken.setUid((String)SharedUtil.readSharedMethod(StaticClassShared.SianToken.SHARED_FILENAME, StaticClassShared.SianToken.KEY_UID, ""));
		mAccessToken.setToken((String)SharedUtil.readSharedMethod(StaticClassShared.SianToken.SHARED_FILENAME, StaticClassShared.SianToken.KEY_ACCESS_TOKEN, ""));
		// The fallback is the long literal 0l, so the boxed default matches the Long cast.
		mAccessToken.setExpiresTime((Long)SharedUtil.readSharedMethod(StaticClassShared.SianToken.SHARED_FILENAME, StaticClassShared.SianToken.KEY_EXPIRES_IN, 0l));
		return mAccessToken;
	}

	
	public static void clear(){
		// Only the file name is passed, not a key, so the call targets the whole token file rather
		// than one entry.
		SharedUtil.removeSharedMethod(StaticClassShared.SianToken.SHARED_FILENAME);
	}
}

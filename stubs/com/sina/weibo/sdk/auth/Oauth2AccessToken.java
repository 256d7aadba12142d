// Stand-in for the outside share service (microblog), written for this project: a sign-in token
// (user id, token, absolute expiry in ms).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    /** Reads "uid", "access_token" and "expires_in" (seconds from now) from a sign-in result. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            accessToken.setUid(values.getString("uid"));
            accessToken.setToken(values.getString("access_token"));
            try {
                long seconds = Long.parseLong(values.getString("expires_in", "0"));
                if (seconds > 0) {
                    accessToken.setExpiresTime(System.currentTimeMillis() + seconds * 1000L);
                }
            } catch (NumberFormatException e) {
                accessToken.setExpiresTime(0L);
            }
        }
        return accessToken;
    }

    /** A token is usable when it is not empty and, if it has an expiry, not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token)
                && (expiresTime == 0L || System.currentTimeMillis() < expiresTime);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}

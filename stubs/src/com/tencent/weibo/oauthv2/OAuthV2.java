// Stand-in for the Tencent Weibo SDK's OAuthV2: holds a token.
package com.tencent.weibo.oauthv2;

public class OAuthV2 {
	private String accessToken = "", expiresIn = "", openid = "", openkey = "", authorizeCode = "";

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenid() {
		return openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public String getAuthorizeCode() {
		return authorizeCode;
	}
}

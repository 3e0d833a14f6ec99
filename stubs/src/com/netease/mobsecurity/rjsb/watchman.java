// Stand-in for NetEase's watchman (device check): hands out a fresh token.
package com.netease.mobsecurity.rjsb;

import java.util.UUID;

public class watchman {
	public static String getToken(String productId) {
		return "watchman-" + UUID.randomUUID();
	}
}

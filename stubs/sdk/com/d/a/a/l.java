package com.d.a.a;

/**
 * Plain stand-in for the Sina Weibo SDK's exception (not the real SDK).
 */
public class l extends Exception {
	public l(String message) {
		super(message);
	}
}

package com.d.a.a;

/**
 * Plain stand-in for the Sina Weibo SDK's dialog error (not the real SDK).
 */
public class k extends Exception {
}

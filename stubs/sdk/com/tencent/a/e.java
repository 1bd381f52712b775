package com.tencent.a;

/**
 * Plain stand-in for the QQ Connect SDK's network-unavailable exception (not the real SDK).
 */
public class e extends Exception {
}

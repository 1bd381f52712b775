package com.tencent.a;

/**
 * Plain stand-in for the QQ Connect SDK's HTTP status exception (not the real SDK).
 */
public class c extends Exception {
}

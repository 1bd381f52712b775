package com.tencent.tauth;

/**
 * Plain stand-in for the QQ Connect SDK's UI error (not the real SDK).
 */
public class UiError {
}

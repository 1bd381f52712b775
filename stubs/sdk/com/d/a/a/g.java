package com.d.a.a;

import android.os.Bundle;

/**
 * Plain stand-in for the Sina Weibo SDK's auth listener (not the real SDK): the sign-in answer
 * arrives here as onComplete a(Bundle), dialog error a(k), cancel a() or SDK error a(l).
 */
public interface g {
	void a(Bundle values);

	void a(k e);

	void a();

	void a(l e);
}

/*
 * Callback that ignores both outcomes; SinaShareThread hands it out for the post and follow calls
 * whose results are not needed.
 */
package com.eldero.pertool.android.login;

import com.d.a.a.b.h;
import com.d.a.a.l;

class SinaEmptyCallback implements h {
	final SinaShareThread owner;

	SinaEmptyCallback(SinaShareThread owner) {
		this.owner = owner;
	}

	@Override
	public void a(String response) {
		// 无需回调处理
	}

	@Override
	public void a(l e) {
		// 无需回调处理
	}
}

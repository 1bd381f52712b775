package com.d.a.a.b;

import com.d.a.a.l;

/**
 * Plain stand-in for the Sina Weibo SDK's request listener (not the real SDK): a(String) gets the
 * JSON answer of a request, a(l) its error.
 */
public interface h {
	void a(String response);

	void a(l e);
}

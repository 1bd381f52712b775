/*
 * Confirm handler that removes the binding of the share account captured when the dialog was
 * built, through ManagerBind.removeBinding.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;

import com.eldero.platform.share.auth.ShareAccount;

class ShareCancelListener implements DialogInterface.OnClickListener {
	final ManagerBind outer;
	private final ShareAccount target;
	ShareCancelListener(ManagerBind managerBind, ShareAccount shareTarget) {
		outer = managerBind;
		target = shareTarget;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.removeBinding(target);
	}
}

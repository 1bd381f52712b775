/*
 * Maps a tapped row of the binding list to a share account object and its display name. A bound
 * account goes to confirmCancelBind; an unbound one goes to logoutAccount.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.platform.share.auth.QzoneAuthState;
import com.eldero.platform.share.auth.RenrenAuthState;
import com.eldero.platform.share.auth.ShareAccount;
import com.eldero.platform.share.auth.ShareSessionCleaner;
import com.eldero.platform.share.auth.ShareUserCleaner;
import com.eldero.platform.share.auth.YoudaoAuthState;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Written by onItemClick for the tapped row and read right after the switch in the same call.
	 */
	ShareAccount shareTarget;
	String shareName;
	final ManagerBind outer;
	
	ShareItemClickListener(ManagerBind managerBind) {
		outer = managerBind;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows 0 to 4 each create a different account type, built with the activity as context,
		// and load a matching name string resource.
		switch (position) {
		case 0:
			// The Sina Weibo account for position 0 is also kept on the activity.
			outer.sinaAuth = new ShareSessionCleaner(outer);
			shareTarget = outer.sinaAuth;
			shareName = outer.getString(R.string.sina);
			break;
		case 1:
			shareTarget = new ShareUserCleaner(outer);
			shareName = outer.getString(R.string.qweibo);
			break;
		case 2:
			shareTarget = new RenrenAuthState(outer);
			shareName = outer.getString(R.string.renren);
			break;
		case 3:
			shareTarget = new QzoneAuthState(outer);
			shareName = outer.getString(R.string.qzone);
			break;
		case 4:
			shareTarget = new YoudaoAuthState(outer);
			shareName = outer.getString(R.string.youdao_note);
			break;
		}
		// isBound selects the path. The name is passed only to confirmCancelBind, presumably for
		// its prompt, while logoutAccount receives just the account.
		if (shareTarget.isBound()) {
			outer.confirmCancelBind(shareTarget, shareName);
		} else {
			outer.logoutAccount(shareTarget);
		}
	}
}

/*
 * Footer click handler that hides the footer text, shows its progress indicator, then asks
 * InfoList to load more entries.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class InfoListToggleClickListener implements View.OnClickListener {
	final InfoList outer;
	InfoListToggleClickListener(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onClick(View v) {
		outer.footText.setVisibility(View.INVISIBLE);
		outer.footProgress.setVisibility(View.VISIBLE);
		outer.loadMore();
	}
}

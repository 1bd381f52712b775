/*
 * Opens a tapped InfoList entry. Plain entries are marked read and shown in Content along with the
 * whole list and paging context; entries with a topic id open a nested InfoList.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;


class InfoListItemClickListener implements AdapterView.OnItemClickListener {
	final InfoList outer;
	InfoListItemClickListener(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter positions run one ahead of infoList indices, so tapping position 3 reads
		// infoList index 2. The saved scrollPosition uses the same shifted index.
		outer.scrollPosition = position - 1;
		String speId = outer.infoList.get(position - 1).getSpeId();
		// A record with a non-empty speId other than "0" opens another InfoList for that topic
		// instead of the content page.
		if (TextUtils.isEmpty(speId) || "0".equals(speId)) {// 如果id为空或者为0，那么转到内容页面。
			// The read flag is set in memory and also persisted through infoDao, so the list and
			// the stored record agree.
			outer.infoList.get(position - 1).setRead(true);
			outer.infoDao.markRead(outer, outer.infoList
					.get(position - 1),outer.from);
			Intent intent = new Intent();
			intent.putExtra("page", InfoList.pageIndex);
			intent.putExtra("ordertype", outer.viewTypeDefault);
			intent.putExtra("from", outer.from);
			intent.putExtra("infoEntityList",
					outer.infoList);
			intent.putExtra("index", position - 1);
			intent.putExtra("resid", outer.resId);
			intent.setClass(outer, Content.class);
			// Started for a result with request code 0, so InfoList gets a result callback when
			// Content closes.
			outer.startActivityForResult(intent, 0);
		} else {
			Intent intent = new Intent();
			intent.setClass(outer, InfoList.class);
			// The nested list gets "self" as its from value and the topic id as "i_speid", instead
			// of the paging extras Content receives.
			intent.putExtra("from", "self");
			intent.putExtra("i_speid", speId);
			outer.startActivity(intent);
		}
	}
}

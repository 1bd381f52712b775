/*
 * Toggles a tapped entry in the OfflineDownloadSelect selection, reusing the entity's subscribed
 * flag as its checked mark. A set flag is cleared and the entity is removed from selectedList.
 * Otherwise the flag is set and the entity is added.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.pertool.model.entity.ResEntity;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineDownloadSelect activity;

    SelectItemClickListener(OfflineDownloadSelect activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResEntity entity = this.activity.entityList.get(position);
        if(entity.isSubed()) {
            entity.setSubed(false);
            this.activity.selectedList.remove(entity);
        } else {
            entity.setSubed(true);
            this.activity.selectedList.add(entity);
        }

        // resAdapter may still be null, in which case the flag and list change but no row is
        // redrawn.
        if(this.activity.resAdapter != null) {
            this.activity.resAdapter.notifyDataSetChanged();
        }

    }
}

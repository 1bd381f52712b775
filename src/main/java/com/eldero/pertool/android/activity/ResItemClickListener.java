/*
 * Routes a tap on a resource list row, choosing one of three paths by the entry's type and child
 * flag. It can open the reclassify view for that resource id, drill into the entry's children on
 * this screen, or open InfoList for a leaf entry. In each case it first records the tapped
 * position on ResSort.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.pertool.android.adapter.ResListAdapter;
import com.eldero.pertool.model.entity.ResEntity;

class ResItemClickListener implements AdapterView.OnItemClickListener {
    final ResSort sort;

    ResItemClickListener(ResSort sort) {
        this.sort = sort;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before branching, so later handlers and callbacks that use resPosition find the
        // tapped row.
        this.sort.resPosition = position;
        // The entity is read from the adapter's own resources list, so position indexes what is
        // actually displayed.
        ResListAdapter resListAdapter = (ResListAdapter)parent.getAdapter();
        ResEntity resEntity = resListAdapter.resources.get(position);
        Intent resIntent;
        // Type "4" opens the reclassify view.
        if("4".equals(resEntity.getResourceType())) {
            resIntent = new Intent();
            resIntent.setClass(this.sort, ReclassifyViewActivity.class);
            resIntent.putExtra("resId", resEntity.getResourceId());
            this.sort.startActivity(resIntent);
        } else if(resEntity.isHasChild()) {
            this.sort.currentSortId = resEntity.getResourceId();
            this.sort.loadResources(resEntity.getResourceId());
        } else if(!resEntity.isHasChild()) {
            resIntent = new Intent();
            // Saves the first visible row in selectionIndex just before leaving for InfoList.
            this.sort.selectionIndex = this.sort.resListView.getFirstVisiblePosition();
            resIntent.setClass(this.sort, InfoList.class);
            resIntent.putExtra("resEntity", resEntity);
            // Passes the origin tag "res" and the entity's subscribed flag along with the entity
            // itself.
            resIntent.putExtra("from", "res");
            resIntent.putExtra("issubed", resEntity.isSubed());
            this.sort.startActivity(resIntent);
        }

    }
}

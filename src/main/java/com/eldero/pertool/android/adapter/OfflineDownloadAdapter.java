/*
 * Shows a ResEntity list for offline download, one row per entity with its resource name and its
 * getResSubscribe text. A row is inflated only when convertView is null. The new row's two
 * TextViews are kept in an OfflineItemHolder stored as the view tag, so recycled rows are rebound
 * through setHolder without further lookups.
 */
package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.ResEntity;

import java.util.ArrayList;

public class OfflineDownloadAdapter extends BaseAdapter {
    private ArrayList<ResEntity> resList;
    private Context context;

    public OfflineDownloadAdapter(ArrayList<ResEntity> resList, Context context) {

        this.resList = resList;
        this.context = context;
    }

    @Override
    public int getCount() {

        return resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // position must be within resList, or get throws IndexOutOfBoundsException.
        ResEntity tmpResEntity = resList.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.offdownload_item, null);
            OfflineItemHolder infoHolder = new OfflineItemHolder(this);
            infoHolder.resNameView = (TextView) view
                    .findViewById(R.id.offline_item_resname);
            infoHolder.progressView = (TextView) view
                    .findViewById(R.id.offline_item_progress);
            view.findViewById(R.id.offline_item_dingyue);
            view.setTag(infoHolder);
        } else {
            view = convertView;
        }
        // Every row passed back as convertView must carry an OfflineItemHolder tag, or this cast
        // fails.
        OfflineItemHolder infoHolder = (OfflineItemHolder) view.getTag();
        setHolder(infoHolder, tmpResEntity);

        return view;
    }

    private void setHolder(OfflineItemHolder infoHolder, ResEntity tmpResEntity) {
        // Both texts are set on every bind, so a recycled row never shows the previous entity's
        // values.
        infoHolder.resNameView.setText(tmpResEntity.getResourceName());
        infoHolder.progressView.setText(tmpResEntity.getResSubscribe());
    }

}

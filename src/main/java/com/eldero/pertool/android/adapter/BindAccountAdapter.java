/*
 * Builds a fixed five-row list of external sharing accounts. Each row gets an icon chosen by the
 * night-mode flag, a fixed display name, and a bind label. The label is chosen by asking that
 * account's auth-state object whether isAuthorized() is true. Rows are tied to positions in
 * getView rather than to a backing list, so getCount supplies only the count and getItem and
 * getItemId echo the position. Auth state is read again each time a row is built, so
 * notifyDataSetChanged after binding or unbinding is enough to refresh the labels.
 */
package com.eldero.pertool.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.platform.share.auth.ShareSessionCleaner;
import com.eldero.platform.share.auth.ShareUserCleaner;
import com.eldero.platform.share.auth.RenrenAuthState;
import com.eldero.platform.share.auth.QzoneAuthState;
import com.eldero.platform.share.auth.YoudaoAuthState;

public class BindAccountAdapter extends BaseAdapter{
    /**
     * Serves both as the inflater context for rows and as the Context handed to every auth-state
     * object.
     */
    private Activity activity;
    /**
     * Only chooses between the two drawable sets; it is fixed at construction, so a mode change
     * needs a new adapter.
     */
    private boolean nightMode;

    public BindAccountAdapter(Activity activity, boolean nightMode){
        this.activity = activity;      
        this.nightMode = nightMode;
    }

    @Override
    public int getCount() {
        // Must match the position branches in getView (0 to 4); any extra position would produce a
        // row that keeps the layout's default image and texts.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // The position stands in for the item because each row's content comes from its position
        // alone.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A fresh row is inflated on every call and convertView is ignored, so a recycled row can
        // never keep another account's name or label; with a null parent the layout's root layout
        // params are not resolved against the list.
        convertView = LayoutInflater.from(activity).inflate(R.layout.bind_account_itemlist, null);
        TextView nameView = (TextView)convertView.findViewById(R.id.account_name);
        TextView bindView = (TextView)convertView.findViewById(R.id.account_bind);
        ImageView imgView = (ImageView)convertView.findViewById(R.id.account_img);
        // Every branch follows the same steps: icon by mode, fixed name, then the bind label from
        // a newly created auth-state object for that account.
        if(position == 0){
            
            // A false flag selects the night_ drawable and a true flag selects the plain one.
            if (!nightMode) {
                imgView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.night_third_sina));
            }else{
                imgView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.thirds_sina));
            }
            
            nameView.setText("新浪微博");
            // A new auth-state object is built on each getView call, so the label always reflects
            // the stored authorization at the moment the row is drawn.
            ShareSessionCleaner sinaAuth = new ShareSessionCleaner(activity);
            boolean hasSinaSession = sinaAuth.isAuthorized();
            if(hasSinaSession){
                // An authorized account shows "取消授权" (revoke authorization); otherwise the row
                // shows "授权" (authorize).
                bindView.setText("取消授权");
            }else{
                bindView.setText("授权");
            }
            
        }else if(position == 1){
            
            if (!nightMode) {
                imgView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.night_third_qq));
            }else{
                imgView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.thirds_qq));
            }
            
            nameView.setText("腾讯微博");
            ShareUserCleaner tencentAuth = new ShareUserCleaner(activity);
            boolean hasQQSession = tencentAuth.isAuthorized();
            
            if(hasQQSession){
                bindView.setText("取消授权");
            }else{
                bindView.setText("授权");
            }
        }else if(position == 2){
            
            if (!nightMode) {
                imgView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.night_third_renren));
            }else{
                imgView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.thirds_renren));
            }
            
            nameView.setText("人人网");
            RenrenAuthState renrenAuth = new RenrenAuthState(activity);
            boolean hasRenrenSession = renrenAuth.isAuthorized();
            if (hasRenrenSession) {
                bindView.setText("取消授权");
            }else {
                bindView.setText("授权");
            }
        }else if (position == 3) {

            if (!nightMode) {
                imgView.setImageDrawable(this.activity.getResources()
                        .getDrawable(R.drawable.night_qzone));
            } else {
                imgView.setImageDrawable(this.activity.getResources()
                        .getDrawable(R.drawable.third_qzone));
            }
            nameView.setText("QQ空间");
            
            QzoneAuthState qZoneAuth = new QzoneAuthState(activity);
            boolean hasQzoneSession = qZoneAuth.isAuthorized();
            if(hasQzoneSession){
                bindView.setText("取消授权");
            }else{
                bindView.setText("授权");
            }
            
        }else if (position == 4) {

            if (!nightMode) {
                imgView.setImageDrawable(this.activity.getResources()
                        .getDrawable(R.drawable.night_youdao_bind));
            } else {
                imgView.setImageDrawable(this.activity.getResources()
                        .getDrawable(R.drawable.youdao_bind));
            }
            
            nameView.setText("有道云笔记");
            
            YoudaoAuthState youdaoAuth = new YoudaoAuthState(activity);
            boolean hasYoudaoSession = youdaoAuth.isAuthorized();
            if(hasYoudaoSession){
                bindView.setText("取消授权");
            }else{
                bindView.setText("授权");
            }
        }
        // A position outside 0 to 4 falls through every branch and returns the row with the
        // layout's default content.
        return convertView;
    }

}

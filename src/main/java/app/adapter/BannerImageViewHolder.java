/*
 * Holds the image and title views of one banner page, found once in the inflated layout and left
 * public so the ad banner adapter binds them directly.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

class BannerImageViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView image;
    public TextView title;

    public BannerImageViewHolder(@NonNull View view) {
        super(view);
        this.image = view.findViewById(R.id.image);
        this.title = view.findViewById(R.id.bannerTitle);

    }
}

/*
 * Gives the Me tab's recharge banner one view per page. createView makes an ImageView scaled to
 * fill the page, and onBind has Glide load that page's banner image into the same view.
 */
package com.kx.taojin.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kx.taojin.entity.UsermeRechargeBanner;
import com.ms.banner.holder.BannerViewHolder;

/**
 * One page of the recharge banner on the Me tab: the banner's image, stretched to the page.
 */
public class RechargeBannerImageHolder implements BannerViewHolder<UsermeRechargeBanner> {

    /**
     * Used only when createView receives a null context from the banner library.
     */
    private final Context context;
    /**
     * Created in createView and reused by onBind, so binding before a view is created has no image
     * view to load into.
     */
    private ImageView imageView;

    public RechargeBannerImageHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context ctx) {
        imageView = new ImageView(ctx != null ? ctx : context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void onBind(Context ctx, int position, UsermeRechargeBanner data) {
        // A null banner entry skips loading, so the view keeps its previous image.
        if (data != null) {
            Glide.with(imageView.getContext()).load(data.getImages()).into(imageView);
        }
    }
}

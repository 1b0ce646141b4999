/*
 * Supplies the banner library with one view per page. createView builds an ImageView that
 * stretches to fill the page, and onBind loads the entry's image into that view with Glide.
 */
package com.kx.taojin.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kx.taojin.entity.HomeBannerBean;
import com.ms.banner.holder.BannerViewHolder;

/**
 * One page of the home banner: the banner's image, stretched to the page.
 */
public class BannerImageHolder implements BannerViewHolder<HomeBannerBean> {

    /**
     * The fallback context, used only when the library passes null to createView.
     */
    private final Context context;
    /**
     * Set by createView and read by onBind, so onBind must run after createView on the same
     * holder.
     */
    private ImageView imageView;

    public BannerImageHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context ctx) {
        imageView = new ImageView(ctx != null ? ctx : context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void onBind(Context ctx, int position, HomeBannerBean data) {
        // A null entry leaves the view showing whatever image it already had.
        if (data != null) {
            Glide.with(imageView.getContext()).load(data.images).into(imageView);
        }
    }
}

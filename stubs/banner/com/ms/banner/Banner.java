// Stand-in for the com.ms.banner Banner 2.x view (HolderCreator API, obfuscated member names as this
// app calls them): only the members this app calls. A ViewPager whose pages come from the caller's
// holder creator, with an optional Handler loop that moves to the next page.
package com.ms.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ms.banner.a.a_2;
import com.ms.banner.a.b;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long DELAY_MS = 2000;

    private final ViewPager pager;
    private final List<Object> pages = new ArrayList<>();
    private b creator;
    private boolean autoPlay;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** setAutoPlay */
    public Banner a(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** setBannerAnimation: one of the transformer classes in {@link b_2}. */
    public Banner a(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + transformer, e);
        }
        return this;
    }

    /** setPages: the data list and the creator of one holder per page. */
    public Banner a(List<?> data, b creator) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        this.creator = creator;
        return this;
    }

    /** setBannerStyle: the app uses only 0 (no indicator; it draws its own), and this banner draws none. */
    public Banner a(int style) {
        return this;
    }

    /** start: shows the pages from the first one, and plays them if auto-play is on. */
    public Banner a() {
        pager.setAdapter(new Adapter());
        pager.setCurrentItem(0, false);
        if (autoPlay) {
            b();
        } else {
            c();
        }
        return this;
    }

    /** startAutoPlay */
    public void b() {
        removeCallbacks(next);
        postDelayed(next, DELAY_MS);
    }

    /** stopAutoPlay */
    public void c() {
        removeCallbacks(next);
    }

    /** Receives the positions of the pages, 0 to count - 1. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.setOnPageChangeListener(listener);
    }

    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            a_2 holder = creator.a();
            View view = holder.a(container.getContext());
            container.addView(view);
            holder.a(container.getContext(), position, pages.get(position));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/* Stand-in for the Banner library (com.youth.banner), written from the app's callers. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pager: one page per image, each shown through the image loader, with a row of dots at
 * the bottom and optional auto play (every 2 s, wrapping from the last page to the first; paused
 * while touched or detached). Configure with the chained setters, then call {@link #start()}.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_MILLIS = 2000;
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();

    private ImageLoaderInterface imageLoader;
    private Class<? extends ViewPager.PageTransformer> transformerClass;
    private int bannerStyle = 1;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private boolean autoPlay = true;
    private boolean playing;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Wrapping from the last page back to page 0 jumps there with no animation in this
                // stub, whereas the library's Banner keeps looping past the last page with a
                // smooth scroll.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, DELAY_MILLIS);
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
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(DOT_SIZE_DP);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, indicatorLayoutParams());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /** The images to show, one page each, in order; each is handed to the image loader as is. */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    /** 0 hides the dot indicator; any other value shows it (when there is more than one page). */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * Horizontal placement of the dots, as android.view.Gravity flags (LEFT, CENTER_HORIZONTAL,
     * RIGHT; other values put them at the left). The dots always sit at the bottom.
     */
    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        indicator.setLayoutParams(indicatorLayoutParams());
        return this;
    }

    /** Whether {@link #start()} and {@link #startAutoPlay()} turn pages by themselves. */
    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopAutoPlay();
        }
        return this;
    }

    /** Page animation: a PageTransformer class with a public no-argument constructor, e.g. {@link Transformer#Default}. */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        transformerClass = transformer;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Builds the pages from the images set so far, shows the first one and starts auto play if on. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        if (imageLoader == null) {
            throw new IllegalStateException("Banner.start() needs an image loader (setImageLoader)");
        }
        stopAutoPlay();
        pages.clear();
        for (Object image : images) {
            View page = imageLoader.createImageView(getContext());
            if (page == null) {
                page = new ImageView(getContext());
            }
            imageLoader.displayImage(getContext(), image, page);
            pages.add(page);
        }
        viewPager.setPageTransformer(true, newTransformer());
        viewPager.setAdapter(new PagesAdapter());
        viewPager.setCurrentItem(0, false);
        buildDots();
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /** Starts turning pages every 2 s if auto play is on and there is more than one page. */
    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        playing = autoPlay && pages.size() > 1;
        if (playing) {
            handler.postDelayed(autoPlayTask, DELAY_MILLIS);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(autoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(autoPlayTask);
                handler.postDelayed(autoPlayTask, DELAY_MILLIS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, DELAY_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private ViewPager.PageTransformer newTransformer() {
        if (transformerClass == null) {
            return null;
        }
        try {
            return transformerClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create page transformer " + transformerClass.getName(), e);
        }
    }

    private LayoutParams indicatorLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | (indicatorGravity & Gravity.HORIZONTAL_GRAVITY_MASK));
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (bannerStyle == 0 || pages.size() <= 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        int size = dp(DOT_SIZE_DP);
        int margin = dp(DOT_MARGIN_DP);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicator.addView(dot, params);
        }
        updateDots(viewPager.getCurrentItem());
    }

    private void updateDots(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            View dot = indicator.getChildAt(i);
            dot.setBackground(circle);
            dot.setSelected(i == selected);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

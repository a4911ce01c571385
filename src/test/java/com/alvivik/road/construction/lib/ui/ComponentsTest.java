/*
 * Renders single widgets and adapters in bare Robolectric hosts and checks their output through
 * texts, private fields, decoration insets or bitmap pixels. draw forces an exact size, lays the
 * view out at the origin and paints it into a fresh bitmap. list puts an adapter in a vertical
 * RecyclerView and draws it at 720x1280 so its rows get created. The xhdpi qualifier makes 1dp
 * equal 2px, which the divider sizes below depend on, and private fields are read with
 * MonitorScreensTest.field.
 */
package com.alvivik.road.construction.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.base.BaseRoadLazyLoadFragment;
import com.alvivik.road.construction.lib.ui.query.efficiency.adapter.BicycleInfoAdapter;
import com.alvivik.road.construction.lib.ui.query.efficiency.bean.BicycleInfoBean;
import com.alvivik.road.construction.lib.ui.view.chart.MeterChartView;
import com.alvivik.road.construction.lib.ui.view.chart.RadarChartView;
import com.alvivik.road.construction.lib.ui.warning.adapter.ViewPagerLazyLoadAdapter;
import com.alvivik.road.construction.lib.view.DragImageView;
import com.alvivik.road.construction.lib.view.HoverItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.utils.SuperDivider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One short example of each component, in a minimal host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComponentsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs ignore layout params, so the view gets exactly w by h; the bitmap starts fully
     * transparent, so pixels that nothing paints read 0.
     */
    static Bitmap draw(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * RecyclerView only creates row views during layout, so draw must run before callers use
     * getChildAt or findViewHolderForAdapterPosition.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter, RecyclerView.ItemDecoration decoration) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        if (decoration != null) {
            rv.addItemDecoration(decoration);
        }
        draw(rv, 720, 1280);
        return rv;
    }

    /** Rows with the given texts; no refresh header, so adapter positions are list indexes. */
    private SuperBaseAdapter<String> texts(List<String> items) {
        return new SuperBaseAdapter<String>(context, items) {
            // convert casts the row root to TextView, so this layout's root has to be a TextView,
            // or each bind throws ClassCastException.
            protected int getItemViewLayoutId(int position, String item) { return R.layout.road_item_empty; }
            protected void convert(BaseViewHolder holder, String item, int position) {
                ((TextView) holder.itemView).setText(item);
                // Fixed 80px rows keep all ten rows of the longer lists, plus their insets, inside
                // the 1280px height, so every position has a view holder.
                holder.itemView.getLayoutParams().height = 80;
                holder.itemView.getLayoutParams().width = 80;
            }
        };
    }

    private static int topDecoration(RecyclerView rv, int position) {
        return rv.getLayoutManager().getTopDecorationHeight(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void bicycleInfoAdapterRowsHoursFromMinutesAndEmptyView() {
        // Gson accepts the unquoted keys and single quotes here; zaixiantime is in minutes, so 90
        // becomes 1.5h and 45 becomes 0.75h in the expected row text.
        List<BicycleInfoBean> beans = new Gson().fromJson("[{shebeiname:'摊铺机01',zaixiantime:90,zaixian:true},{shebeiname:'压路机02',zaixiantime:45,zaixian:false}]",
                new TypeToken<List<BicycleInfoBean>>() { }.getType());
        RecyclerView rv = list(new BicycleInfoAdapter(context, beans), null);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            View row = rv.getChildAt(i);
            for (int id : new int[]{R.id.tv_name, R.id.tv_run_time, R.id.tv_is_online}) {
                rows.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
        }
        assertEquals("摊铺机01 今日1.5h 在线 压路机02 今日0.75h 离线 ", rows.toString());
        assertEquals(context.getColor(R.color.color_7ED321), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_is_online)).getCurrentTextColor());

        // With no beans the adapter still shows one row, whose root TextView holds the empty-data
        // message.
        RecyclerView empty = list(new BicycleInfoAdapter(context, new ArrayList<>()), null);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(0)).getText().toString());
    }

    @Test
    public void meterChartShowsValueAboveTotalAsFullScale() {
        MeterChartView meter = new MeterChartView(context);
        // A value of 120 against a total of 100 keeps 120 as the shown value while the needle
        // angle stops at full scale, 180 degrees; 50 of 100 gives half of that, 90.
        meter.setData(120, 100);
        // The main looper is paused under Robolectric, so idling 600ms of virtual time lets the
        // value animation finish before fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(120, (int) MonitorScreensTest.field(meter, "currentShowValue"));
        assertEquals(180f, MonitorScreensTest.field(meter, "degree"), 0.01f);
        meter.setData(50, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(90f, MonitorScreensTest.field(meter, "degree"), 0.01f);

        // Under an AT_MOST height spec the meter is expected to take the full 400px, with its
        // centre at half the 600px width.
        meter.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        assertEquals(300f, MonitorScreensTest.field(meter, "circleX"), 0.01f);
        assertEquals(400, meter.getMeasuredHeight());
    }

    @Test
    public void radarChartDrawsTwoSeries() {
        RadarChartView radar = new RadarChartView(context);
        Gson gson = new Gson();
        radar.setChartViewData(gson.fromJson("[{name:'进度',planValue:100},{name:'质量',planValue:100},{name:'安全',planValue:100},{name:'环保',planValue:100},{name:'效率',planValue:100}]",
                new TypeToken<List<RadarChartView.CornerBean>>() { }.getType()),
                gson.fromJson("[{actualValueList:[100,100,100,100,100]},{actualValueList:[50,50,50,50,50]}]", new TypeToken<List<RadarChartView.ActualDataBean>>() { }.getType()));
        Bitmap bitmap = draw(radar, 600, 700);
        float cx = MonitorScreensTest.field(radar, "circleX"), cy = MonitorScreensTest.field(radar, "circleY"), r = MonitorScreensTest.field(radar, "radius");
        assertEquals(300f, cx, 0.5f);
        assertEquals((700 - (int) MonitorScreensTest.field(radar, "topHeight")) / 2f, cy, 0.5f);
        double a = Math.toRadians(306);
        // Along the 306 degree ray, with y growing downward, the point at 0.3r is expected to lie
        // inside both series and the point at 0.7r inside the full series only, so the two colours
        // differ and the outer one is not plain white.
        int both = bitmap.getPixel((int) (cx + 0.3 * r * Math.cos(a)), (int) (cy + 0.3 * r * Math.sin(a)));
        int outer = bitmap.getPixel((int) (cx + 0.7 * r * Math.cos(a)), (int) (cy + 0.7 * r * Math.sin(a)));
        assertNotEquals(Color.WHITE, outer);
        assertNotEquals(outer, both);
    }

    @Test
    public void hoverDecorationGroupsAndSuperDividerSkipCounts() {
        // An ArrayList rather than Arrays.asList, so entry 5 can be removed later; the callback
        // reads this list live.
        List<String> groups = new ArrayList<>(Arrays.asList("A", "A", "B", "B", "B", "C"));
        HoverItemDecoration hover = new HoverItemDecoration(context, new HoverItemDecoration.BindItemTextCallback() {
            public int getImageResId(int i) { return 0; }
            public String getItemText(int i) { return groups.get(i); }
            public String getItemRightText(int i) { return null; }
        });
        hover.setItemHeight(60);
        hover.setItemDivideHeight(2);
        RecyclerView rv = list(texts(groups), hover);
        // The first row of each group gets the 60px header and the rest only the 2px divide
        // height: A, A, B, B, B, C gives 60, 2, 60, 2, 2, 60.
        int[] expected = {60, 2, 60, 2, 2, 60};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], topDecoration(rv, i));
        }
        groups.remove(5);
        // After the last entry is removed the decoration's callback list is one shorter than at
        // the previous layout; the relayout must still complete, and right after it six children
        // are expected to be attached.
        rv.getAdapter().notifyItemRemoved(5);
        draw(rv, 720, 1280);
        assertEquals(6, rv.getChildCount());

        List<String> ten = Collections.nCopies(10, "行");
        // setSizeDp(2) gives 4px at xhdpi. By default positions 0, 1 and 9 get no top inset; with
        // start skip 1 and end skip 3, positions 0, 7, 8 and 9 get none.
        RecyclerView byDefault = list(texts(ten), SuperDivider.newShapeDivider().setSizeDp(2));
        RecyclerView custom = list(texts(ten), SuperDivider.newShapeDivider().setSizeDp(2).setStartSkipCount(1).setEndSkipCount(3));
        for (int i = 0; i < 10; i++) {
            assertEquals(i < 2 || i > 8 ? 0 : 4, topDecoration(byDefault, i));
            assertEquals(i < 1 || i > 6 ? 0 : 4, topDecoration(custom, i));
        }
        RecyclerView row = new RecyclerView(context);
        row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(texts(ten));
        row.addItemDecoration(SuperDivider.newShapeDivider().setSizeDp(2).setHorizontal());
        // With rows 80px wide and the first two left unspaced, the first 4px gap runs from x 160
        // to 164, which is why x 162 must show the divider colour; (100, 1) lies inside the second
        // row and must stay transparent.
        Bitmap bitmap = draw(row, 720, 200);
        assertEquals(context.getColor(R.color.bga_adapter_divider_color), bitmap.getPixel(162, 100));
        assertEquals(0, bitmap.getPixel(100, 1));
    }

    private static void touch(View v, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragImageViewStaysInsideItsParentAndShortPressClicks() {
        RelativeLayout parent = new RelativeLayout(context);
        DragImageView drag = new DragImageView(context);
        parent.addView(drag, new RelativeLayout.LayoutParams(50, 50));
        draw(parent, 300, 400);
        parent.layout(20, 100, 320, 500);
        drag.init(parent, 50);
        int[] clicks = {0};
        drag.setOnClickListener((DragImageView.OnClickListener) view -> clicks[0]++);

        // A DOWN and an UP at one point with no move between them count as one click.
        touch(drag, MotionEvent.ACTION_DOWN, 10, 10);
        touch(drag, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, clicks[0]);

        touch(drag, MotionEvent.ACTION_DOWN, 20, 20);
        // A huge move clamps the 50px view inside the 300x400 parent: left 300 - 50 = 250 and top
        // 400 - 50 = 350; a huge negative move clamps both to 0.
        touch(drag, MotionEvent.ACTION_MOVE, 2000, 2000);
        assertEquals(250, drag.getLeft());
        assertEquals(350, drag.getTop());
        touch(drag, MotionEvent.ACTION_MOVE, -2000, -2000);
        assertEquals(0, drag.getLeft());
        assertEquals(0, drag.getTop());
    }

    public static class Page extends BaseRoadLazyLoadFragment {
        int loads;
        public int getContentView() { return R.layout.road_item_empty; }
        public void init() { }
        protected void afterReloginAction(List<Integer> ids) { }
        protected void lazyLoad() { loads++; }
    }

    @Test
    public void lazyPagesLoadWhenFirstShownAndTitlesWrap() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // Fragment page adapters add pages into the container by its id, so the pager needs one.
        pager.setId(View.generateViewId());
        host.setContentView(pager, new ViewGroup.LayoutParams(-1, -1));
        List<BaseRoadLazyLoadFragment> pages = Arrays.asList(new Page(), new Page(), new Page());
        // Three pages but only two titles; the test expects position 2 to reuse the first title.
        ViewPagerLazyLoadAdapter adapter = new ViewPagerLazyLoadAdapter(host.getSupportFragmentManager(), new String[]{"待处理", "已处理"}, pages);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("待处理", adapter.getPageTitle(2));
        // After the first idle only the shown page has loaded; the second loads when first shown,
        // and going back to the first page does not load it again.
        assertEquals(1, ((Page) pages.get(0)).loads);
        assertEquals(0, ((Page) pages.get(1)).loads);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((Page) pages.get(0)).loads);
        assertEquals(1, ((Page) pages.get(1)).loads);
    }
}

/*
 * Checks lazy loading in a pager by putting two counting pages in one pager, switching between
 * them and counting initData calls. Page 0 loads when the pager first settles, page 1 loads only
 * when it is selected, and going back and forth adds no further loads.
 */
package com.zalderel.maiapp.middlelib.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalderel.maiapp.middlelib.R;
import com.zalderel.maiapp.middlelib.base.adapter.BaseVpAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Pages in a pager load their data once, the first time they are shown. */
@RunWith(RobolectricTestRunner.class)
public class HxBaseFragmentTest {

    /**
     * Counts initData calls; super.initData still runs, so the base class's own loading steps are
     * kept.
     */
    public static class CountingPage extends HxBaseFragment {
        int loads;

        @Override
        public int getContentLayoutId() {
            return R.layout.tabview_custom_select;
        }

        @Override
        public void initData() {
            super.initData();
            loads++;
        }
    }

    @Test
    public void pageLoadsItsDataOnceWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CountingPage page = new CountingPage();
            // Each page gets its own index, index 0 as the selected one, and
            // only-load-when-visible turned on; with these settings the asserts below expect page
            // 0 to load at once and page 1 to wait.
            page.setFragmentIndex(i);
            page.setSelectIndex(0);
            page.setOnlyLoadWhenVisible(true);
            pages.add(page);
        }
        pager.setAdapter(new BaseVpAdapter<>(activity.getSupportFragmentManager(), pages));
        // Runs the pending main-looper work so the adapter's fragment transactions complete before
        // anything is counted.
        shadowOf(Looper.getMainLooper()).idle();
        CountingPage first = (CountingPage) pages.get(0);
        CountingPage second = (CountingPage) pages.get(1);

        // both pages are created (the pager keeps one page either side), only the shown one loads
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.loads);

        // Both moves happen before the looper runs; afterwards each page has still loaded exactly
        // once.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.loads);
        assertEquals(1, second.loads);
    }
}

/*
 * Tests HomeFragment, hosted under Robolectric against AppServer: the paged goods list of the
 * first tab, a category tab further along, and a banner click. Before each test, 11 copies of a
 * seed goods item are appended to the store so the first tab needs two pages. The number of
 * running goods is counted at the same time. listFragment finds a tab's GoodsListFragment by its
 * index once its view exists, and adapter reaches that fragment's ChargeListAdapter. Both return
 * results only after the fragment is ready, which is why the tests poll through them.
 */
package com.zalderel.maiapp.zalderel.business.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.home.GoodsListFragment;
import com.zalderel.maiapp.zalderel.menu.home.adapter.ChargeListAdapter;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.AppServer;

/**
 * The home tab against the server stand-in: the first tab lists the auctions going on, a page at
 * a time, and scrolling to the end of the list loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsListTest extends MineScreens {
    /**
     * The total number of rows the first tab should list after both pages, counted in
     * addRunningGoods.
     */
    private int running;

    @Before
    public void addRunningGoods() {
        // 11 more running auctions after the seed's: more than a page of 10
        List<ObjectNode> goods = AppServer.store().goods;
        for (ObjectNode g : goods) {
            // A seed goods item counts as running when its auction status is 10110 and
            // end_in_seconds is still above 0.
            if (g.path("acution").path("status").asInt() == 10110 && g.path("acution").path("end_in_seconds").asInt() > 0) running++;
        }
        // The 11 copies are counted without a check. This assumes that the model item, seed item
        // 1, is itself running.
        running += 11;
        ObjectNode model = goods.get(1);
        for (int i = 0; i < 11; i++) {
            ObjectNode copy = model.deepCopy();
            // Each copy gets its own goods id (700 to 710), its own auction id (800 to 810) and
            // its own name (拍品0 to 拍品10), so no copy repeats another's ids.
            copy.put("goods_id", String.valueOf(700 + i));
            copy.put("goods_name", "拍品" + i);
            ((ObjectNode) copy.get("acution")).put("id", String.valueOf(800 + i));
            goods.add(copy);
        }
    }

    @Test
    public void homeListsRunningGoodsAndLoadsSecondPageOnScroll() {
        HomeFragment home = host(new HomeFragment());
        // A page holds 10 rows, so the first load stops at 10 even though more goods are running.
        waitUntil(() -> listFragment(home) != null && adapter(listFragment(home)).getData().size() == 10);
        ChargeListAdapter adapter = adapter(listFragment(home));
        assertEquals("Alpina Alpiner 自动腕表", adapter.getData().get(0).goods_name);

        RecyclerView list = listFragment(home).getView().findViewById(R.id.loadMoreRecyclerView);
        // Scrolling to the last row is what makes the list ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> adapter.getData().size() == running);
        // The last row is 拍品10, the last copy added, so the appended goods come after the seed
        // goods.
        assertEquals("拍品10", adapter.getData().get(running - 1).goods_name);
    }

    @Test
    public void aCategoryFarFromTheShownOneListsItsGoods() {
        HomeFragment home = host(new HomeFragment());
        RecyclerView categories = home.getView().findViewById(R.id.rv_home_category);
        // The category bar fills from a reply, so the 箱包 entry is polled for before it is clicked.
        waitUntil(() -> findText(layOut(categories), "箱包") != null);
        rowOf(findText(categories, "箱包")).performClick();
        // Clicking 箱包 shows the list of tab index 2. Its first page is awaited the same way as the
        // first tab's.
        waitUntil(() -> listFragment(home, 2) != null && adapter(listFragment(home, 2)).getData().size() == 10);
        assertEquals("Celine 手提包", adapter(listFragment(home, 2)).getData().get(0).goods_name);
    }

    @Test
    public void aBannerOpensItsPageOnTheServer() {
        HomeFragment home = host(new HomeFragment());
        View banner = home.getView().findViewById(R.id.cb_home_banner);
        // The banner has a clickable view only once its pages are bound.
        waitUntil(() -> findFirstClickable(banner) != null);
        findFirstClickable(banner).performClick();
        Intent page = shadowOf(home.requireActivity()).getNextStartedActivity();
        // The banner's page is started with its url extra pointing at AppServer.
        assertEquals(AppServer.start() + "/h5/process.html", page.getStringExtra("url"));
    }

    /**
     * A depth-first search that returns the first view with a click listener, checking the view
     * itself before its children. It returns null when there is none.
     */
    private static View findFirstClickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findFirstClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static GoodsListFragment listFragment(HomeFragment home) {
        return listFragment(home, 0);
    }

    private static GoodsListFragment listFragment(HomeFragment home, int index) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, so this returns null until the tab has
            // been created. The waitUntil calls rely on that.
            if (f instanceof GoodsListFragment && f.getView() != null && ((GoodsListFragment) f).getFragmentIndex() == index) {
                return (GoodsListFragment) f;
            }
        }
        return null;
    }

    private static ChargeListAdapter adapter(GoodsListFragment fragment) {
        return adapterOf(fragment.getView().findViewById(R.id.loadMoreRecyclerView));
    }
}

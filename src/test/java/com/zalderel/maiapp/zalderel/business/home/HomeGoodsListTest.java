package com.zalderel.maiapp.zalderel.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.home.GoodsListFragment;
import com.zalderel.maiapp.zalderel.menu.home.adapter.ChargeListAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.AppServer;

/**
 * The home tab against the server stand-in: the first tab lists the auctions going on, a page at
 * a time, and scrolling to the end of the list loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsListTest {
    private static int running;

    @BeforeClass
    public static void startServer() {
        AppServer.start();
        // 11 more running auctions after the seed's: more than a page of 10
        List<ObjectNode> goods = AppServer.store().goods;
        for (ObjectNode g : goods) {
            if (g.path("acution").path("status").asInt() == 10110 && g.path("acution").path("end_in_seconds").asInt() > 0) running++;
        }
        running += 11;
        ObjectNode model = goods.get(1);
        for (int i = 0; i < 11; i++) {
            ObjectNode copy = model.deepCopy();
            copy.put("goods_id", String.valueOf(700 + i));
            copy.put("goods_name", "拍品" + i);
            ((ObjectNode) copy.get("acution")).put("id", String.valueOf(800 + i));
            goods.add(copy);
        }
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void homeListsRunningGoodsAndLoadsSecondPageOnScroll() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        waitUntil(() -> listFragment(home) != null && adapter(listFragment(home)).getData().size() == 10);
        ChargeListAdapter adapter = adapter(listFragment(home));
        assertEquals("Alpina Alpiner 自动腕表", adapter.getData().get(0).goods_name);

        RecyclerView list = listFragment(home).getView().findViewById(R.id.loadMoreRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> adapter.getData().size() == running);
        assertEquals("拍品10", adapter.getData().get(running - 1).goods_name);
    }

    private static GoodsListFragment listFragment(HomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof GoodsListFragment && f.getView() != null && ((GoodsListFragment) f).getFragmentIndex() == 0) {
                return (GoodsListFragment) f;
            }
        }
        return null;
    }

    /** The list's own adapter, inside the load-more list's header and footer wrapper. */
    private static ChargeListAdapter adapter(GoodsListFragment fragment) {
        RecyclerView.Adapter<?> outer = ((RecyclerView) fragment.getView().findViewById(R.id.loadMoreRecyclerView)).getAdapter();
        if (outer instanceof ChargeListAdapter) return (ChargeListAdapter) outer;
        for (Class<?> k = outer.getClass(); k != null; k = k.getSuperclass()) {
            for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                if (RecyclerView.Adapter.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    try {
                        Object inner = f.get(outer);
                        if (inner instanceof ChargeListAdapter) return (ChargeListAdapter) inner;
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        throw new AssertionError("no goods adapter in " + outer);
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}

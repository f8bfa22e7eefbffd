/*
 * Builds a LoadMoreRecyclerView around a BaseBeanRecyclerAdapter of 30 attribute rows and checks
 * two things. Rows are built as the holder class named in the ViewHolderInfoBean and filled from
 * their beans. The footer at position 30 calls loadMore once while more is expected; after
 * setHasLoadMore(false) it calls nothing and shows the no-more text.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsParameterItemViewHolder;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAttributeBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewTest {

    @Test
    public void beanAdapterRowsAndLoadMoreOnlyAtTheEndWhileThereIsMore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<GoodsAttributeBean> attributes = new ArrayList<>();
        // Thirty beans, name0/value0 to name29/value29, filling positions 0 to 29.
        for (int i = 0; i < 30; i++) {
            attributes.add(new GoodsAttributeBean("name" + i, "value" + i));
        }
        // No attribute set is passed, as when the view is built in code.
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder class is given by name together with its row layout; the instanceof check
        // below shows that the adapter builds that class.
        list.setAdapter(new BaseBeanRecyclerAdapter<>(activity, attributes,
                new ViewHolderInfoBean(GoodsParameterItemViewHolder.class.getName(), R.layout.holder_layout_goods_parameter)));
        final int[] loadMoreCalls = {0};
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreCalls[0]++;
            }
        });
        // Load-more is switched on before the list is attached and laid out.
        list.setHasLoadMore(true);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertTrue(first instanceof GoodsParameterItemViewHolder);
        assertEquals("name0", ((TextView) first.itemView.findViewById(R.id.tv_goods_parameter_name)).getText().toString());
        assertEquals("value0", ((TextView) first.itemView.findViewById(R.id.tv_goods_parameter_parameter)).getText().toString());
        assertEquals("the end is not in view yet", 0, loadMoreCalls[0]);

        // Position 30, one past the last row, is the footer; bringing it into view triggers the
        // single loadMore call.
        list.scrollToPosition(attributes.size()); // the footer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loadMoreCalls[0]);

        list.setHasLoadMore(false);
        // Scrolling to the top and back brings the footer into view again, giving it a second
        // chance to ask for more.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(attributes.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no more: the end asks for nothing", 1, loadMoreCalls[0]);
        // The footer's message is the no-more string.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(attributes.size());
        assertEquals(activity.getString(R.string.loading_view_no_more),
                ((TextView) footer.itemView.findViewById(R.id.tv_loading_msg)).getText().toString());
    }
}

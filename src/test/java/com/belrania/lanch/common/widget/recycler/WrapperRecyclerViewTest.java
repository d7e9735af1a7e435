/*
 * Checks that WrapperRecyclerView reports clicks in the inner adapter's own positions once a
 * header view is added. A three-name adapter is wrapped with one header, laid out inside a real
 * activity, and its second list row is clicked through the view holder.
 */
package com.belrania.lanch.common.widget.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapperRecyclerViewTest {

    /**
     * The smallest adapter that binds each name string into a bare TextView row.
     */
    static class NameAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
        NameAdapter(Activity activity, List<String> names) {
            super(activity, names);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    @Test
    public void itemClickReportsPositionInTheListNotCountingHeaders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapperRecyclerView list = new WrapperRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NameAdapter adapter = new NameAdapter(activity, Arrays.asList("长江", "珠江", "澜沧江"));
        // Slot 0 receives the adapter passed to the listener and slot 1 the position, so the
        // lambda can write them out.
        Object[] clicked = new Object[2];
        list.setOnItemClickListener((a, position, viewType) -> {
            clicked[0] = a;
            clicked[1] = position;
        });
        list.setAdapter(adapter);
        // The header is added after setAdapter, so the wrapper must account for headers added
        // late.
        list.addHeaderView(new TextView(activity));
        activity.setContentView(list);
        // Measuring and laying out creates the view holders; without it,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // The outer count is one header plus three names.
        assertEquals(4, list.getAdapter().getItemCount());
        // Outer position 2 is the second name, because the header takes position 0.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The listener gets the inner adapter, not the wrapper, and position 1 with the header
        // subtracted.
        assertSame(adapter, clicked[0]);
        assertEquals(1, clicked[1]);
        assertEquals("珠江", adapter.getItem((Integer) clicked[1]));
    }
}

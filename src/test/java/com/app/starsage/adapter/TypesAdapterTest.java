/*
 * Checks that TypesAdapter, which shares its set of chosen types with the caller, sets a row's
 * selected state from the type now bound to it. One holder is bound to position 0 and clicked,
 * which adds that type to the set. Rebinding the same holder to position 1 must clear its selected
 * state, and clicking it then adds the second type while keeping the first.
 */
package com.app.starsage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TypesAdapterTest {

    @Test
    public void aReusedRowShowsWhetherItsOwnTypeIsChosen() {
        Set<String> chosen = new HashSet<>();
        TypesAdapter adapter = new TypesAdapter(chosen);
        adapter.setData(Arrays.asList("月球", "行星", "星云"));
        BaseRVAdapter.BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(Collections.singleton("月球"), chosen);

        // Scrolled away, the row's view is bound to another type.
        adapter.onBindViewHolder(row, 1);
        assertFalse(row.itemView.isSelected());
        row.itemView.performClick();
        assertEquals(new HashSet<>(Arrays.asList("月球", "行星")), chosen);
    }
}

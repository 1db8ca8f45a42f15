/*
 * Tests the rights tab: the left menu lists every entry from /rights/menus, and the grid starts
 * with the first entry's goods. Choosing the second entry swaps in its goods and highlights it.
 * Tapping a goods cell opens its detail page. Expected names and counts come from the same server
 * response.
 */
package com.it.lepandiscount;

import static com.it.lepandiscount.ShopTestSupport.get;
import static com.it.lepandiscount.ShopTestSupport.idle;
import static com.it.lepandiscount.ShopTestSupport.openedUrl;
import static com.it.lepandiscount.ShopTestSupport.startMain;
import static com.it.lepandiscount.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.it.lepandiscount.module.common.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RightsFragmentTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    /**
     * Reads one TextView of the row at a position; that row must already be laid out.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void secondLeftEntrySwapsTheGoodsGrid() throws Exception {
        MainActivity activity = startMain().get();
        View rights = ShopTestSupport.selectTab(activity, 1).getView();
        JsonArray menus = get("/rights/menus").getAsJsonArray();
        JsonArray firstGoods = menus.get(0).getAsJsonObject().getAsJsonArray("goodsLists");
        JsonArray secondGoods = menus.get(1).getAsJsonObject().getAsJsonArray("goodsLists");
        RecyclerView left = rights.findViewById(R.id.rlv_left_menu);
        RecyclerView grid = rights.findViewById(R.id.rlv_rigth_menu);
        // Both lists are filled from one response, and the grid shows the first entry's goods
        // before any tap.
        waitUntil(() -> left.getAdapter().getItemCount() == menus.size() && grid.getAdapter().getItemCount() == firstGoods.size());
        idle();
        assertEquals(firstGoods.get(0).getAsJsonObject().get("name").getAsString(), text(grid, 0, R.id.tv_name));

        // Choosing the second entry hands its goodsLists to the grid adapter.
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(secondGoods.size(), grid.getAdapter().getItemCount());
        assertEquals(menus.get(1).getAsJsonObject().get("title").getAsString(), text(left, 1, R.id.tv_content));
        // The selected entry's text takes the highlight colour the test expects.
        assertEquals(((TextView) left.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)).getCurrentTextColor(), 0xFFF95622);
        JsonObject goods = secondGoods.get(secondGoods.size() - 1).getAsJsonObject();
        // The last cell is checked too, confirming the whole new list was bound and not just its
        // start.
        assertEquals(goods.get("name").getAsString(), text(grid, secondGoods.size() - 1, R.id.tv_name));

        grid.findViewHolderForAdapterPosition(secondGoods.size() - 1).itemView.performClick();
        // The opened link is the equity details page, with the goods id as its id parameter.
        assertEquals("https://h5.shop.example/equity/equityDetails?id=" + goods.get("id").getAsString(), openedUrl(activity));
    }
}

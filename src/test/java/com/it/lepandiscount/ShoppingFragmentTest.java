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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.MainActivity;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;
import com.ut.device.UTDevice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Test
    public void adSitsAtPositionFourAmongTheDevicesGoods() throws Exception {
        MainActivity activity = startMain().get();
        View shopping = ShopTestSupport.selectTab(activity, 2).getView();
        RecyclerView grid = shopping.findViewById(R.id.rlv_data);
        waitUntil(() -> grid.getAdapter().getItemCount() == 11);
        idle();

        byte[] md5 = MessageDigest.getInstance("MD5").digest(UTDevice.getUtdid(MyApplication.getInstance()).getBytes(StandardCharsets.UTF_8));
        String deviceValue = String.format("%032x", new BigInteger(1, md5));
        assertEquals(deviceValue, ShopTestSupport.server().lastQuery("/goods/like").get("deviceValue"));

        JsonArray page1 = get("/goods/like?current=1&deviceValue=" + deviceValue).getAsJsonObject().getAsJsonArray("records");
        assertEquals(2, grid.getAdapter().getItemViewType(4));
        assertEquals(page1.get(3).getAsJsonObject().get("title").getAsString(), title(grid, 3));
        assertEquals(page1.get(4).getAsJsonObject().get("title").getAsString(), title(grid, 5));

        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(get("/banner/list?type=19").getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString(), openedUrl(activity));

        // A page of fewer than four goods leaves no place for the ad.
        GoodsListAdapter adapter = (GoodsListAdapter) grid.getAdapter();
        adapter.setGoodsDataBeanList(new ArrayList<>(Arrays.asList(new Gson().fromJson(page1, GoodsDataBean[].class)).subList(0, 2)));
        idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals(page1.get(1).getAsJsonObject().get("title").getAsString(), title(grid, 1));
    }

    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}

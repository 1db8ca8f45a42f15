/*
 * Robolectric tests of the home tab against the shared test server: paging of the goods grid, the
 * chain of popup ads, dragging and tapping the floating ad, category and banner links, search into
 * goods details, and a single goods card. Each test starts the launcher through ShopTestSupport,
 * waits for asynchronous loads with waitUntil, and drains pending work with idle before touching
 * views. Expected values are fetched from the same server with get, so assertions follow the data
 * it serves.
 */
package com.it.lepandiscount;

import static com.it.lepandiscount.ShopTestSupport.get;
import static com.it.lepandiscount.ShopTestSupport.idle;
import static com.it.lepandiscount.ShopTestSupport.openedUrl;
import static com.it.lepandiscount.ShopTestSupport.startMain;
import static com.it.lepandiscount.ShopTestSupport.startNext;
import static com.it.lepandiscount.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.it.lepandiscount.module.common.activity.MainActivity;
import com.it.lepandiscount.module.common.activity.SearchActivity;
import com.hjq.gson.factory.GsonFactory;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.home.fragment.HomeCategoryFragment;
import com.it.lepandiscount.module.shopping.fragment.GoodsListFragment;
import com.it.lepandiscount.widget.dialog.CommonAdDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, before any test.
        ShopTestSupport.server();
    }

    /**
     * Reads the title of the row bound at an adapter position. That row must be laid out, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void loadMoreAppendsNextPageUntilEmpty() throws Exception {
        MainActivity activity = startMain().get();
        View home = ShopTestSupport.selectTab(activity, 0).getView();
        RecyclerView grid = home.findViewById(R.id.rlv_goods);
        SmartRefreshLayout refresh = home.findViewById(R.id.srl_refresh);
        // Each page holds up to 10 goods and later pages are appended, so the counts go 10, 20,
        // then 23 for a three-item last page.
        waitUntil(() -> grid.getAdapter().getItemCount() == 10);

        refresh.autoLoadMore();
        waitUntil(() -> grid.getAdapter().getItemCount() == 20);
        idle();
        // Position 10 is the first appended item, so it must match the first record the server
        // returns for current=2.
        JsonArray page2 = get("/goods/list?platform=1&current=2").getAsJsonObject().getAsJsonArray("records");
        assertEquals(page2.get(0).getAsJsonObject().get("title").getAsString(), title(grid, 10));

        refresh.autoLoadMore();
        // Waiting for the None state as well ensures this load has finished before the next one is
        // triggered.
        waitUntil(() -> grid.getAdapter().getItemCount() == 23 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // This load meets an empty page, after which the layout stops offering more.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // With no more data, autoLoadMore refuses to start, and the count stays at 23.
        assertFalse(refresh.autoLoadMore());
        assertEquals(23, grid.getAdapter().getItemCount());

        refresh.autoRefresh();
        // A refresh starts again from page 1, replacing the 23 items with its 10.
        waitUntil(() -> grid.getAdapter().getItemCount() == 10);
    }

    @Test
    public void popupAdsComeOneAfterAnother() throws Exception {
        MainActivity activity = startMain().get();
        // The type=8 banners are the popup ads, expected in the same order as this list.
        JsonArray ads = get("/banner/list?type=8").getAsJsonArray();
        for (int i = 0; i < ads.size(); i++) {
            String img = ads.get(i).getAsJsonObject().get("img").getAsString();
            // Each ad appears only after the previous one is closed, so the loop waits for the
            // dialog with this image.
            waitUntil(() -> popup(activity, img) != null);
            CommonAdDialog dialog = popup(activity, img);
            // Tapping the picture opens the ad's url; closing it lets the next popup in.
            dialog.getDialog().findViewById(R.id.iv_content).performClick();
            assertEquals(ads.get(i).getAsJsonObject().get("url").getAsString(), openedUrl(activity));
            dialog.getDialog().findViewById(R.id.iv_close).performClick();
            idle();
        }
        for (int i = 0; i < ads.size(); i++) {
            // Once every ad has been closed, none of their dialogs remains in the fragment
            // manager.
            assertEquals(null, popup(activity, ads.get(i).getAsJsonObject().get("img").getAsString()));
        }
    }

    /**
     * Finds the attached CommonAdDialog whose imgPath argument equals img, or returns null if
     * there is none.
     */
    private static CommonAdDialog popup(MainActivity activity, String img) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonAdDialog && img.equals(fragment.getArguments().getString("imgPath"))) {
                return (CommonAdDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void floatingAdDragsSettlesOpensAndCloses() throws Exception {
        MainActivity activity = startMain().get();
        View home = ShopTestSupport.selectTab(activity, 0).getView();
        View floating = home.findViewById(R.id.floating_ad);
        View image = home.findViewById(R.id.iv_floating_ad);
        // The image tag holds the floating ad's link, so a non-null tag means the ad has been
        // bound.
        waitUntil(() -> floating.getVisibility() == View.VISIBLE && image.getTag() != null);
        idle();

        int parentWidth = ((View) floating.getParent()).getWidth();
        // Chosen so the centre ends 10 px left of the parent's middle: the new x is parentWidth/2
        // - width/2 - 10. With parent 1080, width 200 and x 880, moveBy is -450. The centre then
        // lands at 530 < 540, so the release snaps to x 0.
        float moveBy = parentWidth / 2f - floating.getWidth() / 2f - 10 - floating.getX();
        long t = SystemClock.uptimeMillis();
        // The events go to the child image, and the drag layout still has to move, so the image
        // passes them on.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        Thread.sleep(150);
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300 + moveBy, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300 + moveBy, 200, 0));
        idle();
        assertEquals(0f, floating.getX(), 0.5f);

        // A down and an up at the same point, with no move between, count as a tap, which opens
        // the URL held in the image tag.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(image.getTag(), openedUrl(activity));

        View close = home.findViewById(R.id.iv_close_floating);
        close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // The close button hides the whole floating layout, not only the image.
        assertEquals(View.GONE, floating.getVisibility());
    }

    @Test
    public void categoryVajraAndAdsOpenTheirLinks() throws Exception {
        MainActivity activity = startMain().get();
        View home = ShopTestSupport.selectTab(activity, 0).getView();
        JsonArray categories = get("/category/list?type=1").getAsJsonArray();
        ViewPager pager = home.findViewById(R.id.vp_qy);
        // There is one pager page per category, and the count must match before a page is looked
        // up.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == categories.size());
        idle();
        HomeCategoryFragment page = (HomeCategoryFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView vajras = page.getView().findViewById(R.id.rlv_vajra);
        waitUntil(() -> vajras.findViewHolderForAdapterPosition(1) != null);
        vajras.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This is the second vajra entry of the first category; its link must be the URL the tap
        // opened.
        JsonObject vajra = categories.get(0).getAsJsonObject().getAsJsonArray("vajraLists").get(1).getAsJsonObject();
        assertEquals(vajra.get("link").getAsString(), openedUrl(activity));

        View fourth = home.findViewById(R.id.iv_four_ad_4);
        waitUntil(() -> fourth.getTag() != null);
        fourth.performClick();
        // The fourth image of the four-ad block maps to the fourth type=4 banner, at index 3.
        assertEquals(get("/banner/list?type=4").getAsJsonArray().get(3).getAsJsonObject().get("url").getAsString(), openedUrl(activity));
    }

    @Test
    public void searchFindsGoodsAndOpensDetails() throws Exception {
        MainActivity activity = startMain().get();
        ShopTestSupport.selectTab(activity, 0).getView().findViewById(R.id.ll_search_action).performClick();
        SearchActivity search = ShopTestSupport.<SearchActivity>startNext(activity).get();
        // The search word is the full title of the fourth goods on page 2, so the search has a
        // known match.
        JsonObject first = get("/goods/list?platform=1&current=2").getAsJsonObject().getAsJsonArray("records").get(3).getAsJsonObject();
        String keyword = first.get("title").getAsString();
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rlv_goods);
        // The keyword is URL-encoded as UTF-8 for the server query, and the app's result count
        // must equal the server's.
        int found = get("/goods/list?platform=1&current=1&keyword=" + URLEncoder.encode(keyword, "UTF-8")).getAsJsonObject().getAsJsonArray("records").size();
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == found);
        idle();
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        View details = startNext(search).get().findViewById(android.R.id.content);
        // The first result is expected to be that same goods, so its details show the searched
        // title and its lwzkPrice.
        assertEquals(keyword, ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(first.get("lwzkPrice").getAsString(), ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void goodsCardOpensItsDetails() throws Exception {
        MainActivity activity = startMain().get();
        JsonObject goods = get("/goods/list?platform=1&current=1").getAsJsonObject().getAsJsonArray("records").get(2).getAsJsonObject();
        // Builds the card directly from one server record parsed with the app's shared Gson,
        // outside any list.
        GoodsListFragment card = GoodsListFragment.init(GsonFactory.getSingletonGson().fromJson(goods, GoodsDataBean.class));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        // The rebate amount is displayed with a ￥ prefix.
        assertEquals("￥" + goods.get("rebateMoney").getAsString(), ((TextView) card.getView().findViewById(R.id.tv_back_price)).getText().toString());

        card.getView().findViewById(R.id.rl_root).performClick();
        // startNext returns the activity started by the tap, here the goods details screen.
        View details = startNext(activity).get().findViewById(android.R.id.content);
        assertEquals(goods.get("title").getAsString(), ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
    }
}

/*
 * Tests the first launch: the policy dialog shown on start, its two agreement links and its
 * disagree button. Once the policy is agreed, it checks the four bottom tabs, each showing only
 * its own page. The launcher is built with Robolectric directly, and idle drains pending work so
 * the dialog and tab changes have taken effect before each check.
 */
package com.it.lepandiscount;

import static com.it.lepandiscount.ShopTestSupport.idle;
import static com.it.lepandiscount.ShopTestSupport.openedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.activity.MainActivity;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.widget.dialog.PolicyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Test
    public void agreeThenTabsShowOneFragmentEach() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The policy dialog is a fragment tagged "policy", found through the launcher's fragment
        // manager.
        PolicyDialog policy = (PolicyDialog) activity.getSupportFragmentManager().findFragmentByTag("policy");
        assertTrue(policy.getDialog().isShowing());
        policy.getDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        // Agreeing dismisses the dialog and removes its fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("policy"));

        TabLayout tabs = activity.findViewById(R.id.tab_bar);
        List<Fragment> pages = new ArrayList<>();
        // Only BaseFragment instances count as tab pages, which leaves the dialog and any other
        // fragments out.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) pages.add(fragment);
        }
        String[] titles = {"首页", "特权", "购物", "我的"};
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pages.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            idle();
            assertTrue(tabs.getTabAt(i).view.isSelected());
            for (int j = 0; j < 4; j++) {
                // Selecting tab i shows page i and hides the other three; for example, tab 2 gives
                // hidden states true, true, false, true.
                assertEquals(i != j, pages.get(j).isHidden());
            }
        }

        // A second launch in the same run shows no policy dialog, so the agreement outlives the
        // first activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("policy"));
    }

    @Test
    public void policyLinksOpenAgreementsAndDisagreeExits() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        PolicyDialog policy = (PolicyDialog) activity.getSupportFragmentManager().findFragmentByTag("policy");
        TextView content = policy.getDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();

        // Character ranges 12–13 and 21–22 fall inside the two clickable spans of the policy text.
        // The first span opens the user agreement and the second the privacy agreement.
        text.getSpans(12, 13, ClickableSpan.class)[0].onClick(content);
        assertEquals(HttpConfig.USER_AGREEMENT_URL, openedUrl(activity));
        text.getSpans(21, 22, ClickableSpan.class)[0].onClick(content);
        assertEquals(HttpConfig.PRIVACY_AGREEMENT_URL, openedUrl(activity));

        policy.getDialog().findViewById(R.id.tv_dis_agree).performClick();
        // Disagreeing finishes the launcher.
        assertTrue(activity.isFinishing());
    }
}

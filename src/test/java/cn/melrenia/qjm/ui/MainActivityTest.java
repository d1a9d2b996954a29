/*
 * Tests the tabbed main screen under Robolectric against a local ContentServer that is started
 * before each test and closed after it. After building an activity, each test calls settle(),
 * which waits on the server and advances the main looper 300 ms so loads and fragment transactions
 * can finish. Tab pagers are found by tags of the form "android:switcher:<container id>:<tab name
 * or page index>". page() moves a pager to an index before looking up the child there. Two nested
 * subclasses vary the setup: one builds a single tab by hand, and the other replaces the pager of
 * one tab through its TabSource.
 */
package cn.melrenia.qjm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melrenia.qjm.AppContext;
import cn.melrenia.qjm.ContentServer;
import cn.melrenia.qjm.R;
import cn.melrenia.qjm.compotent.LoadableRecyclerView;
import cn.melrenia.qjm.compotent.MyBottomTabLayout;
import cn.melrenia.qjm.model.menu.TabIcon;
import cn.melrenia.qjm.model.menu.TabItemInfo;
import cn.melrenia.qjm.model.menu.TabPageItem;
import cn.melrenia.qjm.ui.base.BaseTabableActivity;
import cn.melrenia.qjm.ui.base.BaseViewPagerFragment;
import cn.melrenia.qjm.ui.fragment.DefaultViewPagerTabFragment;
import cn.melrenia.qjm.ui.fragment.IndexFragment;
import cn.melrenia.qjm.ui.fragment.IndexSearchTabFragment;
import cn.melrenia.qjm.ui.fragment.media.ChannelListFragment;
import cn.melrenia.qjm.ui.fragment.media.vod.VodlListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private ContentServer server;
    /**
     * Wildcard-typed so eachTabTakesItsPagerFromItsSource can swap in a subclass controller.
     */
    private ActivityController<? extends MainActivity> controller;

    @Before
    public void start() throws Exception {
        // The server is started before the activity, so requests made during setup reach it.
        server = ContentServer.stubs();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    @After
    public void stop() {
        server.close();
    }

    private static void settle() throws Exception {
        // The condition is always true, so any wait here comes from await itself. idleFor then
        // moves the fake clock 300 ms so delayed posts run.
        ContentServer.await(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private MyBottomTabLayout tabs() {
        return controller.get().findViewById(R.id.tabhost);
    }

    private TextView title(int tab) {
        // Each tab has a custom view, and its text is the tab_txt view inside it.
        return tabs().getTabAt(tab).getCustomView().findViewById(R.id.tab_txt);
    }

    private Fragment tabFragment(String name) {
        // Tab pagers sit in the activity's manager under the tabhost id and the tab name, as in
        // "...:tv".
        return controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabhost + ":" + name);
    }

    private static Fragment page(Fragment pager, int index) throws Exception {
        ViewPager viewPager = pager.requireView().findViewById(R.id.pager);
        // Selecting the index and settling lets the adapter create that page. The page is then
        // found in the pager's child manager under the pager id and the index.
        viewPager.setCurrentItem(index);
        settle();
        return pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
    }

    @Test
    public void tabBarIsBuiltFromTheConfiguration() {
        // The configuration yields three tabs with icons; the first is selected and its title uses
        // the configured colour #FFC62828.
        assertEquals(3, tabs().getTabCount());
        assertEquals(View.VISIBLE, tabs().getVisibility());
        assertEquals("电视", title(0).getText().toString());
        assertEquals("点播", title(1).getText().toString());
        assertEquals("搜索", title(2).getText().toString());
        View icon = tabs().getTabAt(0).getCustomView().findViewById(R.id.tab_img);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getTag() instanceof TabIcon);
        assertEquals(0, tabs().getSelectedTabPosition());
        assertEquals(Color.parseColor("#FFC62828"), title(0).getCurrentTextColor());
    }

    /** A main screen with a single tab. */
    public static class OneTabActivity extends BaseTabableActivity<TabPageItem> {
        /**
         * A single page list, returned for every tab.
         */
        private final List<TabPageItem> pages = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // The name "only" is the key the test later uses to find the tab pager; the config
                // names the pager class.
                TabItemInfo tab = new TabItemInfo(new JSONObject("{name: 'only', style: {title: '唯一'},"
                        + " config: {fragment: 'cn.melrenia.qjm.ui.fragment.DefaultViewPagerTabFragment'}}"));
                pages.add(new TabPageItem(new JSONObject("{title: '首页'}")));
                // getFragment returns null, so this source supplies no pager. Every page gets the
                // tag "首页" and type 0.
                addTabSource(new TabSource() {
                    public BaseViewPagerFragment getFragment(int tab) {
                        return null;
                    }

                    public String getTabTag(int tab, int index) {
                        return "首页";
                    }

                    public int getTabType(int tab, int index) {
                        return 0;
                    }

                    public int getExtraValue(int tab, int index) {
                        return 0;
                    }
                });
                // Every index maps to the same tab info.
                setItemProvider(index -> tab);
            } catch (Exception e) {
                // The JSON constructors throw a checked exception, and onCreate cannot declare it.
                throw new IllegalStateException(e);
            }
            // The source and the item provider are both registered before the bar is built with
            // one tab and loaded.
            initTabBar(1);
            loadTabs();
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.main_activity;
        }

        @Override
        protected List<TabPageItem> getTabItems(int tab) {
            return pages;
        }
    }

    @Test
    public void oneTabHidesTheBarAndFallsBackToIndexFragment() throws Exception {
        OneTabActivity activity = Robolectric.buildActivity(OneTabActivity.class).setup().get();
        settle();
        MyBottomTabLayout bar = activity.findViewById(R.id.tabhost);
        // With one tab, the bar is hidden; page 0 is expected to fall back to IndexFragment.
        assertEquals(View.GONE, bar.getVisibility());
        Fragment pager = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabhost + ":only");
        assertTrue(page(pager, 0) instanceof IndexFragment);
    }

    @Test
    public void selectingTabsAddsAndShowsTheirPagers() throws Exception {
        // The tv pager already exists after startup.
        Fragment tv = tabFragment("tv");
        assertTrue(tv instanceof DefaultViewPagerTabFragment);
        assertTrue(page(tv, 0) instanceof ChannelListFragment);

        // Selecting a tab adds its pager on first use and hides the previous pager instead of
        // removing it.
        tabs().getTabAt(1).select();
        settle();
        Fragment vod = tabFragment("vod");
        assertTrue(vod instanceof DefaultViewPagerTabFragment);
        assertTrue(tv.isHidden());
        assertFalse(vod.isHidden());
        assertTrue(page(vod, 0) instanceof VodlListFragment);
        assertTrue(page(vod, 1) instanceof IndexFragment);
        // Colours are set per tab: tab 1 uses colorPrimary when selected and black_gray2
        // otherwise, while tab 0 shows #FF757575 when it is not selected.
        assertEquals(controller.get().getColor(R.color.colorPrimary), title(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF757575"), title(0).getCurrentTextColor());

        tabs().getTabAt(0).select();
        settle();
        assertFalse(tv.isHidden());
        assertTrue(vod.isHidden());
        assertEquals(controller.get().getColor(R.color.black_gray2), title(1).getCurrentTextColor());
        // Only one tv pager exists, so reselecting reuses the hidden fragment rather than adding
        // another.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DefaultViewPagerTabFragment && f.getTag().endsWith(":tv")).count());
    }

    @Test
    public void selectedTabSurvivesRecreation() throws Exception {
        tabs().getTabAt(1).select();
        settle();
        // After recreation, tab 1 is still selected and its pager is shown.
        controller.recreate();
        settle();
        assertEquals(1, tabs().getSelectedTabPosition());
        assertFalse(tabFragment("vod").isHidden());
    }

    @Test
    public void standaloneSearchTabOpensItsFragmentAndSearch() throws Exception {
        // Tab 2 opens no page. It starts IndexSearchTabFragment in a separate activity titled
        // "搜索", and the selection returns to tab 0 without any settling.
        tabs().getTabAt(2).select();
        assertEquals(0, tabs().getSelectedTabPosition());
        Intent page = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(IndexSearchTabFragment.class.getName(), page.getStringExtra("fragment_class_name"));
        assertEquals("搜索", page.getStringExtra("windowtitle"));

        DefaultFragmentActivity search = Robolectric.buildActivity(DefaultFragmentActivity.class, page).setup().get();
        // The search_news view inside the search fragment starts SearchActivity.
        search.findViewById(R.id.search_news).performClick();
        Intent opened = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The main screen whose source gives the VOD tab its own pager. */
    public static class VodPagerActivity extends MainActivity {
        /**
         * An empty subclass, so instanceof can tell its instances from the default pager.
         */
        public static class VodPager extends DefaultViewPagerTabFragment {
        }

        @Override
        public void addTabSource(TabSource source) {
            // Wraps whatever source MainActivity registers: only tab 1's fragment is replaced, and
            // every other call is passed through unchanged.
            super.addTabSource(new TabSource() {
                public BaseViewPagerFragment getFragment(int tab) {
                    return tab == 1 ? new VodPager() : source.getFragment(tab);
                }

                public String getTabTag(int tab, int index) {
                    return source.getTabTag(tab, index);
                }

                public int getTabType(int tab, int index) {
                    return source.getTabType(tab, index);
                }

                public int getExtraValue(int tab, int index) {
                    return source.getExtraValue(tab, index);
                }
            });
        }
    }

    @Test
    public void eachTabTakesItsPagerFromItsSource() throws Exception {
        // Replaces the controller built in start; the server from start is still the one in use.
        controller = Robolectric.buildActivity(VodPagerActivity.class).setup();
        settle();
        assertFalse(tabFragment("tv") instanceof VodPagerActivity.VodPager);
        tabs().getTabAt(1).select();
        settle();
        assertTrue(tabFragment("vod") instanceof VodPagerActivity.VodPager);
    }

    /** The README's start: the main screen with the stand-in content, saved as a picture. */
    @Test
    public void screenshotOfTheMainScreen() throws Exception {
        // Waits until the main list has rows, so the picture is not of an empty screen.
        ContentServer.await(() -> {
            LoadableRecyclerView list = controller.get().findViewById(R.id.list);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        View root = controller.get().getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800 by hand before drawing
        // into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // FileOutputStream does not create directories, so "target" must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

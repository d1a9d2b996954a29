/*
 * Home screen that reads the bottom-bar configuration from a raw JSON resource during onCreate.
 * Each entry of the tabs array yields a TabItemInfo and a list of TabPageItem, kept at the same
 * index in two parallel lists, and registers the shared pageSource for that tab. Only after
 * parsing are the item provider set, the bar sized by tabs.size(), and the tabs loaded.
 */
package cn.melrenia.qjm.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.model.menu.TabItemInfo;
import cn.melrenia.qjm.model.menu.TabPageItem;
import cn.melrenia.qjm.ui.base.BaseTabableActivity;
import cn.melrenia.qjm.ui.base.BaseViewPagerFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页：底部栏的 tab 与每个 tab 中的页面来自 res/raw/tab_config.json
 */
public class MainActivity extends BaseTabableActivity<TabPageItem> {

    private final List<TabItemInfo> tabs = new ArrayList<>();
    private final List<List<TabPageItem>> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getResources().openRawResource(R.raw.tab_config)) {
            // The \A delimiter makes Scanner return the whole stream as one token; a missing tabs
            // key throws, since getJSONArray has no default.
            JSONArray config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("tabs");
            for (int i = 0; i < config.length(); i++) {
                JSONObject tab = config.getJSONObject(i);
                tabs.add(new TabItemInfo(tab));
                List<TabPageItem> tabPages = new ArrayList<>();
                JSONArray pageArray = tab.optJSONArray("pages");
                // A tab without a pages array gets an empty page list, keeping both lists
                // index-aligned.
                for (int k = 0; pageArray != null && k < pageArray.length(); k++) {
                    tabPages.add(new TabPageItem(pageArray.getJSONObject(k)));
                }
                pages.add(tabPages);
                // pageSource is a field initialized with the instance, so it already exists here
                // although it is declared below.
                addTabSource(pageSource);
            }
        } catch (Exception e) {
            // Any read or parse failure is rethrown unchecked, ending the activity's creation.
            throw new IllegalStateException("读取底部栏配置出错", e);
        }
        setItemProvider(tabs::get);
        initTabBar(tabs.size());
        loadTabs();
    }

    /* 每个 tab 的页面都来自配置，tab 的 fragment 由配置决定 */
    private final TabSource pageSource = new TabSource() {
        // No tab supplies its own pager fragment through this source; every tab returns null.
        @Nullable
        @Override
        public BaseViewPagerFragment getFragment(int tab) {
            return null;
        }

        // Tags are page titles taken from pages[tab][index], so two pages in one tab with the same
        // title share a tag.
        @NonNull
        @Override
        public String getTabTag(int tab, int index) {
            return pages.get(tab).get(index).getTitle();
        }

        @Override
        public int getTabType(int tab, int index) {
            return pages.get(tab).get(index).getType();
        }

        @Override
        public int getExtraValue(int tab, int index) {
            return pages.get(tab).get(index).getExtra();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.main_activity;
    }

    @Override
    protected List<TabPageItem> getTabItems(int tab) {
        return pages.get(tab);
    }
}

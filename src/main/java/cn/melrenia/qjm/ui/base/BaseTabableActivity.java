/*
 * Builds a bottom tab bar from per-tab item lists and shows one fragment per tab inside a content
 * container. A subclass calls initTabBar to find the tab layout and record the tab count, then
 * loadTabs, which for each index reads the page items from getTabItems, the top-level item from
 * the ItemProvider and page tags, types and extras from the TabSource at the same index. These are
 * stored in SparseArrays keyed by tab position, and a custom-view tab is added for each. The
 * selection listener adds or shows the fragment registered under a tab's tag, hides it on
 * unselect, and gives pager fragments a PageProvider backed by those arrays. currentTab survives
 * recreation and a lifecycle observer reselects it on resume, so setItemProvider and one
 * addTabSource per tab must come before loadTabs.
 */
package cn.melrenia.qjm.ui.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.compotent.MyBottomTabLayout;
import cn.melrenia.qjm.model.config.TabFragmentConfig;
import cn.melrenia.qjm.model.menu.TabIcon;
import cn.melrenia.qjm.model.menu.TabItemInfo;
import cn.melrenia.qjm.model.menu.TabPageItem;
import cn.melrenia.qjm.model.menu.TabStyle;
import cn.melrenia.qjm.ui.fragment.DefaultViewPagerTabFragment;
import cn.melrenia.qjm.ui.fragment.IndexFragment;
import cn.melrenia.qjm.util.StringUtils;
import cn.melrenia.qjm.common.CommonActions;

import com.google.android.material.tabs.TabLayout;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 包含有多视图切换的基类，主要用于与主页相关的Activity
 * 本类会在Activity结束时的onPause中释放对资源的使用
 */
public abstract class BaseTabableActivity<T extends TabPageItem> extends BaseActivity {
    /**
     * Bound by bindTabLayout during initTabBar; stays null until then and is set back to null when
     * a finishing activity pauses.
     */
    protected MyBottomTabLayout tabLayout;
    /*在底部栏中的子元素总数*/
    private int tabCount = 0;
    /*每条底部tabitem下面所有的Fragment参数*/
    protected SparseArray<List<Bundle>> argsByTab = null;
    /*底部栏目的参数*/
    private Bundle tabArgs;
    /*底部栏的fragment 的继承类的名称,按栏目索引来放*/
    protected SparseArray<List<String>> classNamesByTab = null;
    /*底部的fragment的TAG,按栏目索引来放*/
    protected SparseArray<List<String>> tagsByTab = null;
    /*底部的fragment的数据源类型，按栏目索引来放*/
    protected SparseArray<List<Integer>> typesByTab = null;
    /*底部的fragment的数据源模块附加类型，按栏目索引来放*/
    protected SparseArray<List<Integer>> extrasByTab = null;
    /*当前所选择的底部tab索引位置*/
    protected int currentTab = -1;
    /*简单地为Tag加上android:switcher:的标志*/
    protected String switcherPrefix;
    /*底部栏的监听侦听器*/
    private TabLayout.OnTabSelectedListener tabListener;
    /*加载底部菜单图标的请求*/
    private com.bumptech.glide.RequestBuilder<BitmapDrawable> iconRequest;

    /**
     * Read by position in buildTabs, so the list must hold one source per tab, added in tab order;
     * a missing entry throws inside the build loop and is rethrown as a RuntimeException.
     */
    private List<TabSource> tabSources = new ArrayList<>();

    /**
     * Supplies the top-level item for each tab index; a null item or an item without a config
     * stops buildTabs at that tab.
     */
    private ItemProvider itemProvider;

    private androidx.lifecycle.LifecycleObserver lifecycleObserver;

    /**
     * Per-tab data source: for a tab index and page index it gives the fragment tag, the data
     * source type and an extra value, and it may give a ready pager fragment for the tab.
     */
    public interface TabSource {
        @Nullable
        BaseViewPagerFragment getFragment(int tab);

        @NonNull
        String getTabTag(int tab, int index);

        int getTabType(int tab, int index);

        int getExtraValue(int tab, int index);
    }

    /**
     * The list position of each added source is the tab index it serves.
     */
    public void addTabSource(TabSource source) {
        tabSources.add(source);
    }

    public void setItemProvider(ItemProvider provider) {
        this.itemProvider = provider;
    }

    /**
     * Layout passed to setContentView at the start of onCreate.
     */
    @IdRes
    protected abstract int getLayoutResId();

    /**
     * Container that receives the fragments added by the tab selection listener.
     */
    @IdRes
    protected int getContentViewId() {
        return R.id.realcontent;
    }

    /**
     * Looked up by bindTabLayout when initTabBar runs.
     */
    @IdRes
    protected int getTabLayoutId() {
        return R.id.tabhost;
    }

    /**
     * Returns the top-level tab item for a tab index, as read by buildTabs.
     */
    public interface ItemProvider<T extends TabItemInfo> {
        T getItem(int index);
    }

    /**
     * The size of the returned list becomes the page count of the tab; the list must not be null,
     * because buildTabs calls size on it.
     */
    protected abstract List<T> getTabItems(int tab);

    /**
     * 绑定底部栏并设置其中的条目数量
     *
     * @param tabCount
     */
    public void initTabBar(int tabCount) {
        // Must run after onCreate has set the content view, and before loadTabs, because buildTabs
        // sizes its arrays and its loop by this count.
        setupTabBar(tabCount);
    }

    private void setupTabBar(int tabCount) {
        bindTabLayout(getTabLayoutId());
        setTabCount(tabCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Injects annotated views with xUtils once the layout exists.
        x.view().inject(this);
        // Restores the index written by onSaveInstanceState, so the lifecycle observer can
        // reselect the same tab after recreation.
        if (isRecreated)
            currentTab = savedInstanceState.getInt("currentIndex");
        // One request template is built per activity and reused by createTabView for every tab
        // icon, with a placeholder while loading and an error drawable on failure.
        if (iconRequest == null)
            iconRequest = com.bumptech.glide.Glide.with(this).as(BitmapDrawable.class)
                    .placeholder(R.drawable.default_placeholder_pic)
                    .error(R.drawable.error)
                    .listener(new com.bumptech.glide.request.RequestListener<BitmapDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<BitmapDrawable> target, boolean isFirstResource) {
                            /* 加载失败时不使用绘制层 */
                            ((ImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_NONE, null);
                            // Returning false lets Glide go on to put the error drawable into the
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(BitmapDrawable resource, Object model, com.bumptech.glide.request.target.Target<BitmapDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            /* 加载成功时使用软件绘制层 */
                            ((ImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            // Returning false lets Glide set the loaded drawable itself; the
                            // listener only changes the layer type.
                            return false;
                        }
                    });

        // Registered last, so the observer's resume handling sees the currentTab restored above.
        registerLifecycleObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer created by registerLifecycleObserver.
        if (lifecycleObserver != null)
            getLifecycle().removeObserver(lifecycleObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is released only when the activity is finishing, not on every pause.
        if (isFinishing()) {
            appContext.resetTab(0);
            // The steps run in order, and the first field that is already null ends the clearing
            // there; the exception is swallowed so onPause still completes.
            try {
                tabSources.clear();
                tabSources = null;
                itemProvider = null;
                argsByTab.clear();
                classNamesByTab.clear();
                extrasByTab.clear();
                extrasByTab = null;
                tagsByTab.clear();
                tagsByTab = null;
                typesByTab.clear();
                typesByTab = null;
                tabLayout = null;
                iconRequest = null;
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * 更新选择的按钮样式
     */
    private void updateTabStyle(int tab) {
        // Repaints one tab from its current selection state, using the TabStyle that createTabView
        // stored as the text view's tag. Any exception is logged, including the
        // IllegalArgumentException Color.parseColor throws on a malformed color string.
        try {
            TabLayout.Tab selectedTab = tabLayout.getTabAt(tab);
            if (selectedTab != null) {
                // The custom view must be a ViewGroup with the icon at child 0 and the title at
                // child 1, as in the layout that createTabView inflates.
                ImageView img = (ImageView) ((ViewGroup) selectedTab.getCustomView()).getChildAt(0);
                TextView txt = (TextView) ((ViewGroup) selectedTab.getCustomView()).getChildAt(1);
                int color = -1;
                String selectedTextColor = null;
                String textColor = null;
                Object storedStyle = txt.getTag();
                if (storedStyle != null) {
                    if (storedStyle instanceof TabStyle) {
                        TabStyle style = (TabStyle) storedStyle;
                        selectedTextColor = style.getSelectedTextColor();
                        textColor = style.getTextColor();
                    }
                }
                Drawable drawable = img.getDrawable();
                // The style's selected color wins; otherwise colorPrimary is used, and either is
                // passed through adjustThemeColor before use.
                if (!StringUtils.isEmpty(selectedTextColor)) {
                    color = Color.parseColor(selectedTextColor);
                } else {
                    color = getResources().getColor(R.color.colorPrimary);
                }
                color = appContext.adjustThemeColor(color);
                if (selectedTab.isSelected()) {
                    if (drawable != null) {
                        // mutate gives this drawable its own state, so tinting one tab icon does
                        // not change other drawables that share the same source.
                        drawable.mutate().setTintMode(PorterDuff.Mode.SRC_ATOP);
                        drawable.mutate().setTint(color);
                    }
                    txt.setTextColor(color);
                } else {
                    if (drawable != null) {
                        // Unselected icons get a mode and tint color that depend on whether dark
                        // mode is on, in place of the theme color.
                        drawable.mutate().setTintMode(PorterDuff.Mode.DST_ATOP);
                        if (appContext.isDarkMode()) {
                            //黑暗模式
                            drawable.mutate().setTint(getResources().getColor(R.color.darkmode_picture_mask_color));
                        } else {
                            //通常模式
                            drawable.mutate().setTint(getResources().getColor(R.color.normal_background));
                        }
                    }
                    // The style's normal text color is used when given; otherwise black_gray2.
                    if (!StringUtils.isEmpty(textColor)) {
                        txt.setTextColor(Color.parseColor(textColor));
                    } else
                        txt.setTextColor(getResources().getColor(R.color.black_gray2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("更新底栏项，选择状态时出错了: " + e.getMessage());
        }
    }

    private View createTabView(int tabIndex, TabStyle style, TabIcon icon) {
        // Inflated without a parent; the TabLayout attaches it when it becomes the tab's custom
        // view.
        View tabView = getLayoutInflater().inflate(R.layout.main_footerbar_item, null);
        // Both icon and style are needed to fill the view; if either is null a blank item view is
        // returned, and updateTabStyle's lookups on it fail and are caught there.
        if (null != icon) {
            if (style != null) {
                ImageView iv_img = tabView.findViewById(R.id.tab_img);
                // An empty icon URL hides the image instead of loading it through the shared icon
                // request.
                if (!StringUtils.isEmpty(icon.getIconUrl())) {
                    iv_img.setVisibility(View.VISIBLE);
                    iconRequest.load(icon.getIconUrl()).into(iv_img);
                } else {
                    iv_img.setVisibility(View.GONE);
                }
                // The icon and style are kept as view tags, so updateTabStyle can read the colors
                // back later.
                iv_img.setTag(icon);
                TextView txt = tabView.findViewById(R.id.tab_txt);
                txt.setText(style.getTitle());
                txt.setTag(style);
            }
        }
        return tabView;
    }

    /**
     * 读取菜单的布局与菜单项，在布局完成之后调用
     */
    protected BaseTabableActivity loadTabs() {
        // Any failure in buildTabs comes out as a RuntimeException; call this only after
        // initTabBar has bound the layout and set the count.
        buildTabs();
        return this;
    }

    private BaseTabableActivity bindTabLayout(@IdRes int tabLayoutId) {
        tabLayout = findViewById(tabLayoutId);
        // Fixed mode shows every tab at once, sharing the bar's width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        return this;
    }

    private void setupTabListener() {
        // The listener is created only once; older listeners are cleared before it is added, so
        // the layout keeps a single selection listener.
        if (tabListener == null) {
            tabListener = new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    String findedTag = null;
                    // A missing layout, tab or tag is reported to crash reporting, and the tab is
                    // then not repainted.
                    if (tabLayout == null || tab == null
                            || tab.getTag() == null
                            || ((String) tab.getTag()).equals("")) {
                        CrashReport.postCatchedException(new RuntimeException("捕获到不应该出现的NullPoint bottombar:" + tabLayout + ",tab:" + tab));
                        return;
                    }
                    findedTag = (String) tab.getTag();
                    // For tabs that are not standalone, the fragment is hidden, not removed, so
                    // its state is still there when the tab is selected again.
                    if (!tabLayout.isStandaloneTab(findedTag)) {
                        Fragment fragment;
                        FragmentTransaction ft;
                        ft = fragmentManager.beginTransaction();
                        fragment = fragmentManager.findFragmentByTag(findedTag);
                        /*Fragment模式下*/
                        if (fragment != null) {
                            /*有界面的Fragment模式*/
                            ft.hide(fragment);
                            try {
                                // commit is asynchronous; an IllegalStateException, such as one
                                // thrown after state has been saved, is only logged.
                                ft.commit();
                            } catch (IllegalStateException e) {
                                LogUtil.e("提交fragment事务出错了，是否重进入?" + isRecreated + "," + e.getMessage());
                            }
                        }
                    }
                    // The tab is repainted as unselected even when no fragment was found under its
                    // tag.
                    updateTabStyle(tab.getPosition());
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    String findedTag = null;
                    // A tab without a tag uses the empty string, which normally finds no fragment,
                    // so a new one is added under that tag.
                    if (tab.getTag() == null) {
                        findedTag = "";
                    } else
                        findedTag = (String) tab.getTag();
                    if (!tabLayout.isStandaloneTab(findedTag)) {
                        Fragment fragment;
                        // The reset receives the previous index, because currentTab is updated
                        // only further down.
                        if (appContext.needsTabReset()) {
                            appContext.resetTab(currentTab);
                        }
                        fragment = fragmentManager.findFragmentByTag(findedTag);
                        /*Fragment模式下*/
                        FragmentTransaction ft;
                        ft = fragmentManager.beginTransaction();
                        // First selection of a tab builds its fragment from the class and
                        // arguments the tab layout gives for the current tab.
                        if (fragment == null) {
                            /*有界面的Fragment模式*/
                            fragment = fragmentManager.getFragmentFactory()
                                    .instantiate(getClassLoader(), tabLayout.getCurrentTabFragmentClass().getName());
                            //将额外信息传给fragment
                            fragment.setArguments(tabLayout.getCurrentTabFragmentClassArg());
                            ft.add(getContentViewId(), fragment, findedTag);
                            try {
                                // commitNow runs the transaction before the method goes on, so the
                                // fragment is already added when bindPagerFragment runs below.
                                ft.commitNow();
                            } catch (IllegalStateException e1) {
                                e1.printStackTrace();
                                LogUtil.e("提交fragment事务出错了，是否重进入?" + isRecreated + "," + e1.getMessage());
                            }
                        } else {
                            /*设置当前可用*/
                            if (fragment.isHidden()) {
                                ft.show(fragment);
                                try {
                                    ft.commitNow();
                                } catch (IllegalStateException e1) {
                                    e1.printStackTrace();
                                    LogUtil.e("提交fragment事务出错了，是否重进入?" + isRecreated + "," + e1.getMessage());
                                }
                            }
                        }
                        // Each time a pager fragment is selected, its page list is bound or
                        // refreshed.
                        if (fragment instanceof BaseViewPagerFragment) {
                            bindPagerFragment(tab.getPosition(), (BaseViewPagerFragment) fragment);
                        }
                        // currentTab only follows tabs that are not standalone; selecting a
                        // standalone tab leaves it unchanged.
                        currentTab = tab.getPosition();
                        updateTabStyle(currentTab);
                    }
                }
            };
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outBundle) {
        // Read back in onCreate under the same key when the activity is recreated.
        outBundle.putInt("currentIndex", currentTab);
        super.onSaveInstanceState(outBundle);
    }

    private void bindPagerFragment(final int tabIndex, BaseViewPagerFragment pagerFragment) {
        // The first call installs a PageProvider and later calls only refresh. The provider keeps
        // tabIndex and reads the per-tab arrays on each call, so for tab 1, getTag(2) returns
        // tagsByTab.get(1).get(2) from whatever the arrays hold at that moment.
        if (pagerFragment == null) {
            return;
        }
        if (pagerFragment.getPageProvider() != null) {
            pagerFragment.refreshPages();
        } else {
            pagerFragment.setPageProvider(new BaseViewPagerFragment.PageProvider() {

                @Override
                @NonNull
                public int getType(int index) {
                    // The stored Integer is unboxed; the lists are filled by buildTabs with one
                    // entry per page.
                    return typesByTab.get(tabIndex).get(index);
                }

                @Override
                @NonNull
                public String getTag(int index) {
                    return tagsByTab.get(tabIndex).get(index);
                }

                @Override
                @NonNull
                public String getClassName(int index) {
                    return classNamesByTab.get(tabIndex).get(index);
                }

                @Override
                @NonNull
                public Bundle getArguments(int index) {
                    return argsByTab.get(tabIndex).get(index);
                }

                @Override
                public int getExtra(int index) {
                    return extrasByTab.get(tabIndex).get(index);
                }
            });
            pagerFragment.refreshPages();
        }
    }

    private void registerLifecycleObserver() {
        // Any earlier observer is removed and the field cleared first, so the field only
        // ever holds the newest observer.
        if (lifecycleObserver != null) {
            getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        // Runs on every lifecycle event but acts only while the activity is at least RESUMED and
        // the bar has tabs.
        lifecycleObserver = new androidx.lifecycle.LifecycleEventObserver() {

            @Override
            public void onStateChanged(@NonNull androidx.lifecycle.LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    if (tabLayout != null && tabLayout.getTabCount() > 0) {
                        //恢复当前激活的界面
                        if (tabLayout.getSelectedTabPosition() != Math.max(currentTab, 0)) {
                            // An index left over from a larger bar falls back to tab 0; for
                            // example, currentTab 3 with three tabs selects tab 0.
                            if (tabLayout.getTabCount() <= currentTab) {
                                currentTab = 0;
                            }
                            TabLayout.Tab tab = tabLayout.getTabAt(Math.max(currentTab, 0));
                            if (tab != null) {
                                tab.select();
                                // The repaint is delayed by 200 ms and reads currentTab when it
                                // runs, after the selection listener has updated it.
                                tab.getCustomView().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        updateTabStyle(currentTab);
                                    }
                                }, 200);
                            } else {
                                LogUtil.e("底部tab对象为空，无法执行初始化操作");
                                CrashReport.postCatchedException(new RuntimeException("底部tab对象为空，无法执行初始化操作"));
                                // The tab cannot be restored, so the user is asked to restart or
                                // reinstall.
                                CommonActions.toast(appContext, "发生未知错误，请重新启动App,如果无法解决，请到商店重新安装", 4000);
                            }
                        }
                    }
                }
            }
        };
        getLifecycle().addObserver(lifecycleObserver);
    }

    private void buildTabs() throws RuntimeException {
        // Building a second time is refused: the existing tabs are kept and the case is only
        // reported.
        if (tabLayout != null && tabLayout.getTabCount() != 0) {
            LogUtil.e("在生成底部栏项目时，发现底部栏已经有条目了!");
            CrashReport.postCatchedException(new RuntimeException("在生成底部栏项目时，发现底部栏已经有条目了!"));
        } else {
            // Each tab's fragment tag is this prefix plus the item name; for example, layout id
            // 100 and name home give "android:switcher:100:home".
            this.switcherPrefix = "android:switcher:" + tabLayout.getId() + ":";
            int pos = 0;
            // tabCount is only a capacity hint; entries are put by tab position.
            this.classNamesByTab = new SparseArray<List<String>>(tabCount);
            this.argsByTab = new SparseArray<List<Bundle>>(tabCount);
            this.tagsByTab = new SparseArray<List<String>>(tabCount);
            this.typesByTab = new SparseArray<List<Integer>>(tabCount);
            this.extrasByTab = new SparseArray<List<Integer>>(tabCount);
            // One bundle is reused for every tab, cleared at the start of each tab and released in
            // the finally block.
            this.tabArgs = new Bundle();
            List<String> classNames;
            List<Bundle> pageArgs;
            List<String> tags;
            List<Integer> types;
            List<Integer> extras;
            String tag_name;
            /*隐藏单个元素时不再显示底部tabhost*/
            if (tabCount == 1) {
                tabLayout.setVisibility(View.GONE);
            }
            try {
                setupTabListener();
                for (int i = 0; i < tabCount; i++) {
                    //每条底部分类下的资源项
                    List<T> tabContent = getTabItems(i);
                    //获数单个顶级tab菜单项
                    TabItemInfo tabItem = itemProvider.getItem(i);
                    // An early return keeps the tabs already added, skips the rest, and still runs
                    // the finally block.
                    if (tabItem == null) {
                        return;
                    }
                    TabFragmentConfig config = tabItem.getConfig();
                    if (config == null) {
                        return;
                    }
                    tabArgs.clear();
                    tabArgs.putAll(config.getArguments());
                    TabSource source = tabSources.get(i);
                    // pos and i stay equal, because pos only increases at the end of each
                    // completed iteration.
                    int contentSize = tabContent.size();
                    classNames = new ArrayList<String>(contentSize);
                    pageArgs = new ArrayList<Bundle>(contentSize);
                    tags = new ArrayList<String>(contentSize);
                    types = new ArrayList<Integer>(contentSize);
                    extras = new ArrayList<Integer>(contentSize);
                    // The page count and tab index go into tabArgs before the page loop, so every
                    // default page's cloned bundle includes them along with the config arguments.
                    tabArgs.putInt(BaseViewPagerFragment.KEY_PAGE_COUNT, tabContent.size());
                    tabArgs.putInt(BaseViewPagerFragment.KEY_TAB_INDEX, i);
                    for (int k = 0; k < contentSize; k++) {
                        TabFragmentConfig itemConfig = tabContent.get(k).getConfig();
                        // A page without a custom fragment uses IndexFragment with a copy of the
                        // tab arguments; a page with one uses its own class and its own config
                        // arguments.
                        if (itemConfig == null
                                || itemConfig.getFragmentInfo() == null
                                || !itemConfig.hasCustomFragment()) {
                            classNames.add(IndexFragment.class.getName());
                            pageArgs.add((Bundle) tabArgs.clone());
                        } else {
                            classNames.add(itemConfig.getFragmentInfo().getClassName());
                            pageArgs.add(itemConfig.getArguments());
                        }
                        // Tag, type and extra come from this tab's source for every page, whatever
                        // the fragment class.
                        tags.add(source.getTabTag(i, k));
                        types.add(source.getTabType(i, k));
                        extras.add(source.getExtraValue(i, k));
                    }
                    // Added after the page loop, so only the tab-level bundle carries the
                    // serialized tab item, not the default page bundles.
                    tabArgs.putSerializable("_object", tabItem);
                    classNamesByTab.put(pos, classNames);
                    argsByTab.put(pos, pageArgs);
                    tagsByTab.put(pos, tags);
                    typesByTab.put(pos, types);
                    extrasByTab.put(pos, extras);
                    View view = createTabView(pos, tabItem.getStyle(), tabItem.getIcon());
                    tag_name = switcherPrefix + tabItem.getName();
                    // Standalone and single-page tabs get a placeholder Fragment class, and the
                    // configured fragment is bound to the tab separately.
                    if (config.isStandalone()
                            || config.isSinglePage()) {
                        TabLayout.Tab tab = tabLayout.createTab(Fragment.class, tag_name, (Bundle) tabArgs.clone(), view);
                        tabLayout.addTab(tab, false);
                        tabLayout.bindStandaloneFragment(tab, config.getFragmentInfo());
                    } else {
                        Class<? extends BaseViewPagerFragment> clz = null;
                        // Resolving the pager class: the source's fragment for this tab wins.
                        // Otherwise the configured class is instantiated once, only to test its
                        // type.
                        BaseViewPagerFragment pagerFragment = tabSources.get(pos).getFragment(pos);
                        if (pagerFragment != null) {
                            clz = pagerFragment.getClass();
                        } else {
                            String clzName = config.getFragmentInfo().getClassName();
                            Fragment curFragment = BaseFragment.createFragment(fragmentManager, this, clzName, tabArgs);
                            // A configured class that is not a pager fragment is replaced by the
                            // default pager; for example, a plain list fragment leads to
                            // DefaultViewPagerTabFragment.
                            if (!(curFragment instanceof BaseViewPagerFragment)) {
                                //不是ViewPager类的Fragment时采用默认实现
                                clzName = DefaultViewPagerTabFragment.class.getName();
                            }
                            // An empty class name or a class that cannot be found also falls back
                            // to the default pager.
                            if (!StringUtils.isEmpty(clzName)) {
                                try {
                                    clz = (Class<? extends BaseViewPagerFragment>) Class
                                            .forName(clzName);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    clz = DefaultViewPagerTabFragment.class;
                                    LogUtil.e("初始化配置文件中的设置的ViewpagerFragment类出错："
                                            + e.getMessage() + ",采用默认实现");
                                }
                            } else {
                                clz = DefaultViewPagerTabFragment.class;
                            }
                        }
                        // The tab gets a copy of the arguments, because tabArgs is cleared for the
                        // next tab and released in the finally block.
                        TabLayout.Tab tab = tabLayout.createTab(clz, tag_name, (Bundle) tabArgs.clone(), view);
                        tabLayout.addTab(tab, false);
                    }
                    pos++;
                }
            } catch (Exception e) {
                // Any failure in the loop is logged and rethrown as a RuntimeException that keeps
                // only the message.
                e.printStackTrace();
                String msg = "在处理底部栏打开的时候出错了:" + e.getMessage() + ",如果重复出现，请删除app重新安装最新版";
                LogUtil.e(msg);
                throw new RuntimeException(e.getMessage());
            } finally {
                // Runs after an early return too; tabArgs is rebuilt at the next build.
                tabArgs.clear();
                tabArgs = null;
            }
        }
    }

    private BaseTabableActivity setTabCount(int tabCount) {
        // Only the stored count changes; no tabs are added or removed here.
        this.tabCount = tabCount;
        return this;
    }
}

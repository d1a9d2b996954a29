/*
 * Hosts a swipeable set of child pages with a tab strip. The owner supplies the page class names,
 * arguments and titles through a PageProvider, and the page count comes from the KEY_PAGE_COUNT
 * argument; both must be present or the pager shows nothing. refreshPages re-reads them after
 * either changes.
 */
package cn.melrenia.qjm.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melrenia.qjm.R;

import com.google.android.material.tabs.TabLayout;

/**
 * 底部 tab 的内容：一组可以左右切换的页面，页面由 PageProvider 给出，页数在参数 KEY_PAGE_COUNT 中
 */
public class BaseViewPagerFragment extends BaseFragment {

    public static final String KEY_PAGE_COUNT = "page_count";
    public static final String KEY_TAB_INDEX = "tab_index";

    public interface PageProvider {
        int getType(int index);

        String getTag(int index);

        String getClassName(int index);

        Bundle getArguments(int index);

        int getExtra(int index);
    }

    private PageProvider pageProvider;
    private TabLayout pageTabs;
    private FragmentPagerAdapter adapter;

    public PageProvider getPageProvider() {
        return pageProvider;
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_fragment, container, false);
        ViewPager pager = view.findViewById(R.id.pager);
        // With this behaviour only the visible page reaches the resumed state; neighbours kept by
        // the pager stay started.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Pages are built through the child fragment manager, so they belong to this
                // fragment and not to the activity.
                return createFragment(getChildFragmentManager(), requireContext(),
                        pageProvider.getClassName(position), pageProvider.getArguments(position));
            }

            @Override
            public int getCount() {
                // With no provider or no arguments the count is 0, so getItem is never called; a
                // missing key also gives 0, because Bundle.getInt defaults to 0.
                return pageProvider == null || getArguments() == null ? 0 : getArguments().getInt(KEY_PAGE_COUNT);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageProvider.getTag(position);
            }
        };
        pager.setAdapter(adapter);
        pageTabs = view.findViewById(R.id.page_tabs);
        pageTabs.setupWithViewPager(pager);
        refreshPages();
        return view;
    }

    /**
     * 按 PageProvider 重新生成页面，只有一页时不显示页面标题
     */
    public void refreshPages() {
        // onCreateView calls this too, so a provider set before the view exists takes effect
        // there; until then the adapter is null and the call does nothing.
        if (adapter == null)
            return;
        adapter.notifyDataSetChanged();
        // Example: a count of 1 hides the tab strip, and a count of 3 shows it.
        pageTabs.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }
}

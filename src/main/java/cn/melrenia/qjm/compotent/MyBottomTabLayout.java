/*
 * TabLayout for the home screen's bottom bar that maps each tab's string tag to the fragment class
 * and argument Bundle registered in createTab. The host reads the selected tab's class and
 * arguments through the getCurrentTab methods. Tags bound with bindStandaloneFragment are
 * intercepted in selectTab: the tab is never selected, and its configured fragment is launched in
 * a separate page instead, titled from the tab's custom view.
 */
package cn.melrenia.qjm.compotent;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.common.CommonActions;
import cn.melrenia.qjm.model.config.FragmentInfo;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页的底部栏：记住每个 tab 的 fragment 类与参数。绑定了独立 fragment 的 tab 不切换底部栏，
 * 而是在单独的页面中打开它的 fragment。
 */
public class MyBottomTabLayout extends TabLayout {

    private final Map<String, Class<? extends Fragment>> fragmentClasses = new HashMap<>();
    private final Map<String, Bundle> fragmentArgs = new HashMap<>();
    private final Map<String, FragmentInfo> standaloneFragments = new HashMap<>();

    public MyBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tags must be unique: a repeated tag overwrites the earlier class and arguments.
     */
    public Tab createTab(Class<? extends Fragment> fragmentClass, String tag, Bundle args, View view) {
        fragmentClasses.put(tag, fragmentClass);
        fragmentArgs.put(tag, args);
        return newTab().setCustomView(view).setTag(tag);
    }

    public boolean isStandaloneTab(String tag) {
        return standaloneFragments.containsKey(tag);
    }

    public void bindStandaloneFragment(Tab tab, FragmentInfo fragmentInfo) {
        standaloneFragments.put((String) tab.getTag(), fragmentInfo);
    }

    public Class<? extends Fragment> getCurrentTabFragmentClass() {
        return fragmentClasses.get(getCurrentTag());
    }

    public Bundle getCurrentTabFragmentClassArg() {
        return fragmentArgs.get(getCurrentTag());
    }

    /**
     * Null when nothing is selected, because getTabAt returns null for position -1, which makes
     * both getters return null.
     */
    private String getCurrentTag() {
        Tab tab = getTabAt(getSelectedTabPosition());
        return tab == null ? null : (String) tab.getTag();
    }

    @Override
    public void selectTab(Tab tab, boolean updateIndicator) {
        String tag = tab == null ? null : (String) tab.getTag();
        if (tag != null && isStandaloneTab(tag)) {
            // Relies on the custom view given to createTab containing a TextView with id tab_txt.
            TextView title = tab.getCustomView().findViewById(R.id.tab_txt);
            CommonActions.openSinglePage(getContext(), standaloneFragments.get(tag).getClassName(),
                    title.getText().toString(), tag, fragmentArgs.get(tag));
            return;
        }
        super.selectTab(tab, updateIndicator);
    }
}

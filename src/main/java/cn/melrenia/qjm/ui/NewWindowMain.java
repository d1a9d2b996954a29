/*
 * Shows, in a single-page activity, the fragment that a WindowItem's link points at. The item
 * arrives as the "_object" extra, and only a link of type FRAGMENT produces content, with the
 * class name and arguments both taken from the link.
 */
package cn.melrenia.qjm.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.ui.base.BaseActivity;
import cn.melrenia.qjm.ui.base.BaseFragment;

import link.Link;
import link.LinkType;
import window.WindowItem;

/**
 * 新窗口：显示 "_object" 中栏目窗口的链接所指的 fragment
 */
public class NewWindowMain extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_page_activity);
        WindowItem item = (WindowItem) getIntent().getSerializableExtra("_object");
        Link link = item == null ? null : item.getLink();
        // Adding only on a fresh start prevents a second copy after recreation, because the
        // fragment manager restores the first one itself.
        if (savedInstanceState == null && link != null && link.getType() == LinkType.FRAGMENT) {
            Fragment fragment = BaseFragment.createFragment(fragmentManager, this, link.getEntry().getClassName(), link.toBundle());
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        }
    }
}

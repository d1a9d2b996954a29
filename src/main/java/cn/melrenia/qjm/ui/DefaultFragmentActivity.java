/*
 * Generic host activity: extras choose the content view, and BaseFragment.createFragment builds
 * the named fragment with its arguments into fragment_container under the given tag.
 */
package cn.melrenia.qjm.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.ui.base.BaseActivity;
import cn.melrenia.qjm.ui.base.BaseFragment;

/**
 * 承载一个 fragment 的页面：fragment 的类名、参数与 tag，页面的布局与标题都由 intent 给出
 */
public class DefaultFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to single_page_activity, which must contain a fragment_container view.
        setContentView(getIntent().getIntExtra("activity_layout_id", R.layout.single_page_activity));
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            Fragment fragment = BaseFragment.createFragment(fragmentManager, this,
                    getIntent().getStringExtra("fragment_class_name"), getIntent().getBundleExtra("fragment_args"));
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, getIntent().getStringExtra("fragment_tag"))
                    .commitNow();
        }
    }
}

package cn.melrenia.qjm.ui.fragment;

import cn.melrenia.qjm.ui.base.BaseViewPagerFragment;

/**
 * 配置中没有可用的 ViewPager fragment 时，底部 tab 的默认实现
 */
public class DefaultViewPagerTabFragment extends BaseViewPagerFragment {
}

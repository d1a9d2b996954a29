/*
 * Reuses the on-demand list fragment, with its category grid, click handling, arguments and
 * layout, but supplies the TV home page cell class and its own cache key prefix.
 */
package cn.melrenia.qjm.ui.fragment.media.vod;

import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.data.cell.media.TvIndexVodCell;
import cn.melrenia.qjm.ui.presenter.media.ListPresenter;

import org.xutils.common.util.LogUtil;

/**
 * 电视首页点播列表
 */
public class TvIndexVodListFragment extends VodlListFragment {

    @Override
    protected Class<? extends BaseCell> getCellClass() {
        return TvIndexVodCell.class;
    }

    @Override
    protected void setCacheKey() {
        // The distinct prefix keeps this list's cache separate from the plain on-demand list of
        // the same channel.
        mCacheKey = "tv_index_vod_list_" + mChannelId + "_index_0";
        LogUtil.e("cacheKey--------------------->" + mCacheKey);
    }

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter();
    }

}

/*
 * Shows the TV home page news list by supplying the generic list base's hooks: the news cell
 * class, a per-channel cache key, a news presenter and a news adapter.
 */
package cn.melrenia.qjm.ui.fragment.media;

import cn.melrenia.qjm.adapter.NewsListAdapter;
import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.data.cell.media.NewsCell;
import cn.melrenia.qjm.model.news.NewsData;
import cn.melrenia.qjm.model.news.NewsItem;
import cn.melrenia.qjm.ui.presenter.NewsPresenter;
import cn.melrenia.qjm.ui.fragment.base.BaseListFragment;

import org.xutils.common.util.LogUtil;

/**
 * 电视首页新闻列表
 */
public class TvIndexNewsListFragment extends BaseListFragment<NewsItem, NewsData<NewsItem>, NewsCell, NewsListAdapter> {

    @Override
    protected Class<? extends BaseCell> getCellClass() {
        return NewsCell.class;
    }

    @Override
    protected void setCacheKey() {
        // For example, channel id 7 gives tv_newslist_7_index_0.
        mCacheKey = "tv_newslist_" + mChannelId + "_index_0";
        LogUtil.e("cacheKey--------------------->" + mCacheKey);
    }


    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    protected NewsListAdapter createAdapter() {
        return new NewsListAdapter();
    }

}

package cn.melrenia.qjm.adapter;

import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;
import cn.melrenia.qjm.model.news.NewsItem;

/**
 * 新闻列表
 */
public class NewsListAdapter extends BaseRecyclerAdapter<NewsItem> {
}

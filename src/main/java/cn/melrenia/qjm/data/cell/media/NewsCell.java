/*
 * Binds a news item by putting its title into the base cell's text view.
 */
package cn.melrenia.qjm.data.cell.media;

import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.model.news.NewsItem;

/**
 * 新闻标题
 */
public class NewsCell extends BaseCell<NewsItem> {

    @Override
    public void bind(NewsItem item, boolean selected) {
        mTitle.setText(item.getTitle());
    }
}

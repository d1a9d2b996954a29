/*
 * News page whose items are always built as NewsItem and cast to T, unchecked.
 */
package cn.melrenia.qjm.model.news;

import cn.melrenia.qjm.model.base.BaseListData;

import org.json.JSONObject;

/**
 * 新闻列表
 */
public class NewsData<T> extends BaseListData<T> {

    @SuppressWarnings("unchecked")
    @Override
    protected T parseItem(JSONObject json) {
        return (T) new NewsItem(json);
    }
}

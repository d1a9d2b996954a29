/*
 * News entry with only the base id and title fields.
 */
package cn.melrenia.qjm.model.news;

import cn.melrenia.qjm.model.base.BaseModel;

import org.json.JSONObject;

/**
 * 新闻条目
 */
public class NewsItem extends BaseModel {

    public NewsItem(JSONObject json) {
        super(json);
    }
}

/*
 * Base for parsed list entries, reading id and title from JSON, which default to 0 and an empty
 * string when absent.
 */
package cn.melrenia.qjm.model.base;

import org.json.JSONObject;

/**
 * 列表条目的基类：编号与标题
 */
public class BaseModel {

    protected final int id;
    protected final String title;

    public BaseModel(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
    }

    public String getTitle() {
        return title;
    }

    /**
     * 点播条目的编号，用来打开点播详情
     */
    public int getVodId() {
        return id;
    }
}

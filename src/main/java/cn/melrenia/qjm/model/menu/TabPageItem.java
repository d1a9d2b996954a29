/*
 * Parses one page inside a bottom tab: title, type and extra (0 when absent), plus an optional
 * config object. MainActivity uses the title as the page tag and the two numbers as the page's
 * type and extra value.
 */
package cn.melrenia.qjm.model.menu;

import cn.melrenia.qjm.model.config.TabFragmentConfig;

import org.json.JSONObject;

/**
 * 底部 tab 中的一页：标题、数据源类型与附加类型，以及页面的配置（可以没有）
 */
public class TabPageItem {

    private final String title;
    private final int type;
    private final int extra;
    private final TabFragmentConfig config;

    public TabPageItem(JSONObject json) {
        title = json.optString("title");
        type = json.optInt("type");
        extra = json.optInt("extra");
        JSONObject config = json.optJSONObject("config");
        this.config = config == null ? null : new TabFragmentConfig(config);
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getExtra() {
        return extra;
    }

    public TabFragmentConfig getConfig() {
        return config;
    }
}

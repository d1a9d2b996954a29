/*
 * Parses one bottom-tab entry: its name, style, icon and fragment config. Style is always present,
 * built from an empty object when missing, whereas icon and config stay null when their objects
 * are absent.
 */
package cn.melrenia.qjm.model.menu;

import cn.melrenia.qjm.model.config.TabFragmentConfig;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 底部栏的一个 tab，以 "_object" 传给它的 fragment
 */
public class TabItemInfo implements Serializable {

    private final String name;
    private final TabStyle style;
    private final TabIcon icon;
    private final TabFragmentConfig config;

    public TabItemInfo(JSONObject json) {
        name = json.optString("name");
        // An empty object gives a style with an empty title and null colors, so callers need no
        // null check on the style itself.
        style = new TabStyle(json.optJSONObject("style") != null ? json.optJSONObject("style") : new JSONObject());
        icon = json.optJSONObject("icon") != null ? new TabIcon(json.optJSONObject("icon")) : null;
        config = json.optJSONObject("config") != null ? new TabFragmentConfig(json.optJSONObject("config")) : null;
    }

    public String getName() {
        return name;
    }

    public TabStyle getStyle() {
        return style;
    }

    public TabIcon getIcon() {
        return icon;
    }

    public TabFragmentConfig getConfig() {
        return config;
    }
}

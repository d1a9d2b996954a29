/*
 * Tab title and text colors kept as raw strings; the title defaults to empty.
 */
package cn.melrenia.qjm.model.menu;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 底部 tab 的标题与文字颜色，颜色没有设置时为 null
 */
public class TabStyle implements Serializable {

    private final String title;
    private final String textColor;
    private final String selectedTextColor;

    public TabStyle(JSONObject json) {
        title = json.optString("title");
        // Passing null as the fallback makes absent colors null rather than empty, letting callers
        // tell an unset color from a value.
        textColor = json.optString("textColor", null);
        selectedTextColor = json.optString("selectedTextColor", null);
    }

    public String getTitle() {
        return title;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }
}

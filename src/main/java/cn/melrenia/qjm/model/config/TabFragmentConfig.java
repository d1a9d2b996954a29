/*
 * Parses one tab or page configuration object: an optional fragment class name, two flags
 * defaulting to false, and a free-form args object copied into a map. getArguments turns that map
 * into a Bundle for the fragment.
 */
package cn.melrenia.qjm.model.config;

import android.os.Bundle;

import cn.melrenia.qjm.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 底部 tab 或其中一页的配置："fragment" 类名，"args" 参数，"standalone" 单独打开，"singlepage" 只有一页
 */
public class TabFragmentConfig implements Serializable {

    private final FragmentInfo fragmentInfo;
    private final boolean standalone;
    private final boolean singlePage;
    private final HashMap<String, Object> arguments = new HashMap<>();

    public TabFragmentConfig(JSONObject json) {
        // The presence of the key, not its value, creates FragmentInfo; an empty name still yields
        // one, which hasCustomFragment then rejects.
        fragmentInfo = json.has("fragment") ? new FragmentInfo(json.optString("fragment")) : null;
        standalone = json.optBoolean("standalone");
        singlePage = json.optBoolean("singlepage");
        JSONObject args = json.optJSONObject("args");
        if (args != null) {
            for (Iterator<String> keys = args.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are stored as org.json returns them, so nested objects and JSON null are
                // kept as objects here.
                arguments.put(key, args.opt(key));
            }
        }
    }

    public FragmentInfo getFragmentInfo() {
        return fragmentInfo;
    }

    public boolean hasCustomFragment() {
        return fragmentInfo != null && !StringUtils.isEmpty(fragmentInfo.getClassName());
    }

    public boolean isStandalone() {
        return standalone;
    }

    public boolean isSinglePage() {
        return singlePage;
    }

    /**
     * 每次返回新的 Bundle：整数、布尔值保持类型，其余作为字符串
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : arguments.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                // Everything else, including doubles, longs, nested objects and JSON null, becomes
                // its string form; e.g. 1.5 becomes "1.5".
                bundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return bundle;
    }
}

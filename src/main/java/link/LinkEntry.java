/*
 * Holds what Link.parse produces: the link type, a class name that is set only for app-scheme
 * links, and the string parameters, whose map is returned as is.
 */
package link;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 链接要执行的动作：类型、目标类名与参数
 */
public class LinkEntry implements Serializable {

    private final LinkType type;
    private final String className;
    private final HashMap<String, String> params;

    public LinkEntry(LinkType type, String className, HashMap<String, String> params) {
        this.type = type;
        this.className = className;
        this.params = params;
    }

    public LinkType getType() {
        return type;
    }

    public String getClassName() {
        return className;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

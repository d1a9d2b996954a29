/*
 * Serializable holder for a fragment class name, so it can be passed along in intents and bundles.
 */
package cn.melrenia.qjm.model.config;

import java.io.Serializable;

/**
 * 配置中的 fragment：类名
 */
public class FragmentInfo implements Serializable {

    private final String className;

    public FragmentInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}

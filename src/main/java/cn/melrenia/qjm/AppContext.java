/*
 * Application singleton that initializes xUtils on creation and holds app-wide helpers: building
 * content-server URLs from settings, managing files in the cache directory, tracking which bottom
 * tab needs resetting, and lightening colors in dark mode. getInstance returns null until onCreate
 * has run.
 */
package cn.melrenia.qjm;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.io.File;

import org.xutils.x;

/**
 * 全局应用程序类：初始化 xUtils，管理缓存、主页底部栏的复位状态与主题颜色
 */
public class AppContext extends Application {

    private static AppContext instance;

    /* 需要复位的底部 tab，-1 表示没有 */
    private int tabToReset = -1;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    /**
     * 内容服务器上的地址，相对地址按设置 content_server 补全
     */
    public String contentUrl(String path) {
        // Null paths and absolute URLs, meaning anything containing a scheme separator, are
        // returned unchanged.
        if (path == null || path.contains("://"))
            return path;
        String server = getSharedPreferences("settings", MODE_PRIVATE)
                .getString("content_server", getString(R.string.content_server));
        // Trailing slashes on the server and leading slashes on the path are trimmed so exactly
        // one slash joins them; e.g. server "srv//" and path "//x" give "srv/x".
        return server.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    /**
     * 列表的缓存文件
     */
    public File cacheFile(String cacheKey) {
        return new File(getCacheDir(), cacheKey);
    }

    /**
     * 清除所有缓存
     */
    public void clearAllCache() {
        deleteChildren(getCacheDir());
    }

    /**
     * Depth-first: children are removed before their directory because File.delete fails on
     * non-empty directories, and listFiles returns null for plain files, which ends the recursion;
     * the cache directory itself is kept.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            deleteChildren(file);
            file.delete();
        }
    }

    /**
     * 记下需要复位的底部 tab；主页退出时复位为 0
     */
    public void resetTab(int tab) {
        tabToReset = tab;
    }

    /**
     * 切换底部 tab 时，还没有记下要复位的 tab 就需要记下离开的 tab
     */
    public boolean needsTabReset() {
        // True only while no tab is recorded, that is the initial -1 or any other negative value
        // passed to resetTab.
        return tabToReset < 0;
    }

    public boolean isDarkMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 黑暗模式下把颜色调亮，以便在深色背景上看清
     */
    public int adjustThemeColor(int color) {
        // In dark mode every channel, alpha included, is mixed 30% toward white; e.g. pure red
        // 0xFFFF0000 becomes about 0xFFFF4C4C.
        return isDarkMode() ? ColorUtils.blendARGB(color, Color.WHITE, 0.3f) : color;
    }
}

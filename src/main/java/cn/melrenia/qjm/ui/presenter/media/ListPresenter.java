/*
 * Fetches a list as a JSON string with the xUtils HTTP client and keeps the last good response in
 * a per-key cache file. A successful response is written to the cache before the callback receives
 * it. On a network error the cached copy is delivered instead, so callers get the same onLoaded
 * path either way and onFailed only when neither source works.
 */
package cn.melrenia.qjm.ui.presenter.media;

import cn.melrenia.qjm.AppContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 从服务器读取列表，存入缓存；网络失败时从缓存中读取
 */
public class ListPresenter {

    /* 是否只要视频，没有设置时不传给服务器 */
    private Boolean mVideo;

    public interface ListCallback {
        void onLoaded(String json);

        void onFailed();
    }

    public void setVideo(boolean video) {
        mVideo = video;
    }

    public void load(String url, final String cacheKey, final ListCallback callback) {
        RequestParams params = new RequestParams(AppContext.getInstance().contentUrl(url));
        if (mVideo != null)
            params.addQueryStringParameter("isvideo", mVideo ? "1" : "0");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A failed cache write is only logged, so the fresh result still reaches the
                    // caller.
                    Files.write(cacheFile(cacheKey).toPath(), result.getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    LogUtil.e("写入列表缓存出错：" + e.getMessage());
                }
                callback.onLoaded(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                File cache = cacheFile(cacheKey);
                // The cache is read only when isOnCallback is false; otherwise, or when the file
                // is missing or unreadable, onFailed is called.
                if (!isOnCallback && cache.exists()) {
                    try {
                        callback.onLoaded(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
                        return;
                    } catch (Exception e) {
                        LogUtil.e("读取列表缓存出错：" + e.getMessage());
                    }
                }
                callback.onFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onFailed();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static File cacheFile(String cacheKey) {
        return AppContext.getInstance().cacheFile(cacheKey);
    }
}

/*
 * Builds thumbnail-service URLs by appending the source URL and the target size as query
 * parameters.
 */
package cn.melrenia.qjm.common;

import android.net.Uri;

/**
 * 生成图片服务的地址
 */
public class ImageUrlBuilder {

    public static final String THUMBNAIL_SERVICE = "https://thumb.newsapp.example/show.do";

    /**
     * 缩略图地址，宽或高为 0 时按比例缩放
     */
    public String buildThumbnailUrl(String url, int width, int height) {
        // Uri.Builder percent-encodes the source URL, so its own query characters survive as a
        // single parameter value.
        return Uri.parse(THUMBNAIL_SERVICE).buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .build().toString();
    }
}

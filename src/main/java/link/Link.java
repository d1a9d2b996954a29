/*
 * Classifies a link string by its prefix into a LinkEntry of type, target class name and string
 * parameters, stored with a numeric id. parse is the only way to build one. toBundle turns the
 * parameters and the id into fragment arguments, which NewWindowMain uses for FRAGMENT links.
 */
package link;

import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 链接：电话、邮件、网页、其他 App 的 scheme，以及 App 自己的 "newsapp://activity/类名?参数"
 * 与 "newsapp://fragment/类名?参数"
 */
public class Link implements Serializable {

    public static final String APP_SCHEME = "newsapp";

    private final int id;
    private final LinkEntry entry;

    private Link(int id, LinkEntry entry) {
        this.id = id;
        this.entry = entry;
    }

    /**
     * @param id      链接的编号
     * @param text    链接文本
     * @param encoded 文本是否经过 URL 编码
     */
    public static Link parse(int id, String text, boolean encoded) throws Exception {
        // Decoding comes before trimming and before the prefix checks, so an encoded "tel%3A" link
        // is still recognised.
        String url = (encoded ? URLDecoder.decode(text, "UTF-8") : text).trim();
        // Prefix tests use the lower-cased copy, while the stored values keep their original case.
        String lower = url.toLowerCase();
        HashMap<String, String> params = new HashMap<>();
        LinkType type;
        String className = null;
        if (lower.startsWith("tel:")) {
            type = LinkType.SYS_TEL;
            params.put("url", url);
        } else if (lower.startsWith("mailto:")) {
            type = LinkType.SYS_MAIL;
            params.put("url", url);
        } else if (lower.startsWith("http://") || lower.startsWith("https://")) {
            type = LinkType.SYS_BROWSER;
            params.put("url", url);
        } else if (lower.startsWith(APP_SCHEME + "://")) {
            Uri uri = Uri.parse(url);
            type = "fragment".equals(uri.getHost()) ? LinkType.FRAGMENT : LinkType.ACTIVITY;
            className = uri.getLastPathSegment();
            // A repeated query name keeps only its first value, because getQueryParameter returns
            // the first match.
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } else if (lower.matches("^[a-z][a-z0-9+.-]*://.*")) {
            type = LinkType.URL_SCHEMA;
            params.put("url_scheam", url);
        } else {
            type = LinkType.NONE;
        }
        return new Link(id, new LinkEntry(type, className, params));
    }

    public LinkType getType() {
        return entry.getType();
    }

    public LinkEntry getEntry() {
        return entry;
    }

    /**
     * 链接的参数，供 fragment 使用
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("link_id", id);
        for (String key : entry.getParams().keySet()) {
            bundle.putString(key, entry.getParams().get(key));
        }
        return bundle;
    }
}

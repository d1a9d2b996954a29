/*
 * Lists the link kinds Link.parse can produce, one for each prefix it recognises.
 */
package link;

/**
 * 链接的类型
 */
public enum LinkType {
    /* 纯文本，不是链接 */
    NONE,
    SYS_TEL,
    SYS_MAIL,
    /* 其他 App 的 url scheme */
    URL_SCHEMA,
    SYS_BROWSER,
    /* 在新窗口中打开的 fragment */
    FRAGMENT,
    /* 按类名打开 App 内的页面 */
    ACTIVITY
}

package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's entry point. The stand-in has no debug log, so closing it does nothing.
 */
public class ShareSDK {

    public static void closeDebug() {
    }
}

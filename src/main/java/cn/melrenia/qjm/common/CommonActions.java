/*
 * Static helpers that start screens, show toasts and dialogs, and launch sharing, QR scanning,
 * cropping and image picking. No state is kept between calls; every method works only on its
 * arguments and the application instance. Scanned codes, search items and window items all become
 * a Link, which goes through dispatchAction to dispatchEntry. dispatchEntry then dials, mails,
 * fires a URL scheme, opens the browser or starts an activity found by class name. The crop and
 * picker helpers need an ActivityResultLauncher that the caller has already registered, and the
 * scan helper returns its result to the activity under BaseActivity.REQUEST_SCAN.
 */
package cn.melrenia.qjm.common;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.melrenia.qjm.AppContext;
import cn.melrenia.qjm.R;
import cn.melrenia.qjm.ui.About;
import cn.melrenia.qjm.ui.DefaultFragmentActivity;
import cn.melrenia.qjm.ui.InternalBrowser;
import cn.melrenia.qjm.ui.NewWindowMain;
import cn.melrenia.qjm.ui.NewsDetailClickImage;
import cn.melrenia.qjm.ui.SearchActivity;
import cn.melrenia.qjm.ui.base.BaseActivity;
import cn.melrenia.qjm.ui.fragment.SpecialFragment;
import cn.melrenia.qjm.ui.fragment.bottomsheet.user.UserLoginDialogFragment;
import cn.melrenia.qjm.ui.media.MediaPlayActivity;
import cn.melrenia.qjm.util.StringUtils;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.yalantis.ucrop.UCrop;

import java.util.Map;

import np.com.bsubash.awesomedialoglibrary.AwesomeDialog;
import picker.PickerOptions;
import api.ApiException;
import share.ShareContent;
import search.SearchItem;
import link.Link;
import link.LinkEntry;
import link.LinkType;
import permission.PermissionUtils;
import window.WindowItem;

import org.beahugs.imagepicker.ImageSelectorActivity;
import org.xutils.common.util.LogUtil;

/**
 * 通用的一些Action
 *
 */
public class CommonActions {

    /**
     * 打开分享对话框
     *
     * @param content
     */
    public static void shareArticle(final ShareContent content) {
        // The app name is read before the null check, so it is looked up even when content is null
        // and the method returns at once.
        String app_name = AppContext.getInstance().getResources().getString(R.string.app_name);
        if (null == content)
            return;
        // The image URL takes one of three forms. If it is empty, a fixed default share picture is
        // used. If it already points at the thumbnail service, it is kept. Any other URL is
        // rewritten through ImageUrlBuilder into a thumbnail URL.
        if (StringUtils.isEmpty(content.getImageUrl())) {
            content.setImageUrl("https://www.newsapp.example/app_config/icon/share/ml/def_share_pic.png");
        } else if (!StringUtils.isEmpty(content.getImageUrl())) {
            String imgUrl = content.getImageUrl();
            if (!imgUrl.contains("https://thumb.newsapp.example/show.do")) {
                content.setImageUrl(new ImageUrlBuilder().buildThumbnailUrl(imgUrl, 160, 0));//获得缩略图
            }
        }
        // With no text, the title is reused as the share text. Otherwise three HTML fragments are
        // stripped; replaceAll treats them as regexes, but they hold no special characters. For
        // example, "a&nbsp;b<br>" becomes "ab".
        if (StringUtils.isEmpty(content.getText())) {
            content.setText(content.getTitle());
        } else {
            content.setText(content.getText().replaceAll("&nbsp;", "").replaceAll("<br>", "").replaceAll("</br>", ""));
        }
        // An empty URL falls back to the mobile site. A non-empty one loses every "#newactivity"
        // marker, so "x/1.html#newactivity" becomes "x/1.html".
        if (StringUtils.isEmpty(content.getUrl())) {
            content.setUrl("https://m.h5.newsapp.example");
        } else {
            content.setUrl(content.getUrl().replaceAll("#newactivity", ""));
        }
        // These values are copied into final locals because the anonymous callback below reads
        // them after this method returns. The content object is not read again.
        final String text = content.getText();
        final String title = content.getTitle();
        final String url = content.getUrl();

        ShareSDK.closeDebug();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setSilent(true);
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(content.getImageUrl());
        oks.setUrl(url);
        oks.setComment(app_name);
        oks.setSite(app_name);
        oks.setSiteUrl("https://m.h5.newsapp.example");

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // This runs once per platform the user picks and changes only the outgoing
                // parameters, not the OnekeyShare settings above.
                paramsToShare.setShareType(4);
                // For SinaWeibo the title is cleared and the URL is set to null, and the link is
                // moved into the text. For title "T" and url "U", the text sent is "T  打开阅读->U".
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setTitle("");
                    paramsToShare.setText(title + "  打开阅读->" + url);
                    paramsToShare.setUrl(null);
                }
            }
        });
        // The dialog is shown with the application context, not with a caller's activity.
        oks.show(AppContext.getInstance());
    }

    /**
     * 扫描二维码
     *
     */
    public static void scanQrCode(final BaseActivity activity) {
        // The camera permission is requested first. The scanner starts only from onGranted, so it
        // never opens without the permission. A denial ends with a toast only.
        PermissionUtils.requestPermission(activity,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        // The value 3 * 1000 is passed straight to Toast.makeText as the duration
                        // argument.
                        CommonActions.toast(activity, "由于App无法获取使用摄像头的权限，所以无法扫描二维码.", 3 * 1000);
                    }

                    @Override
                    public void onGranted() {
                        // The result goes back to the activity's result handling under
                        // BaseActivity.REQUEST_SCAN, and only QR codes are asked for. A handler
                        // for that request code must exist in the activity.
                        ScanUtil.startScan(activity, BaseActivity.REQUEST_SCAN, new HmsScanAnalyzerOptions.Creator().setViewType(1).setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
                    }
                }, "获取打开相机权限说明：打开手机摄像头,以提供您进行二维码扫描识别.", true, false, Manifest.permission.CAMERA);
    }

    /**
     * 打开搜索框
     *
     */
    public static void openSearch(Context context, String keyword, boolean autoExecute) {
        Intent intent = new Intent(context, SearchActivity.class);
        // The key "autoExcute" is spelled as it is here, and the receiving screen must read
        // exactly this key for the flag to take effect.
        intent.putExtra("defaultKey", keyword);
        intent.putExtra("autoExcute", autoExecute);
        context.startActivity(intent);
    }

    // 打开类似于新闻的文章的大图
    public static void openNewsImage(Context context, String imgLocalUrl, String imgUrl, String newsId, String commentCount, String authorName) {
        // Only two extras are set. newsId, commentCount and authorName are accepted but never put
        // on the intent.
        Intent intent = new Intent(context, NewsDetailClickImage.class);
        intent.putExtra("title", imgLocalUrl);
        intent.putExtra("img_url", imgUrl);
        context.startActivity(intent);
    }

    /**
     * 显示投屏不可用的提示
     *
     */
    public static void showProjectionUnavailable(Context context, String groupId, long id, long windowId, String title) {
        // All arguments except the context are ignored; the only effect is a short toast.
        CommonActions.toastShort(context, "由于安全原因，投屏功能模块已经取消，请谅解.");
    }

    /**
     * 系统的 Toast.
     *
     */
    public static void toastResource(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * 系统的 Toast.
     *
     * @param text     要显示的文本
     */
    public static void toastShort(Context context, String text) {
        // This passes Toast.LENGTH_SHORT through the string overload below.
        CommonActions.toast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 系统的 Toast.
     *
     * @param text     要显示的文本
     * @param duration 显示时长
     */
    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 清除所有缓存
     *
     */
    public static synchronized void clearCache() {
        // The cache is cleared on a new background thread, so the call returns at once. Any
        // exception is printed, so a failure never reaches the caller.
        new Thread() {
            @Override
            public void run() {
                try {
                    AppContext.getInstance().clearAllCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取UCrop默认配置
     *
     * @return
     */
    private static UCrop.Options buildCropOptions(Activity activity) {
        // These defaults are applied before any caller options in startCrop: a square 1:1 crop,
        // hidden bottom controls, a visible grid and frame, and JPEG output at quality 90.
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setAllowedGestures(3, 0, 3);
        cropOptions.setHideBottomControls(true);
        cropOptions.setShowCropGrid(true);
        cropOptions.setShowCropFrame(true);
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        cropOptions.withAspectRatio(1, 1);//宽高比
        //设置回退按钮
        cropOptions.setToolbarCancelDrawable(R.drawable.head_back);
        // Colors are resolved from the given activity, so the crop toolbar follows that activity's
        // theme resources.
        cropOptions.setToolbarWidgetColor(activity.getColor(R.color.white));
        //设置顶部条的颜色
        cropOptions.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        //设置状态栏颜色
        cropOptions.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));

        //设置压缩质量
        cropOptions.setCompressionQuality(90);
        return cropOptions;
    }

    /**
     * 打开指定的Activity
     *
     * @param context
     * @param activityClass
     * @param params
     */
    public static void startActivityWithExtras(Context context, Class<? extends BaseActivity> activityClass, Intent params) {
        Intent intent = new Intent(context, activityClass);
        // Only the extras of params are copied. Its action, flags, data and component are dropped,
        // and the target class always comes from activityClass. A null params, or one with no
        // extras, starts a plain intent.
        if (null != params) {
            Bundle extras = params.getExtras();
            if (null != extras) {
                intent.putExtras(params);
            }
        }
        context.startActivity(intent);
    }

    /**
     * 打开外部的浏览器
     *
     */
    public static void openInBrowser(Context context, String url) {
        try {
            // A null url throws here and lands in the catch. So does a URL with no activity to
            // handle it. Both end in a toast rather than a crash.
            url = url.trim();
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
            // The value 500 is passed to Toast.makeText as the duration argument.
            toast(context, "无法浏览此网页", 500);
        }
    }

    /**
     * 打开一个fragment，供 activity 调用。
     *
     * @param fragmentClazz  fragment class
     * @param layoutId       设置如Activity的layoutid的id.
     * @param bgcolor        如 “#FF000000, #FFFFFFFF”
     * @param foreColor      如 “#FF000000, #FFFFFFFF”
     * @param darkStatusIcon 是否深色的status的icon
     * @param title          标题
     * @param tag            fragment的tag
     * @param disableRemoteTheme 是否禁用远程主题
     * @param args           运行该fragment需要传的参数内容
     */
    public static void openFragmentActivity(Context context, String fragmentClazz,
                                            @LayoutRes int layoutId, @Nullable String bgcolor, @Nullable String foreColor, boolean darkStatusIcon, // activity
                                            String title, String tag,
                                            boolean disableRemoteTheme, Bundle args // fragment
    ) {
        // No component is set on this intent. It only carries the extras, and
        // startActivityWithExtras copies them into a new intent aimed at DefaultFragmentActivity.
        final Intent intent = new Intent();
        // These key names are the contract with the activity that reads them, so renaming one here
        // needs the same change on the reading side.
        intent.putExtra("disable_remote_theme", disableRemoteTheme);
        intent.putExtra("fragment_class_name", fragmentClazz);
        intent.putExtra("activity_layout_id", layoutId);
        intent.putExtra("fragment_tag", tag);
        // args is stored as a nested Bundle under one key rather than flattened. The fragment
        // arguments therefore stay separate from the activity settings.
        intent.putExtra("fragment_args", args);
        intent.putExtra("activity_headbar_bgcolor", bgcolor);
        intent.putExtra("activity_headbar_forecolor", foreColor);
        intent.putExtra("activity_statusbar_icon_dark", darkStatusIcon);
        intent.putExtra("windowtitle", title);
        CommonActions.startActivityWithExtras(context, DefaultFragmentActivity.class, intent);
    }

    /**
     * 打开一个新的单独的页面
     *
     * @param title       标题
     * @param tag         fragment的tag的标记
     * @param args        运行该fragment需要传的参数内容
     */
    public static void openSinglePage(Context context, String fragmentClazz, String title, String tag, Bundle args) {
        // This uses the single_page_activity layout with no header colors, a light status-bar icon
        // and the remote theme left on.
        CommonActions.openFragmentActivity(context, fragmentClazz, R.layout.single_page_activity, null, null, false, title, tag, false, args);
    }

    /**
     * 开始剪切头片
     *
     */
    public static void startCrop(Activity activity, Uri sourceUri, Uri destinationFile, UCrop.Options options, ActivityResultLauncher<Intent> launcher) {
        //检查参数
        if (null == sourceUri || null == destinationFile)
            return;
        // If either URI is null the method returns before this line, and nothing is launched and
        // no error is shown.
        UCrop uCrop = UCrop.of(sourceUri, destinationFile);
        // The defaults from buildCropOptions are applied first. Options passed by the caller are
        // merged in after them, so any setting they carry overrides the default of the same name.
        uCrop.withOptions(buildCropOptions(activity));
        if (null != options) {
            uCrop.withOptions(options);
        }
        // The crop result arrives through the caller's launcher, which must already be registered.
        launcher.launch(uCrop.getIntent(activity), ActivityOptionsCompat.makeBasic());
    }

    /**
     * 显示登录面板
     *
     */
    public static void showUserLogin(Context context, FragmentManager fragmentManager) {
        // The dialog is built through the FragmentManager's own FragmentFactory rather than with
        // new. It is therefore created the same way the manager would recreate it.
        FragmentFactory factory = fragmentManager.getFragmentFactory();
        UserLoginDialogFragment dialogFragment = (UserLoginDialogFragment) factory.instantiate(context.getClassLoader(), UserLoginDialogFragment.class.getName());
        // This tag is the name the dialog can later be found by in this FragmentManager.
        dialogFragment.show(fragmentManager, "userlogin_dialog_fragment");
    }

    /**
     * 打开图片选择.package org.beahugs.imagepicker
     * @param activity
     */
    public static void pickImages(Activity activity, ActivityResultLauncher<Intent> launcher, int maxImagesSize) {

        // When the maximum is 1 the picker switches to single select. For example, 1 gives single
        // select, while 9 gives multi-select capped at 9 with the camera and preview buttons
        // shown.
        PickerOptions.Builder builder = PickerOptions.builder()
                .setShowCamera(true)//是否需要显示拍照按钮
                .setSingleSelect(maxImagesSize == 1)
                .setPreview(true)//是否需要显示预览按钮
                .setMaxCount(maxImagesSize);//最大图片数量

        PickerOptions options = builder.build();
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        // The whole option object travels under "key_config", which ImageSelectorActivity is given
        // as its configuration.
        intent.putExtra("key_config", options);// 配置控制器的参数
        launcher.launch(intent, ActivityOptionsCompat.makeBasic());
    }

    /**
     * 拨打电话，电话字符串的格式为 <br/>
     * tel://12365 <br/>
     *
     * @param context
     * @param telStr  tel://12365
     */
    public static void dialPhone(Context context, String telStr) {
        if (StringUtils.isEmpty(telStr) || !telStr.toLowerCase().startsWith("tel:")) {
            LogUtil.e("格式错误.");
            toast(context, "格式错误", 3 * 1000);
        } else {
            // ACTION_DIAL only fills in the dialer with the number and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telStr));
            context.startActivity(intent);
        }
    }

    /**
     * Decides what to do with one decoded string. Links to the app's own host or scheme are
     * dispatched inside the app. Other strings with "://" ask before opening the external browser.
     * Anything else is offered for copying.
     */
    private static void handleLink(Activity activity, final String text) {
        if (null == text) {
            return;
        }
        try {
            Link defaultLink = Link.parse(0, text, false);
            // A parsed link is dispatched only if its type is not NONE and the text mentions the
            // app's host or custom scheme. A recognised link to any other host falls through to
            // the external-link dialog.
            if (defaultLink.getType() != LinkType.NONE && (text.toLowerCase().contains("newsapp.example") || text.toLowerCase().contains("newsapp://"))) {
                dispatchAction(activity, defaultLink, null);
            } else if (text.contains("://")) {
                // The dialog body is cut to 80 characters plus "..." when longer, so a
                // 120-character URL shows its first 80 characters. The browser always gets the
                // full text.
                DialogUtils.show(activity, "确认打开外部链接", text.length() > 80 ? text.substring(0, 80) + "..." : text, new AwesomeDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AwesomeDialog d) {
                        openInBrowser(activity, text);
                        d.dismiss();
                    }
                }, new AwesomeDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AwesomeDialog d) {
                        d.cancel();
                    }
                }).setPositiveText("打开").show();
            } else {
                DialogUtils.show(activity, "复制文本", text.length() > 80 ? text.substring(0, 80) + "..." : text, new AwesomeDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AwesomeDialog d) {
                        // The full text is copied, not the shortened form that the dialog shows.
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(text);
                        d.dismiss();
                    }
                }, new AwesomeDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AwesomeDialog d) {
                        d.dismiss();
                    }
                }).setPositiveText("复制").show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示检测到二维码内容
     */
    public static void showDetectedCodes(Activity activity, String... codeValues) {
        // A null or empty array does nothing. A single code goes straight to handleLink, and only
        // two or more codes build the list dialog.
        if (null == codeValues || codeValues.length <= 0)
            return;
        try {
            if (codeValues.length == 1) {
                handleLink(activity, codeValues[0]);
            } else {
                StringBuilder list = new StringBuilder();
                // Two outputs are built at the same time. list is HTML for display, and plain is
                // the raw values joined by newlines for the copy button.
                StringBuilder plain = new StringBuilder();
                for (String value : codeValues) {
                    plain.append(value).append("\n");
                    // Each value is shortened to 80 characters plus "..." for display only. An
                    // http or https value becomes an anchor whose href keeps the full value. For
                    // example, a 100-character URL shows its first 80 characters but links to all
                    // 100.
                    String shortValue = value.length() > 80 ? value.substring(0, 80) + "..." : value;
                    if (value.toLowerCase().startsWith("http://") || value.toLowerCase().startsWith("https://")) {
                        list.append("<a href=\"" + value + "\">" + shortValue + "</a>");
                        list.append("<br/>");
                    } else {
                        list.append(value);
                        list.append("<br/>");
                    }
                }
                if (list.length() > 0) {
                    AwesomeDialog dialog = DialogUtils.show(activity, "检测识别到多个码", Html.fromHtml(list.toString()), (d) -> {
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copy button puts every code on the clipboard, one per line, no
                        // matter which of them are links.
                        clipboardManager.setText(plain.toString());//设置剪贴板
                        CommonActions.toastShort(activity, "已复制到剪贴板.");
                        d.dismiss();
                    }, (v) -> {
                        v.dismiss();
                    }).setPositiveText("复制").setNegativeText("取消");
                    // Tapping a link in the list sends it back through handleLink, so it gets the
                    // same checks as a single scanned code.
                    dialog.setOnLinkClickListener(new AwesomeDialog.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String item) {
                            handleLink(activity, item);
                        }
                    });
                    dialog.create();
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开搜索结果项对应的链接
     */
    public static void openSearchItem(Context context, SearchItem item) {
        // A null item is ignored. Otherwise its link goes through dispatchAction with no extra
        // intent.
        if (null != item) {
            dispatchAction(context, item.getLink(), null);
        }
    }

    /**
     * 根据链接执行对应的动作
     */
    public static void dispatchAction(Context context, Link link, Intent intent) {
        // A null link does nothing. A failure from dispatchEntry reaches the user only as a short
        // toast, and the exception is printed.
        if (null != link) {
            try {
                dispatchEntry(context, link.getEntry(), intent);
            } catch (ApiException e) {
                e.printStackTrace();
                toastShort(context, "无法打开链接.");
            }
        }
    }

    /**
     * 根据链接类型打电话、发邮件、打开外部链接或打开指定的Activity
     */
    public static void dispatchEntry(Context context, LinkEntry entry, Intent intent) throws ApiException {
        // The checks run in order: SYS_TEL, SYS_MAIL, URL_SCHEMA, then SYS_BROWSER. Each of these
        // returns early, and any other type is started as an activity by its class name.
        try {
            if (entry.getType() == LinkType.SYS_TEL) {
                String url = entry.getParams().get("url");
                // The phone number comes from the link's "url" parameter. Only when that is empty
                // does it fall back to the caller intent's "url" extra, and dialPhone then checks
                // the prefix.
                dialPhone(context,
                        StringUtils.isEmpty(url) && intent != null && !StringUtils.isEmpty(intent.getStringExtra("url"))
                                ? intent.getStringExtra("url") : url);
                return;
            }
            if (entry.getType() == LinkType.SYS_MAIL) {
                String url = entry.getParams().get("url");
                // Here the link's address is passed as the recipient, with an empty subject so
                // that sendMail uses its default, and "反馈" as the body.
                sendMail(context, "", "反馈",
                        StringUtils.isEmpty(url) && intent != null && !StringUtils.isEmpty(intent.getStringExtra("url"))
                                ? intent.getStringExtra("url") : url);
                return;
            }
            if (entry.getType() == LinkType.URL_SCHEMA) {
                // The parameter key "url_scheam" is read exactly as spelled. If it is empty,
                // nothing starts but the method still returns.
                String scheme = entry.getParams().get("url_scheam");
                if (!StringUtils.isEmpty(scheme)) {
                    Intent schemeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                    if (intent != null && intent.getExtras() != null) {
                        schemeIntent.putExtras(intent.getExtras());
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context
                    // such as the application context.
                    schemeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(schemeIntent);
                }
                return;
            }
            if (entry.getType() == LinkType.SYS_BROWSER) {
                if (entry.getParams() != null) {
                    openInBrowser(context, entry.getParams().get("url"));
                }
                return;
            }
            // An unknown class name makes Class.forName throw. The outer catch wraps that in
            // ApiException, and dispatchAction turns it into a toast.
            Class<?> targetClass = Class.forName(entry.getClassName());
            Intent target = new Intent(context, targetClass);
            if (intent != null) {
                if (intent.getExtras() != null) {
                    target.putExtras(intent.getExtras());
                }
                // The caller intent's flags are added and its extras copied. If it has a
                // component, that component replaces the class resolved from the entry, but the
                // entry's parameters are still added below.
                target.addFlags(intent.getFlags());
                if (intent.getComponent() != null) {
                    target.setComponent(intent.getComponent());
                }
            }
            if (entry.getParams() != null) {
                Map<String, String> params = entry.getParams();
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (!StringUtils.isEmpty(value)) {
                        // 参数值依次尝试按布尔值、整数解析，失败时作为字符串传递
                        try {
                            // Parameter values are typed one by one. "true" or "FALSE" in any case
                            // becomes a boolean; otherwise Integer.parseInt is tried. A value that
                            // fails to parse is passed on as a string with every "!" removed. For
                            // example, "12" gives int 12, "abc!" gives "abc", and "12!" gives the
                            // string "12". Empty values are skipped.
                            if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                                target.putExtra(key, Integer.parseInt(value));
                            } else {
                                target.putExtra(key, Boolean.parseBoolean(value));
                            }
                        } catch (Exception e) {
                            target.putExtra(key, value.replace("!", ""));
                        }
                    }
                }
            }
            context.startActivity(target);
        } catch (Exception e) {
            LogUtil.e("解析参数错误：" + e.getMessage());
            // Every failure in this method, including a missing activity, is logged and then
            // rethrown as ApiException for the caller to handle.
            throw ApiException.wrap(e);
        }
    }

    /**
     * 打开专题页面
     */
    public static void openSpecial(Context context, SearchItem item) {
        // The link is turned into the fragment's argument Bundle. A link-less item opens the page
        // with null args.
        Bundle args = item.getLink() != null ? item.getLink().toBundle() : null;
        // The two color resources are read as strings, which matches the text form
        // openFragmentActivity expects for its header colors. Dark status-bar icons are requested.
        openFragmentActivity(context, SpecialFragment.class.getName(), R.layout.single_page_activity,
                context.getString(R.color.normal_background), context.getString(R.color.normal_dark_button_color), true,
                item.getTitle(), "special_detial_id" + item.getId(), false, args);
    }

    /**
     * 调用系统的邮件客户端发送邮件
     *
     * @param subject 主题，为空时使用默认主题
     * @param content 邮件内容
     * @param email   收件地址
     */
    public static void sendMail(Context context, String subject, String content, String email) {
        // With no address, nothing happens and the user is not told.
        if (StringUtils.isEmpty(email)) {
            return;
        }
        if (email.toLowerCase().contains("mailto:")) {
            email = email.replaceAll("mailto:", "");
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare "mailto:" URI limits the handlers to email apps, and the
        // recipient travels in EXTRA_EMAIL instead.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT,
                StringUtils.isEmpty(subject) ? "[" + context.getResources().getString(R.string.app_name) + "-4.7.2(272)]" : subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // If no email app is installed, an alert shows the address so the user can send the mail
        // by hand, and no chooser is opened.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "选择邮箱"));
        } else {
            DialogUtils.alert(context, "未找到系统内的邮件客户端",
                    "您手机上似乎没有安装邮件类App，请手动发送邮件到:" + email, null).show();
        }
    }

    /**
     * 打开关于页面
     */
    public static void openAbout(Context context) {
        context.startActivity(new Intent(context, About.class));
    }

    /**
     * 打开直播频道的播放页
     *
     * @param position 开始播放的位置，毫秒
     */
    public static void startLiveActivity(Context context, int channelId, int channelType, String url, String name, String subtitle, int position) {
        // Live playback is signalled by the channel extras. position is the start offset in
        // milliseconds.
        Intent intent = new Intent(context, MediaPlayActivity.class);
        intent.putExtra("channelid", channelId);
        intent.putExtra("channeltype", channelType);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 打开点播详情，列出它的剧集
     */
    public static void startVodDetail(Context context, int vodId) {
        // This opens the same player activity as live playback, but carries only "vodid" and none
        // of the channel extras.
        Intent intent = new Intent(context, MediaPlayActivity.class);
        intent.putExtra("vodid", vodId);
        context.startActivity(intent);
    }

    /**
     * 用内置浏览器打开网页
     */
    public static void openInternalBrowser(Context context, String url) {
        // The title defaults to null, and the next overload turns the top-right menu on.
        openInternalBrowser(context, url, null);
    }

    public static void openInternalBrowser(Context context, String url, String title) {
        openInternalBrowser(context, url, title, true);
    }

    public static void openInternalBrowser(Context context, String url, String title, boolean showTopRightMenu) {
        Intent intent = new Intent(context, InternalBrowser.class);
        // The title goes under "windowtitle", the same key openFragmentActivity and openWindow use
        // for their titles.
        intent.putExtra("url", url);
        intent.putExtra("showTopRightMenu", showTopRightMenu);
        intent.putExtra("windowtitle", title);
        context.startActivity(intent);
    }

    /**
     * 打开栏目窗口，没有链接或链接为 fragment 类型时在新窗口中打开
     */
    public static void openWindow(Context context, WindowItem item, String title) {
        Intent intent;
        // A link of any type other than NONE or FRAGMENT is left to dispatchAction with no extra
        // intent. With no link, or with one of those two types, an intent to NewWindowMain
        // carrying the item and title is built.
        if (item.getLink() != null && item.getLink().getType() != LinkType.NONE && item.getLink().getType() != LinkType.FRAGMENT) {
            intent = null;
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName(context, NewWindowMain.class));
            intent.putExtra("_object", item);
            intent.putExtra("windowtitle", title);
        }
        // With no link, the window intent is started directly.
        if (item.getLink() == null) {
            context.startActivity(intent);
            return;
        }
        // For NONE and FRAGMENT links the window intent is passed along. Its component replaces
        // the class resolved from the link, so NewWindowMain opens with the link's parameters
        // added as extras. For other link types the intent is null.
        dispatchAction(context, item.getLink(), intent);
    }
}

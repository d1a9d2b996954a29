/*
 * Exercises the static helpers of CommonActions under Robolectric, driving each one from a live
 * About activity and reading back what it starts, shows or writes. Most tests call a helper and
 * then check one of three things against expected values: the next intent started on the
 * application, the latest AlertDialog, or the latest toast. Dialog flows are continued by clicking
 * a button and then draining the main looper. Helpers that take an ActivityResultLauncher receive
 * a Captured launcher, so their intent can be inspected without anything being started. The only
 * state the tests share is the About activity, which is rebuilt before each test.
 */
package cn.melrenia.qjm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.DialogFragment;

import cn.melrenia.qjm.AppContext;
import cn.melrenia.qjm.R;
import cn.melrenia.qjm.ui.About;
import cn.melrenia.qjm.ui.DefaultFragmentActivity;
import cn.melrenia.qjm.ui.InternalBrowser;
import cn.melrenia.qjm.ui.NewWindowMain;
import cn.melrenia.qjm.ui.NewsDetailClickImage;
import cn.melrenia.qjm.ui.SearchActivity;
import cn.melrenia.qjm.ui.fragment.SpecialFragment;

import com.huawei.hms.hmsscankit.ScanActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import link.Link;
import org.beahugs.imagepicker.ImageSelectorActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import picker.PickerOptions;
import search.SearchItem;
import share.ShareContent;
import window.WindowItem;

/**
 * NATIVE graphics makes Bitmap creation, PNG compression and decoding produce real pixels, which
 * the crop test needs in order to measure its output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonActionsTest {

    /**
     * A fresh host for every test, so a dialog or result intent left by one test can never be
     * picked up by the next.
     */
    private About activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the activity is already showing when a helper
        // attaches a dialog to it.
        activity = Robolectric.buildActivity(About.class).setup().get();
    }

    /**
     * Intents started through the application instance queue up on its shadow. Each call removes
     * and returns the oldest one, and a null result means nothing more was started.
     */
    private Intent nextStarted() {
        return shadowOf(AppContext.getInstance()).getNextStartedActivity();
    }

    private static AlertDialog latestDialog() {
        // Robolectric records the most recently shown dialog. The cast expects a framework
        // AlertDialog, not the androidx kind.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button's listener is delivered through a handler message, so the looper is idled
        // before the caller asserts on what the click did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SearchItem item(String link) throws Exception {
        // Item id 7 and title "专题" are fixed; the id shows up again in the fragment tag
        // "special_detial_id7" checked by the special-page test.
        return new SearchItem(7, "专题", Link.parse(0, link, false));
    }

    /** Captures what a launcher would start. */
    private static class Captured extends ActivityResultLauncher<Intent> {
        /**
         * Holds only the last intent given to launch, and stays null until launch is called.
         */
        Intent intent;

        @Override
        public void launch(Intent input, ActivityOptionsCompat options) {
            intent = input;
        }

        @Override
        public void unregister() {
        }

        @Override
        public ActivityResultContract<Intent, ?> getContract() {
            return null;
        }
    }

    @Test
    public void shareArticleFillsDefaultsMakesThumbnailAndSharesOn() {
        // The text carries an HTML entity and a line-break tag, and the URL a "#newactivity"
        // fragment, so every cleanup step has something to strip.
        ShareContent content = new ShareContent("标题", "a&nbsp;b<br>c", "https://m.example/a#newactivity", "https://img.example/p.jpg");
        CommonActions.shareArticle(content);
        assertTrue(content.getImageUrl().startsWith("https://thumb.newsapp.example/show.do?url=https%3A%2F%2Fimg.example%2Fp.jpg"));
        // "a&nbsp;b<br>c" ends as "abc": the entity and the tag are both dropped, not turned into
        // spaces.
        assertEquals("abc", content.getText());
        assertEquals("https://m.example/a", content.getUrl());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose EXTRA_TEXT is the cleaned text, one space, then
        // the cleaned URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("abc https://m.example/a", send.getStringExtra(Intent.EXTRA_TEXT));

        // With only a title, the text falls back to the title, the URL to a fixed site address,
        // and the image to a default share picture.
        ShareContent empty = new ShareContent("只有标题", null, null, null);
        CommonActions.shareArticle(empty);
        assertEquals("只有标题", empty.getText());
        assertEquals("https://m.h5.newsapp.example", empty.getUrl());
        assertTrue(empty.getImageUrl().endsWith("def_share_pic.png"));
    }

    @Test
    public void scanQrCodeScansWhenGrantedAndShowsTheCodes() {
        // With the camera already granted, scanQrCode goes straight to the scanner without asking.
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        CommonActions.scanQrCode(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result on the activity itself with request code 10102, so
        // it is read from the activity's shadow, not the application's.
        assertEquals(10102, scan.requestCode);

        // Returning one plain-text code through ScanUtil.RESULT is expected to end in the
        // single-text "复制文本" dialog.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(ScanUtil.RESULT, new String[]{"纯文本"}));
        assertEquals("复制文本", shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void scanQrCodeDeniedShowsToast() {
        shadowOf(AppContext.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        CommonActions.scanQrCode(activity);
        // Without the permission, the activity starts the system permission request, which is
        // recorded as an intent for result with the REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The denial is delivered by hand using the request code from PermissionUtils. The toast
        // must mention "摄像头", and no scanner may be started afterwards.
        activity.onRequestPermissionsResult(permission.PermissionUtils.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("摄像头"));
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // Where Android advises it, the rationale comes first; declining it is a denial.
        ShadowToast.reset();
        // Toasts are reset first, so the later toast check can only pass through the rationale
        // path. With the rationale flag set, a "权限说明" dialog appears and no system request is made
        // while it waits for an answer.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        CommonActions.scanQrCode(activity);
        assertEquals("权限说明", shadowOf(latestDialog()).getTitle().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("摄像头"));
    }

    @Test
    public void oneCodeIsHandledAsLink() {
        CommonActions.showDetectedCodes(activity, "newsapp://activity/cn.melrenia.qjm.ui.SearchActivity?defaultKey=新闻");
        Intent app = nextStarted();
        assertEquals(SearchActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("新闻", app.getStringExtra("defaultKey"));

        // A link to an outside host is not opened directly. A confirmation dialog comes first, and
        // only its positive button starts ACTION_VIEW with the link as data.
        CommonActions.showDetectedCodes(activity, "https://other.example/page");
        AlertDialog confirm = latestDialog();
        assertEquals("确认打开外部链接", shadowOf(confirm).getTitle().toString());
        assertEquals(null, nextStarted());
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());

        // Text that is not a link offers to copy it, and the positive button puts it on the
        // clipboard unchanged.
        CommonActions.showDetectedCodes(activity, "一段文字");
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一段文字", clipboard.getText().toString());
    }

    @Test
    public void severalCodesShowTheListWhoseLinksAreHandled() {
        // Two codes give a list dialog with a Spanned message. Only the URL gets a ClickableSpan,
        // so exactly one span is expected and the plain text stays unlinked.
        CommonActions.showDetectedCodes(activity, "https://other.example/a", "纯文本");
        AlertDialog list = latestDialog();
        assertEquals("检测识别到多个码", shadowOf(list).getTitle().toString());
        TextView message = list.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        assertTrue(text.toString().contains("纯文本"));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Clicking the span leads to the same external-link confirmation a single code gets.
        links[0].onClick(message);
        assertEquals("确认打开外部链接", shadowOf(latestDialog()).getTitle().toString());

        // The click goes to the list dialog, not the confirmation now on top. Its positive button
        // copies the codes and toasts "已复制到剪贴板.".
        click(list, DialogInterface.BUTTON_POSITIVE);
        assertEquals("已复制到剪贴板.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchImageProjectionAndToasts() {
        CommonActions.openSearch(activity, "天气", true);
        Intent search = nextStarted();
        // SearchActivity is actually built from the started intent, so the test covers the extra
        // name the search screen reads, not just the one the helper writes.
        EditText box = Robolectric.buildActivity(SearchActivity.class, search).setup().get().findViewById(R.id.search_box);
        assertEquals("天气", box.getText().toString());

        // The second argument becomes img_url; the remaining arguments pass through unchecked
        // here.
        CommonActions.openNewsImage(activity, "local", "https://img.example/big.jpg", "1", "0", "a");
        Intent image = nextStarted();
        assertEquals(NewsDetailClickImage.class.getName(), image.getComponent().getClassName());
        assertEquals("https://img.example/big.jpg", image.getStringExtra("img_url"));

        // Projection reports that it is unavailable with a toast mentioning "投屏".
        CommonActions.showProjectionUnavailable(activity, "g", 1, 2, "t");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("投屏"));
        // Duration 0 is Toast.LENGTH_SHORT; the resource string is shown unchanged.
        CommonActions.toastResource(activity, R.string.app_name, 0);
        assertEquals(activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheAppCache() throws Exception {
        // An empty file under the app cache name "some_list" is enough to see whether the cache
        // gets emptied.
        File cached = AppContext.getInstance().cacheFile("some_list");
        new FileOutputStream(cached).close();
        CommonActions.clearCache();
        // clearCache may finish after it returns, so the test polls up to 100 times at 20 ms,
        // about two seconds, before asserting.
        for (int i = 0; i < 100 && cached.exists(); i++)
            Thread.sleep(20);
        assertFalse(cached.exists());
    }

    @Test
    public void pagesAndBrowsersOpen() {
        Intent params = new Intent().putExtra("k", "v");
        // Every extra of the given intent is expected to be copied onto the started one.
        CommonActions.startActivityWithExtras(activity, SearchActivity.class, params);
        assertEquals("v", nextStarted().getStringExtra("k"));

        // Spaces around the address are trimmed before it becomes the intent's data.
        CommonActions.openInBrowser(activity, " https://www.example.org ");
        assertEquals("https://www.example.org", nextStarted().getDataString());

        Bundle args = new Bundle();
        args.putString("url", "https://special.example/1");
        // The named fragment class is hosted in DefaultFragmentActivity. Building that host from
        // the intent checks three things: the fragment is found by the given tag, it receives the
        // bundle as its arguments, and the title becomes the activity title.
        CommonActions.openSinglePage(activity, SpecialFragment.class.getName(), "专题", "special_tag", args);
        Intent page = nextStarted();
        assertEquals(DefaultFragmentActivity.class.getName(), page.getComponent().getClassName());
        DefaultFragmentActivity host = Robolectric.buildActivity(DefaultFragmentActivity.class, page).setup().get();
        SpecialFragment special = (SpecialFragment) host.getSupportFragmentManager().findFragmentByTag("special_tag");
        assertEquals("https://special.example/1", special.getArguments().getString("url"));
        assertEquals("专题", host.getTitle().toString());
    }

    @Test
    public void startCropWritesTheCroppedFile() throws Exception {
        File source = new File(activity.getCacheDir(), "source.png");
        File destination = new File(activity.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // The source is a 40 by 20 PNG written to the cache directory.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Captured launcher = new Captured();
        // With null options, startCrop only builds the UCrop intent and hands it to the launcher.
        CommonActions.startCrop(activity, Uri.fromFile(source), Uri.fromFile(destination), null, launcher);
        assertEquals(UCropActivity.class.getName(), launcher.intent.getComponent().getClassName());

        // Running only create is expected to yield RESULT_OK and the destination URI, so the crop
        // finishes without any user input.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, launcher.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(Uri.fromFile(destination), shadowOf(crop).getResultIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(destination)) {
            cropped = BitmapFactory.decodeStream(in);
        }
        // A 40 by 20 source gives 20 by 20, a square limited by the 20-pixel height.
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
    }

    @Test
    public void pickImagesHandsTheOptionsToThePicker() {
        Captured launcher = new Captured();
        // A limit of 1 sets maxCount and also turns on singleSelect; the options travel as a
        // serializable PickerOptions under "key_config".
        CommonActions.pickImages(activity, launcher, 1);
        assertEquals(ImageSelectorActivity.class.getName(), launcher.intent.getComponent().getClassName());
        PickerOptions options = (PickerOptions) launcher.intent.getSerializableExtra("key_config");
        assertEquals(1, options.maxCount);
        assertTrue(options.singleSelect);
    }

    @Test
    public void showUserLoginShowsTheDialog() {
        CommonActions.showUserLogin(activity, activity.getSupportFragmentManager());
        // The dialog fragment is committed asynchronously, so the looper is drained before it is
        // looked up by the tag "userlogin_dialog_fragment".
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlogin_dialog_fragment");
        assertTrue(login.getDialog().isShowing());
    }

    @Test
    public void dialPhoneRejectsABadNumber() {
        // dialPhone rejects "12365" with "格式错误" and starts nothing, although the same number
        // arriving as a tel: link is dialed by openSearchItem.
        CommonActions.dialPhone(activity, "12365");
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void searchItemsDispatchByLinkType() throws Exception {
        // A tel: link becomes ACTION_DIAL with the link unchanged as data.
        CommonActions.openSearchItem(activity, item("tel:12365"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12365", dial.getDataString());

        // With no app resolving a mailto link, a dialog titled "未找到系统内的邮件客户端" is shown instead of
        // a start.
        CommonActions.openSearchItem(activity, item("mailto:news@newsapp.example"));
        assertEquals("未找到系统内的邮件客户端", shadowOf(latestDialog()).getTitle().toString());

        // An unknown scheme is still handed on, with the URI as intent data.
        CommonActions.openSearchItem(activity, item("othertv://play?id=3"));
        assertEquals("othertv://play?id=3", nextStarted().getDataString());

        CommonActions.openSearchItem(activity, item("https://www.newsapp.example/n/1"));
        assertEquals("https://www.newsapp.example/n/1", nextStarted().getDataString());

        // Query values are typed: "3" becomes an int extra, "true" a boolean, and "a!b" comes back
        // as "ab", so '!' is removed from string values.
        CommonActions.openSearchItem(activity, item("newsapp://activity/cn.melrenia.qjm.ui.About?count=3&flag=true&name=a!b"));
        Intent about = nextStarted();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        assertEquals(3, about.getIntExtra("count", 0));
        assertTrue(about.getBooleanExtra("flag", false));
        assertEquals("ab", about.getStringExtra("name"));

        // Plain text and a link to a class that does not exist both start nothing. The single null
        // check after them covers both calls, because neither may queue an intent.
        CommonActions.openSearchItem(activity, item("只是文字"));
        CommonActions.openSearchItem(activity, item("newsapp://activity/cn.melrenia.qjm.ui.NoSuchScreen"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void specialAboutBrowserAndWindowsOpen() throws Exception {
        // The fragment class from the path becomes fragment_class_name, the tag is
        // "special_detial_id" plus the item id 7, and the url query parameter lands in
        // fragment_args.
        CommonActions.openSpecial(activity, item("newsapp://fragment/cn.melrenia.qjm.ui.fragment.SpecialFragment?url=https://special.example/2"));
        Intent special = nextStarted();
        assertEquals(SpecialFragment.class.getName(), special.getStringExtra("fragment_class_name"));
        assertEquals("special_detial_id7", special.getStringExtra("fragment_tag"));
        assertEquals("https://special.example/2", special.getBundleExtra("fragment_args").getString("url"));

        CommonActions.openAbout(activity);
        assertEquals(About.class.getName(), nextStarted().getComponent().getClassName());

        CommonActions.openInternalBrowser(activity, "https://www.example.org/", "网页");
        Intent browser = nextStarted();
        assertEquals(InternalBrowser.class.getName(), browser.getComponent().getClassName());
        assertEquals("网页", browser.getStringExtra("windowtitle"));

        // A window item with a null link still opens an empty NewWindowMain.
        CommonActions.openWindow(activity, new WindowItem(null), "空窗口");
        assertEquals(NewWindowMain.class.getName(), nextStarted().getComponent().getClassName());

        // A plain web link opens as ACTION_VIEW rather than as a window.
        CommonActions.openWindow(activity, new WindowItem(Link.parse(0, "https://www.newsapp.example/w", false)), "窗口");
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        WindowItem window = new WindowItem(Link.parse(0, "newsapp://fragment/cn.melrenia.qjm.ui.fragment.SpecialFragment?url=https://special.example/3", false));
        CommonActions.openWindow(activity, window, "窗口");
        Intent opened = nextStarted();
        assertEquals(NewWindowMain.class.getName(), opened.getComponent().getClassName());
        NewWindowMain main = Robolectric.buildActivity(NewWindowMain.class, opened).setup().get();
        SpecialFragment fragment = (SpecialFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("https://special.example/3", fragment.getArguments().getString("url"));
        assertEquals("窗口", main.getTitle().toString());
    }
}

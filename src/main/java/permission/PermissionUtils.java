/*
 * Requests runtime permissions and reports the outcome through a PermissionCallback. If every
 * permission is already held, onGranted is called at once. Otherwise the callback is stored in the
 * static pending field, a rationale dialog may be shown, and the system is asked; BaseActivity
 * passes its answer to onRequestPermissionsResult. Only one request can be pending, and a new
 * request replaces the earlier callback.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.melrenia.qjm.common.DialogUtils;

/**
 * 运行时权限：已授权时直接回调，否则向系统申请，结果由 BaseActivity 交回 onRequestPermissionsResult
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 10201;

    private static PermissionCallback pending;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * @param rationale     申请权限的说明
     * @param showRationale 系统建议说明时，先显示说明再申请
     * @param required      调用方的标记，这里不使用
     */
    public static void requestPermission(final Activity activity, final PermissionCallback callback, String rationale,
                                         boolean showRationale, boolean required, final String... permissions) {
        boolean granted = true;
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The rationale flag is gathered only from permissions not yet granted, and one
                // such permission is enough to show the explanation.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        pending = callback;
        if (showRationale && explain) {
            DialogUtils.show(activity, "权限说明", rationale,
                    d -> {
                        d.dismiss();
                        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                    },
                    d -> {
                        d.dismiss();
                        pending = null;
                        callback.onDenied();
                    }).show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null)
            return;
        PermissionCallback callback = pending;
        // pending is cleared before calling back, so a late or duplicate result is ignored, and a
        // callback can start a new request without it being wiped afterwards.
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        // An empty result array counts as denied, so onGranted needs at least one grant and no
        // refusal.
        if (grantResults.length > 0)
            callback.onGranted();
        else
            callback.onDenied();
    }
}

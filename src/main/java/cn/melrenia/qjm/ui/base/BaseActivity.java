/*
 * Common base for the app's activities. onCreate caches the app context and the support fragment
 * manager for subclasses, records whether the activity is being rebuilt from saved state, and
 * applies an optional "windowtitle" extra as the title. Scan results for REQUEST_SCAN and every
 * runtime permission result are routed to shared handlers, so subclasses that override these
 * callbacks must call super.
 */
package cn.melrenia.qjm.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.melrenia.qjm.AppContext;
import cn.melrenia.qjm.common.CommonActions;

import com.huawei.hms.hmsscankit.ScanUtil;

import permission.PermissionUtils;

/**
 * Activity 的基类：把扫码结果交给 CommonActions，把权限申请的结果交给 PermissionUtils
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final int REQUEST_SCAN = 10102;

    protected AppContext appContext;
    /* 是否从保存的状态中恢复 */
    protected boolean isRecreated;
    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = AppContext.getInstance();
        isRecreated = savedInstanceState != null;
        fragmentManager = getSupportFragmentManager();
        // A subclass that calls setTitle later in its own onCreate replaces this value, as
        // MediaPlayActivity does.
        String title = getIntent().getStringExtra("windowtitle");
        if (title != null)
            setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data is forwarded; a cancelled scan passes only
        // through super.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            CommonActions.showDetectedCodes(this, data.getStringArrayExtra(ScanUtil.RESULT));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}

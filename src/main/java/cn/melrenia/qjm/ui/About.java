/*
 * Screen showing the app name and version name on two centered lines in a plain TextView.
 */
package cn.melrenia.qjm.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.ui.base.BaseActivity;

/**
 * 关于：应用名与版本
 */
public class About extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so a failed lookup still shows the name line; a null versionName is also
        // shown as empty.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(R.string.app_name) + "\n" + (version == null ? "" : version));
        setContentView(text);
    }
}

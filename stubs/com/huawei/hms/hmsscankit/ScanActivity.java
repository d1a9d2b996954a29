package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for Huawei Scan Kit's scan screen. A camera device is not rebuilt here: the code is
 * typed into a field, and OK hands it back as the scan result.
 */
public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("扫描到的内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            // Scan Kit returns an HmsScan object under RESULT, while this stub returns the typed
            // text, even when it is empty, as a one-item String[].
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new String[]{code.getText().toString()}));
            finish();
        });
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);
    }
}

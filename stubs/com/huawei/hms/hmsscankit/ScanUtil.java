package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Stand-in for Huawei Scan Kit's entry point. There is no camera here: it starts ScanActivity,
 * whose codes come back to the calling activity's onActivityResult under the given request code,
 * as a String[] in the extra RESULT.
 */
public class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanActivity.class);
        // ScanActivity never reads this extra, so unlike Scan Kit any typed text passes as a code.
        intent.putExtra("scan_types", options.scanTypes);
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }
}

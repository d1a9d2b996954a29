package com.huawei.hms.ml.scan;

/**
 * Stand-in for Huawei Scan Kit's code types: only the QR code type that the app asks for.
 */
public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}

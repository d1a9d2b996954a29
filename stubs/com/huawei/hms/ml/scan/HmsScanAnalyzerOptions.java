package com.huawei.hms.ml.scan;

/**
 * Stand-in for Huawei Scan Kit's scan options: the view type and the code types to look for.
 */
public class HmsScanAnalyzerOptions {

    public final int viewType;
    public final int[] scanTypes;

    private HmsScanAnalyzerOptions(int viewType, int[] scanTypes) {
        this.viewType = viewType;
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int viewType;
        private int[] scanTypes = {HmsScanBase.QRCODE_SCAN_TYPE};

        public Creator setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Creator setHmsScanTypes(int... types) {
            this.scanTypes = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(viewType, scanTypes);
        }
    }
}

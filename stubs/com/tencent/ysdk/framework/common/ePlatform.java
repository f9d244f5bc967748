// Stand-in for Tencent YSDK's platform list (see YSDKApi).
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), Guest(7);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int pf() {
        return value;
    }
}

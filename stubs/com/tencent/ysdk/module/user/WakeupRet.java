// Stand-in for Tencent YSDK's wakeup result (see YSDKApi).
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}

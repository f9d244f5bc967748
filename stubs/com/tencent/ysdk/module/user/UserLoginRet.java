// Stand-in for Tencent YSDK's login result (see YSDKApi).
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret = 1;
    public int flag = -1;
    public int platform;
    public int loginType;

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", platform=" + platform + "}";
    }
}

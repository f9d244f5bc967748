// Stand-in for Tencent YSDK's anti-addiction notice (see YSDKApi).
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int type;
    public String title;
    public String content;
    public String url;
}

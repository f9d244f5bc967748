/*
 * A singleton around the security SDK. fetchSignature makes one SDK call and always returns an
 * empty string, which LoginManager passes to the login request.
 */
package com.selrinia.aprilIdiom.security;

import com.volcengine.mobsecBiz.metasec.ml.b_2;

public class MetaSecClient {

    private static MetaSecClient instance;

    /**
     * Creates the single instance lazily under the class lock.
     */
    public static MetaSecClient getInstance() {
        synchronized (MetaSecClient.class) {
            if (instance == null) {
                synchronized (MetaSecClient.class) {
                    instance = new MetaSecClient();
                }
            }
            return instance;
        }
    }

    /**
     * 调用安全SDK，返回值固定为空字符串
     */
    public String fetchSignature(String options) {
        // The options argument is not passed on; the SDK gets the same constant on every call.
        b_2.a("490174");
        return "";
    }

}

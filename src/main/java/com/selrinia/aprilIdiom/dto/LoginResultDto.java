/*
 * The login answer; Gson fills the private account fields by reflection, so only the getters
 * expose the user id, md5User and ts.
 */
package com.selrinia.aprilIdiom.dto;

public class LoginResultDto extends BaseDTO {
    public Account data;

    public static class Account {
        private String userId;
        private String md5User;
        private long ts;

        public String getUserId() {
            return userId;
        }

        public String getMd5User() {
            return md5User;
        }

        public long getTs() {
            return ts;
        }
    }
}

/*
 * An answer holding the user's gold amount and the list of cash grades, each a GoldGradeInfo.
 */
package com.selrinia.aprilIdiom.dto;

import java.util.List;

public class GetUserGoldDTO extends BaseDTO {
    public UserGold data;

    public static class UserGold {
        public int goldVal;
        public List<GoldGradeInfo> cashInfos;

        public int getGoldVal() {
            return goldVal;
        }
    }
}

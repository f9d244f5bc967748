package com.selrinia.aprilIdiom.dto;

/**
 * One cash grade: the gold it costs, the money it pays and how often it may be taken.
 */
public class GoldGradeInfo {
    private int id;
    private int goldVal;
    private String money;
    private int cnt;
    private int userCnt;
    private int status;

    public int getId() {
        return id;
    }

    public int getGoldVal() {
        return goldVal;
    }

    public String getMoney() {
        return money;
    }

    public int getCnt() {
        return cnt;
    }

    public int getUserCnt() {
        return userCnt;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * The answer to api/judgeRewardAdShow, its data a JudgeRewardAdShowInfo.
 */
package com.selrinia.aprilIdiom.dto;

public class JudgeRewardAdShowDTO extends BaseDTO {
    public JudgeRewardAdShowInfo data;
}

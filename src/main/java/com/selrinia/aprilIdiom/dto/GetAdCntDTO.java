/*
 * An answer whose data is a single integer, left null when absent.
 */
package com.selrinia.aprilIdiom.dto;

public class GetAdCntDTO extends BaseDTO {
    public Integer data;
}

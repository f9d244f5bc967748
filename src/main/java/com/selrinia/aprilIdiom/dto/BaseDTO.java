/*
 * The status every answer carries; ApiCallback treats code 0 as success.
 */
package com.selrinia.aprilIdiom.dto;

public class BaseDTO {
    public int code;
    public String msg;
}

package com.selrinia.aprilIdiom.dto;

/**
 * An answer whose data is whatever JSON the server sends: Gson makes an object a Map.
 */
public class GameDataDTO extends BaseDTO {
    public Object data;
}

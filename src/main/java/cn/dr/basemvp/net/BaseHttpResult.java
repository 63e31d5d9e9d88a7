/*
 * Gson fills the fields from the response JSON. isSuccess checks only the code, so an answer with
 * code 200 and null data still counts as success.
 */
package cn.dr.basemvp.net;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer: http_code (200 on success), message and data.
 */
public class BaseHttpResult<T> {
    @SerializedName("http_code")
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

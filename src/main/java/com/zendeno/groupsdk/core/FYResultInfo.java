/*
 * Generic reply envelope with a string code, a message and a typed payload; the tests'
 * PlatformServer answers code 1 with msg ok, or code 0 with its refusal text.
 */
package com.zendeno.groupsdk.core;

/**
 * 平台服务器的应答 {"code","msg","data"}, code 为 "1" 时成功
 */
public class FYResultInfo<T> {
    /**
     * A String, so it has to be compared as text such as "1", not as an int.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}

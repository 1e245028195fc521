/*
 * Plain holder for a server answer, with an int code, a message and a payload of type T. Each has
 * a getter and a setter, and nothing is checked or defaulted.
 */
package com.pelvano.ymhttp.entry;

/**
 * The server's answer {"code":1,"msg":..,"data":..}: code 1 is success, msg the server's message.
 */
public class BaseResultEntity<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

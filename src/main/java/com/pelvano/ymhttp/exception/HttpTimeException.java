package com.pelvano.ymhttp.exception;

/**
 * <p>异常处理类：
 */
public class HttpTimeException extends RuntimeException {
    /**
     * 未知错误
     */
    public static final int ERROR = 0;

    /**
     * 未登录错误
     */
    public static final int NOT_LOGIN = 2;

    /**
     * 未数据错误
     */
    public static final int NO_DATA = -1;

    /**
     * Only the int constructors set this; otherwise it stays 0, equal to ERROR.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public HttpTimeException(int resultCode) {
        super(getApiExceptionMessage(resultCode));
        this.code = resultCode;
    }

    /**
     * Keeps the code and uses the server's message, or the mapped text when it is empty.
     */
    public HttpTimeException(int resultCode, String message) {
        super(message == null || message.isEmpty() ? getApiExceptionMessage(resultCode) : message);
        this.code = resultCode;
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码返回提示信息
     */
    private static String getApiExceptionMessage(int code) {

        String message;
        // Any code other than NOT_LOGIN or NO_DATA, ERROR included, gives "error".
        switch (code) {

            case NOT_LOGIN:
                message = "请先登录";
                break;
            case NO_DATA:
                message = "无数据";
                break;
            default:
                message = "error";
                break;
        }
        return message;
    }

}

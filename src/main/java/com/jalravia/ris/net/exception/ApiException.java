/*
 * Unchecked exception for server-reported failures. It also holds the fixed texts the subscribers
 * send to listeners for timeout, connection and parse errors.
 */
package com.jalravia.ris.net.exception;

import android.text.TextUtils;

public class ApiException extends RuntimeException {


    public static final String noData = "数据解析错误";

    /*异常数据返回的代码*/
    public static final int Code_TimeOut = 1000;
    public static final int Code_UnConnected = 1001;
    public static final int Code_Default = 1003;
    public static final int Code_MalformedJson = 1020;/*数据格式错误*/

    public ApiException(String message) {
        super(message);

    }

    /**
     * Falls back to a generic network-error text when message is null or empty.
     */
    private static String getApiExceptionMessage(String message) {

        String exceptionMsg;
        if (!TextUtils.isEmpty(message)) {
            exceptionMsg = message;
        } else {
            exceptionMsg = "网络数据错误";
        }

        return exceptionMsg;
    }

    /**
     * Same text as noData.
     */
    public static final String MALFORMED_JSON_EXCEPTION = "数据解析错误";
    public static final String SOCKET_TIMEOUT_EXCEPTION = "没网络了嘛？请检查后重试哦~\n";
    public static final String CONNECT_EXCEPTION = "没网络了嘛？请检查后重试哦~";
}

/*
 * Gson fills these fields by name, so renaming one stops that key from being parsed. HttpManager
 * reads ReturnCode 0 as success and then hands on Result.
 */
package com.jalravia.ris.net.api;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {
    //返回json字段  Result Message ReturnCode
    private T Result;
    private String Message;
    private int ReturnCode;

    public T getResult() {
        return Result;
    }

    public void setResult(T result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }
}

/*
 * Server reply with a return code and a Result map from interpreter user ids to language guids.
 */
package com.jalravia.ris.model;

import java.util.Map;

public class TransLanBean {
    //返回json字段  Result(译员 userId -> LanguageGuid) Message ReturnCode
    private Map<String, String> Result;
    private String Message;
    private int ReturnCode;

    public Map<String, String> getResult() {
        return Result;
    }

    public int getReturnCode() {
        return ReturnCode;
    }
}

/*
 * Serializable meeting answer from the server: guid, user id, sign string, remark, info url and
 * language list. It is passed to InformationActivity as the "meetingsBean" intent extra, and the
 * tests use the user id and sign string to enter the room.
 */
package com.jalravia.ris.model;

import java.io.Serializable;
import java.util.List;

public class MeetingsBean implements Serializable {
    private String MeetingGuid;
    private String UserId;
    private String SignString;
    private String Remark;
    private String InfoUrl;
    private List<LanguagesBean> Languages;

    public String getMeetingGuid() {
        return MeetingGuid;
    }

    public String getUserId() {
        return UserId;
    }

    public String getSignString() {
        return SignString;
    }

    public String getRemark() {
        return Remark;
    }

    public String getInfoUrl() {
        return InfoUrl;
    }

    public List<LanguagesBean> getLanguages() {
        return Languages;
    }
}

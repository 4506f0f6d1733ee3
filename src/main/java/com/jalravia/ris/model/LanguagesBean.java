/*
 * Serializable language entry (guid and display name), carried inside MeetingsBean between
 * screens.
 */
package com.jalravia.ris.model;

import java.io.Serializable;

public class LanguagesBean implements Serializable {
    private String LanguageGuid;
    private String LanguageName;

    public String getLanguageGuid() {
        return LanguageGuid;
    }

    public String getLanguageName() {
        return LanguageName;
    }
}

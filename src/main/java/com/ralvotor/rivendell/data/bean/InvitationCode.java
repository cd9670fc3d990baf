/*
 * Gson holder for a single invitation code string.
 */
package com.ralvotor.rivendell.data.bean;

public class InvitationCode {
    private String code;

    public String getCode() {
        return code;
    }
}

/*
 * Gson holder for a single upload token read from the token key.
 */
package com.ralvotor.rivendell.data.bean;

public class UploadToken {
    private String token;

    public String getToken() {
        return token;
    }
}

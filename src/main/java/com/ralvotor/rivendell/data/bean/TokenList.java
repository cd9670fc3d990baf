package com.ralvotor.rivendell.data.bean;

import java.util.ArrayList;

/**
 * Upload tokens, one per file asked for, in the same order.
 */
public class TokenList {
    private ArrayList<String> token;

    public ArrayList<String> getToken() {
        return token;
    }
}

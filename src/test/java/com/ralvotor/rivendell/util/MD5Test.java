package com.ralvotor.rivendell.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MD5Test {

    @Test
    public void digestIsLowercaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
        // 0x0c... : a byte under 16 keeps its leading zero
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.getMD5("a"));
    }
}

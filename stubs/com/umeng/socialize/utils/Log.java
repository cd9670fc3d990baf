// Stand-in for Umeng share's log switch.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG;
}

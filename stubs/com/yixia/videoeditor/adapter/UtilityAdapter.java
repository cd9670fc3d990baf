// Stand-in for the Yixia VCamera SDK's native encoder: there is no encoder, so starting a part only creates the file it names; frames and samples are dropped.
package com.yixia.videoeditor.adapter;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilityAdapter {
    private static final int ACTION_START = 2;
    private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"([^\"]+)\"");
    private static boolean sInitialized;

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void initFilterParser() {
        sInitialized = true;
    }

    public static void FilterParserAction(String command, int action) {
        Matcher matcher = FILE_NAME.matcher(command);
        if (action == ACTION_START && matcher.find()) {
            File file = new File(matcher.group(1));
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void RenderInputSettings(int width, int height, int rotation, int mirror) {
    }

    public static void RenderOutputSettings(int width, int height, int frameRate, int quality) {
    }

    public static void RenderDataYuv(byte[] data) {
    }

    public static void RenderDataPcm(byte[] data) {
    }
}

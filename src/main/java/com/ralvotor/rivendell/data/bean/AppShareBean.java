package com.ralvotor.rivendell.data.bean;

/**
 * The app's share info from the update check. Kept whole as JSON in preferences; no field is read
 * on the client.
 */
public class AppShareBean {
}

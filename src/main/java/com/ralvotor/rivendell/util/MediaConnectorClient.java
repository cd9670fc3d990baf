package com.ralvotor.rivendell.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Has one file scanned into the media library once the scanner is connected, then disconnects.
 */
public class MediaConnectorClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String mPath;
    private MediaScannerConnection mScanner;

    public MediaConnectorClient(String path) {
        mPath = path;
    }

    public void setScanner(MediaScannerConnection scanner) {
        mScanner = scanner;
    }

    @Override
    public void onMediaScannerConnected() {
        mScanner.scanFile(mPath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mScanner.disconnect();
    }
}

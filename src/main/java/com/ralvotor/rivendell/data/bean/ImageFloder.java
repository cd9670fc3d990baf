package com.ralvotor.rivendell.data.bean;

/**
 * A folder of local images for the image picker.
 */
public class ImageFloder {
    private String dir;
    private String firstImagePath;
    /**
     * The last part of dir, with its leading "/".
     */
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

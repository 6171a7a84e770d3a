package com.telrivia.statussaveroffline.Others;

/**
 * One status or saved file: its name and its absolute path.
 */
public class ModelClass {
    public String title;
    public String path;

    public ModelClass(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}

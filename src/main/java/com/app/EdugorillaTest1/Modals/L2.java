package com.app.EdugorillaTest1.Modals;

/**
 * A level-2 catalogue entry, built from an [name, url, id] row of getL2.
 */
public class L2 {
    private String name;
    private String url;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

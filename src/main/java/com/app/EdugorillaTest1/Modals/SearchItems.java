package com.app.EdugorillaTest1.Modals;

/**
 * One search result: a name and the address it opens.
 */
public class SearchItems {

    private String name;
    private String url;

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
}

/*
 * Immutable value for one ebook course: all four fields are set once in the constructor and only
 * read afterwards, as no setters exist.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * One ebook course shown in a list or in the image slider.
 */
public class EbookCourseModal {

    private int id;
    private String name;
    private String imageUrl;
    /**
     * The count is passed in, not computed from any list here.
     */
    private int totalEbooks;

    public EbookCourseModal(int id, String name, String imageUrl, int totalEbooks) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.totalEbooks = totalEbooks;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTotalEbooks() {
        return totalEbooks;
    }
}

// Stands in for the image picker library's (MultiPicker's) ChosenImage: getOriginalPath = the path of the image file.
package com.kbeanie.multipicker.api.entity;

public final class ChosenImage {
    private final String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}

package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * One ebook of an ebook course, as the ebook list adapter hands it to its click handlers.
 */
public class EbookModal {
}

package com.app.EdugorillaTest1.Modals;

/**
 * One row of a list whose rows can hold rows of their own.
 */
public class RecursiveDataModal {
}

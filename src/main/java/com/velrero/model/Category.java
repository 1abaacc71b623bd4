/*
 * Immutable pair of a title and a colour value, set once in the constructor and only read through
 * the getters.
 */
package com.velrero.model;

/**
 * A coloured tile: its title and its background colour.
 */
public class Category {
    private final String title;
    private final int color;

    public Category(String title, int color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}

/*
 * Immutable pair of a text and a colour value, set once in the constructor and only read through
 * the getters.
 */
package com.velrero.model;

/**
 * A coloured tile: its text and its background colour.
 */
public class SongOption {
    private final String text;
    private final int color;

    public SongOption(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}

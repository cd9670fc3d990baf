package com.ralvotor.rivendell.data.bean;

import java.io.Serializable;

/**
 * An applicant type of the musician application. It travels in a PickerBean, and its name is
 * what the picker and the form show.
 */
public class TypeBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Serializable holder for one string: the one-argument constructor stores it, getValue returns it,
 * and the no-argument constructor leaves it null.
 */
package com.lansanex.android.view;

import java.io.Serializable;

public class Pickers implements Serializable {
    private static final long serialVersionUID=1L;
    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
    private String value;
    /**
     * @param showConetnt
     */
    public  Pickers( String showConetnt) {
        this.value= showConetnt;
    }
    public  Pickers() {

    }
}

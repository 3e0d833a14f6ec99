/*
 * Serializable event object carrying one integer type code, set at construction and publicly
 * readable.
 */
package com.lansanex.android.activity.friends.event;

import java.io.Serializable;

public class CommentPariseEvent implements Serializable {

    public int type;

    public CommentPariseEvent(int type){
        this.type = type;
    }
}

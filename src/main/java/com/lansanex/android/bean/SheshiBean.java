/*
 * A Serializable pair of strings, KeyID and KeyValue, set and read only through accessors.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class SheshiBean implements Serializable {
    /**
     * Fixing the version at 1L lets stored instances survive compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String KeyID;
    private String KeyValue;

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getKeyValue() {
        return KeyValue;
    }

    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }
}

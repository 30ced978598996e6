/*
 * Holds one drawing as two strings that Gson maps to the short JSON keys "s" (path) and "t"
 * (style); MessageModel nests it under the "drawing" key.
 */
package com.lorlebex.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DrawingModel implements Serializable {

    @SerializedName("s")
    private String mPath;

    @SerializedName("t")
    private String mStyle;

    public String getStyle() {
        return mStyle;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String pathColors) {
        mPath = pathColors;
    }
}

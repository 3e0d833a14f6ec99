/*
 * Holds one feedback category as three strings, set at construction and changeable later through
 * setters.
 */
package com.lansanex.android.bean;

public class FeedBackClassifyBean {
    private String FeedBackType;
    private String FeedBackName;
    private String FeedBackContent;

    public String getFeedBackType() {
        return FeedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        FeedBackType = feedBackType;
    }

    public String getFeedBackName() {
        return FeedBackName;
    }

    public void setFeedBackName(String feedBackName) {
        FeedBackName = feedBackName;
    }

    public String getFeedBackContent() {
        return FeedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        FeedBackContent = feedBackContent;
    }

    /**
     * Declaring this constructor removes Java's implicit no-arg constructor, so every instance
     * needs all three values; the third argument, named hint, is what getFeedBackContent returns.
     * The class is not Serializable, so writing it to an ObjectOutputStream throws
     * NotSerializableException.
     */
    public FeedBackClassifyBean(String type, String name, String hint) {
        super();
        this.FeedBackType = type;
        this.FeedBackName = name;
        this.FeedBackContent = hint;
    }
}

package com.lansanex.android.activity.friends.spannable;

/**
 * Callback for a tapped span; the argument is the card number of the item it stands for.
 */
public interface ISpanClick {
    /**
     * @param cardNo 展示的数据
     */
    void onClick(int cardNo);

}

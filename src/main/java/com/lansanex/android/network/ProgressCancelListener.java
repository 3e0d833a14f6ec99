/*
 * One no-argument callback, onCancelProgress, with nothing returned.
 */
package com.lansanex.android.network;

public interface ProgressCancelListener {
    void onCancelProgress();
}

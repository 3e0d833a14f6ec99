package com.lansanex.android.activity.friends.modle;

import com.lansanex.android.activity.friends.listener.IDataRequestListener;

/**
 * Local side of the moments feed. A like is withdrawn on the server through the like request
 * (type 0), so removing it from the shown list needs no request of its own.
 */
public class CircleModel extends BaseModel {

    /**
     * Reports success at once, on the caller's thread and with null data, so the listener must
     * accept null.
     */
    public void deleteFavort(final IDataRequestListener listener) {
        listener.loadSuccess(null);
    }
}

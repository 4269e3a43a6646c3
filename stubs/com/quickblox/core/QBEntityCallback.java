/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {

    void onSuccess(T result, Bundle params);

    void onError(QBResponseException e);
}

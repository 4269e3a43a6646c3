package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

/**
 * A callback that does nothing until its methods are overridden.
 */
public class QBEntityCallbackImpl<T> implements QBEntityCallback<T> {

    @Override
    public void onSuccess(T result, Bundle params) {
    }

    @Override
    public void onError(QBResponseException e) {
    }
}

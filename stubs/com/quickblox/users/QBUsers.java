/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.users;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

/** The service's accounts, kept in memory: sign-up gives each login an id, once. */
public class QBUsers {

    /**
     * Accounts live only in this map and each callback runs at once on the caller's thread, unlike
     * the real SDK, which asks the QuickBlox server asynchronously.
     */
    private static final Map<String, QBUser> users = new HashMap<>();
    private static int lastId;

    public static synchronized void signUp(QBUser user, QBEntityCallback<QBUser> callback) {
        if (users.containsKey(user.getLogin())) {
            callback.onError(new QBResponseException(422, "login has already been taken"));
            return;
        }
        user.setId(++lastId);
        users.put(user.getLogin(), user);
        callback.onSuccess(user, new Bundle());
    }

    public static synchronized void signIn(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUser account = users.get(user.getLogin());
        if (account == null || !account.getPassword().equals(user.getPassword())) {
            callback.onError(new QBResponseException(401, "unauthorized"));
        } else {
            callback.onSuccess(account, new Bundle());
        }
    }

    public static synchronized void deleteUser(int id, QBEntityCallback<Void> callback) {
        for (QBUser account : users.values()) {
            if (account.getId() == id) {
                users.remove(account.getLogin());
                callback.onSuccess(null, new Bundle());
                return;
            }
        }
        callback.onError(new QBResponseException(404, "not found"));
    }
}

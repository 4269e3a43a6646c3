/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/** The chat connection: a login with the account's login and password. */
public class QBChatService {

    private static QBChatService instance;
    private QBUser user;

    public static synchronized QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public void login(QBUser qbUser, final QBEntityCallback<Void> callback) {
        QBUsers.signIn(qbUser, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle params) {
                user = result;
                callback.onSuccess(null, params);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);
            }
        });
    }
}

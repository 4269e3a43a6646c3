/*
 * Thin wrappers that pass a user or user id, together with the caller's callback, straight to
 * QBUsers; each BaseActivity gets its own instance.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/**
 * The chat service's user requests; each answer goes to the callback.
 */
public class RequestExecutor {

    public void signUpNewUser(QBUser newUser, QBEntityCallback<QBUser> callback) {
        QBUsers.signUp(newUser, callback);
    }

    public void signInUser(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUsers.signIn(user, callback);
    }

    public void deleteCurrentUser(int currentUserId, QBEntityCallback<Void> callback) {
        QBUsers.deleteUser(currentUserId, callback);
    }
}

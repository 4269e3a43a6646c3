/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.core.exception;

public class QBResponseException extends Exception {

    private final int httpStatusCode;

    public QBResponseException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}

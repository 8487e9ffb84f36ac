// Stand-in for UMP's form error (ad consent service, out of reach here): carries a message.
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

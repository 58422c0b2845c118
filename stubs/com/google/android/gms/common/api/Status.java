// Stands in for Play services' Status (Google sign-in not rebuilt). Fields b and c are the shrunk names LoginActivity reads.
package com.google.android.gms.common.api;

public final class Status {
    /** The status code. */
    public final int b;
    /** The status message. */
    public final String c;

    public Status(int statusCode, String statusMessage) {
        this.b = statusCode;
        this.c = statusMessage;
    }

    public int getStatusCode() {
        return b;
    }

    public boolean isSuccess() {
        return b <= CommonStatusCodes.SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + b + ", message=" + c + "}";
    }
}

// Stands in for Play services' CommonStatusCodes (Google sign-in not rebuilt).
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int DEVELOPER_ERROR = 10;
}

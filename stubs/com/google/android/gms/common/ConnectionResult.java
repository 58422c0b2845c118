// Stands in for Play services' ConnectionResult (the type the connection-failed listener takes; the stand-in client
// never fails to connect).
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}

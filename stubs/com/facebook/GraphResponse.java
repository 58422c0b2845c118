// Stands in for the Facebook SDK's GraphResponse.
package com.facebook;

public final class GraphResponse {
    private final String error;

    public GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: error: " + error + "}";
    }
}

/* Stand-in for a Facebook Graph reply. */
package com.facebook;

public class GraphResponse {
    private final String body;

    GraphResponse(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "GraphResponse{" + body + "}";
    }
}

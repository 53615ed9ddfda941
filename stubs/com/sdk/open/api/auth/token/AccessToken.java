/* Stand-in for the open-platform sign-in SDK's access token (not served by any registry). */
package com.sdk.open.api.auth.token;

import java.io.Serializable;

public class AccessToken implements Serializable {
    private final String token;
    private final long timestamp;

    public AccessToken(String token, long timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

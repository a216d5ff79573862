package com.alritra.alonesdk.internal.data.info;

/**
 * A login token with the login type it came from and whether the account logs in by itself.
 */
public class TokenInfo {
    public String token;
    public String type;
    public boolean auto;

    public TokenInfo() {
    }

    public TokenInfo(String token, String type, boolean auto) {
        this.token = token;
        this.type = type;
        this.auto = auto;
    }

    @Override
    public String toString() {
        return "TokenInfo{token='" + (token == null || token.isEmpty() ? "" : "***") + "', type='" + type
                + "', auto=" + auto + '}';
    }
}

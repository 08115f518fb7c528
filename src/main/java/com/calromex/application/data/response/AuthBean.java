package com.calromex.application.data.response;

/**
 * Answer of the auth endpoints; _token is null when no session was granted.
 */
public class AuthBean {
    public TokenBean _token;

    public TokenBean get_token() {
        return _token;
    }

    public static class TokenBean {
        public String accessToken;
    }
}

package com.calromex.application.data.request;

/**
 * Body of the social sign-in endpoints: {"access_token":{"id":..,"token":..}}.
 */
public class LoginBody {
    public AccessTokenBean access_token;

    public static class AccessTokenBean {
        public String id;
        public String token;
    }
}

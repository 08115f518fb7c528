// Stand-in for ShareSDK: a sign-in platform; authorising gives a user id (platform name + device id) and a random token.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Single sign-on through the platform's app is not part of this stand-in. */
    public void SSOSetting(boolean disabled) {
    }

    /** The platform's app counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.token = null;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /** Authorises when needed, then gives the listener onComplete with the user's id. */
    public void showUser(String account) {
        if (db.token == null) {
            db.userId = name + "-" + DEVICE_ID;
            db.token = UUID.randomUUID().toString();
        }
        if (platformActionListener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", db.userId);
            platformActionListener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public static class PlatformDb {
        private String userId;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}

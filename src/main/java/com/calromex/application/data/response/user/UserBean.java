package com.calromex.application.data.response.user;

import com.calromex.application.data.response.AvatarBean;

import java.io.Serializable;

/**
 * A user's profile (me/profile), also embedded as "profile" in designers and followees.
 */
public class UserBean implements Serializable {
    public String name;
    public AvatarBean avatar;
    public String bio;
    /**
     * Version tag of the profile (me/profile), sent back as If-Match on update.
     */
    public String _etag;
}

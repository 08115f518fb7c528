/*
 * Holds a UserBean alongside a login flag that starts as false; the two fields are set
 * independently, so setting one never updates the other.
 */
package com.calromex.application.data.model;

import com.calromex.application.data.response.user.UserBean;

public class CurrentUser {
    public UserBean bean;
    public Boolean isLogin = false;

    public UserBean getBean() {
        return bean;
    }

    public void setBean(UserBean bean) {
        this.bean = bean;
    }

    public Boolean getLogin() {
        return isLogin;
    }

    public void setLogin(Boolean login) {
        isLogin = login;
    }
}

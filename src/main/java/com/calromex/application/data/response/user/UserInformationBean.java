package com.calromex.application.data.response.user;

/**
 * Answer of GET me; no caller reads a member of it.
 */
public class UserInformationBean {
}

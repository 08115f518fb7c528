package com.calromex.application.data.response.user;

/**
 * Answer of the file upload; no caller reads a member of it.
 */
public class CreateFileBean {
}

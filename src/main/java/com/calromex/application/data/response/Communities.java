package com.calromex.application.data.response;

/**
 * One community (estate), GET communities/{id}.
 */
public class Communities {
    public String _id;
    public String name;
    public String address;
}

package com.calromex.application.data.request;

/**
 * Body of PATCH me/profile: {"name":..}.
 */
public class UpdateInformationBody {
    public String name;
}

package com.calromex.application.data.response;

import java.io.Serializable;

/**
 * A stored file as the gateway returns it (files/{id}); also the shape of every embedded
 * image, avatar and logo object that is read through .url.
 */
public class AvatarBean implements Serializable {
    public String url;
}

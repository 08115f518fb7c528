package com.calromex.application.data.response.manufacturer;

import java.util.List;

/**
 * One manufacturer (manufacturers/{id}); brands are brand ids, images and logo file ids.
 */
public class ManufacturerBean {
    public String _id;
    public String name;
    /**
     * HTML.
     */
    public String description;
    public String logo;
    public List<String> images;
    public List<String> brands;
}

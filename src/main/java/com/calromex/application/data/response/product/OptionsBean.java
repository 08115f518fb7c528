package com.calromex.application.data.response.product;

/**
 * Answer of GET products/{id}/options; no caller reads a member of it.
 */
public class OptionsBean {
}

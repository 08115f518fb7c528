package com.calromex.application.data.response.product;

/**
 * Answer of GET products/{id}/options/{optionId}; no caller reads a member of it.
 */
public class OptionBean {
}

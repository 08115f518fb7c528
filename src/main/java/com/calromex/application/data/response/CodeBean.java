package com.calromex.application.data.response;

/**
 * Plain status answer of the action endpoints (sms codes, like, unlike).
 */
public class CodeBean {
    public String _status;

    public String get_status() {
        return _status;
    }
}

/*
 * Carries two Strings fixed by the constructor. Both fields are final with no setters, so an
 * instance never changes once built.
 */
package com.dorvevio.hrms.Model;

public class MessageEvent {

    private final String message;
    private final String isMenuVisible;

    public String getIsMenuVisible() {
        return isMenuVisible;
    }

    public MessageEvent(String message, String isMenuVisible) {
        this.message = message;
        this.isMenuVisible = isMenuVisible;
    }

    public String getMessage() {
        return message;
    }
}

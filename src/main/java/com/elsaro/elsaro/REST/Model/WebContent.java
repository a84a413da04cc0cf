/*
 * Holds a single HTML string, null until set, with no escaping or checks.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A content page as HTML.
 */
public class WebContent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

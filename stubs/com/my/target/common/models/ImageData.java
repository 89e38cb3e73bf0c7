// Stand-in for the myTarget SDK (com.my.target, not served by a registry): an image address.
package com.my.target.common.models;

public class ImageData {
    private final String url;

    public ImageData(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
}

// Stand-in for the CloudTech (YeahMobi) ads SDK (com.cloudtech.ads, not served by a registry): the shape of a native ad's image.
package com.cloudtech.ads.core;

public enum CTImageRatioType {
    RATIO_19_TO_10(382, 200), RATIO_1_TO_1(200, 200);

    final int width, height;

    CTImageRatioType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

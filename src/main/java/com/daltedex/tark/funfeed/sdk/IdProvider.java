package com.daltedex.tark.funfeed.sdk;

public interface IdProvider {
    String getUserId();
}

package com.daltedex.tark.funfeed.card;

public enum CardType {
    AD, FEED, GROUP, HOTWORD, CUSTOM
}

/*
 * Process-wide singleton that forwards typed key-value records to one CollectListener along with a
 * stored tag; records sent while no listener is set are dropped. It also reports the collect
 * platform, which starts as IME_USAGE.
 */
package com.daltedex.tark.gbjs.base.record;

public class DataCollect{

    private static final DataCollect instance = new DataCollect();
    private CollectPlatForm platform = CollectPlatForm.IME_USAGE;
    private CollectListener listener;
    private String tag;

    private DataCollect() {
    }

    public static DataCollect getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier listener and tag; passing null stops forwarding.
     */
    public void setListener(CollectListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    public void recordLong(String key, long value){
        if(listener != null)
            listener.writeLong(key, value, tag);
    }

    public void recordString(String key, String value){
        if(listener != null)
            listener.writeString(key, value, tag);
    }

    public void recordBoolean(String key, boolean value){
        if(listener != null)
            listener.writeBoolean(key, value, tag);
    }

    public CollectPlatForm getPlatform() {
        return platform;
    }

    public enum CollectPlatForm{

        IME_USAGE, FIRE_BASE

    }

}

/*
 * Sink that receives each recorded key, its typed value and the caller-supplied tag.
 */
package com.daltedex.tark.gbjs.base.record;

public interface CollectListener {

    void writeLong(String key, long value, String tag);

    void writeString(String key, String value, String tag);

    void writeBoolean(String key, boolean value, String tag);

}

package com.daltedex.business.func.firebase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries a usage map as a Serializable intent extra.
 */
public class SerializableMap implements Serializable {
    private HashMap<String, Object> map;

    public void setMap(Map<String, Object> map) {
        this.map = new HashMap<>(map);
    }
}

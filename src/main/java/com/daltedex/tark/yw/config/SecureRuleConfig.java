package com.daltedex.tark.yw.config;

/**
 * The eye-care (relax notice) rule.
 */
public class SecureRuleConfig {
    public static final String TYPE_EYE = "eye";
}

/*
 * Reads a system property by reflectively calling the static get(String) of
 * android.os.SystemProperties. If the class or method is missing or the call fails, the default
 * assigned before the try is returned.
 */
package com.daltedex.business.func.permissionguide;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesReader {

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            value = (String) method.invoke(clz, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

}

/*
 * Exposes the current environment mode's name, which UsageCommon attaches to every recorded event.
 */
package daltedex.sevenmins.sport.bbase;

import com.daltedex.business.bbase;

public class AppInfo {
    public static String getCurrentName(){
        return bbase.env().getMode().getName();
    }
}

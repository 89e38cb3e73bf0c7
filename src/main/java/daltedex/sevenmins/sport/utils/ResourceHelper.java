package daltedex.sevenmins.sport.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resolves resource names of this app's package to their ids; 0 when no such resource exists.
 */
public class ResourceHelper {
    private static ResourceHelper sInstance;
    private final Resources resources;
    private final String packageName;

    private ResourceHelper(Context context) {
        Context app = context.getApplicationContext();
        resources = app.getResources();
        packageName = app.getPackageName();
    }

    public static synchronized ResourceHelper getInstance(Context context) {
        if (sInstance == null || sInstance.resources != context.getApplicationContext().getResources()) {
            sInstance = new ResourceHelper(context);
        }
        return sInstance;
    }

    private int get(String name, String type) {
        return resources.getIdentifier(name, type, packageName);
    }

    public int getId(String name) {
        return get(name, "id");
    }

    public int getLayoutId(String name) {
        return get(name, "layout");
    }

    public int getAttrId(String name) {
        return get(name, "attr");
    }

    public int getDrawableId(String name) {
        return get(name, "drawable");
    }

    public int getRawId(String name) {
        return get(name, "raw");
    }

    public int getStringId(String name) {
        return get(name, "string");
    }
}

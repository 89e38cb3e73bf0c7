/*
 * Static shortcuts that turn a resource name into its integer id for one kind of resource (view
 * id, layout, attribute, drawable, raw or string). Each one asks the ResourceHelper instance
 * obtained for the given Context and returns its answer unchanged.
 */
package daltedex.sevenmins.sport.utils;

import android.content.Context;

public class IDHelper {
    public static int getViewID(Context ctx, String str) {
        return ResourceHelper.getInstance(ctx).getId(str);
    }

    public static int getLayout(Context ctx, String str) {
        return ResourceHelper.getInstance(ctx).getLayoutId(str);
    }

    public static int getAttr(Context ctx, String str) {
        return ResourceHelper.getInstance(ctx).getAttrId(str);
    }

    public static int getDrawable(Context ctx, String str) {
        return ResourceHelper.getInstance(ctx).getDrawableId(str);
    }

    public static int getRaw(Context ctx, String str) {
        return ResourceHelper.getInstance(ctx).getRawId(str);
    }

    public static int getString(Context ctx, String str) {
        return ResourceHelper.getInstance(ctx).getStringId(str);
    }
}

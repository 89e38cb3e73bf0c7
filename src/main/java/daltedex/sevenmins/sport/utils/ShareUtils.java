package daltedex.sevenmins.sport.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.engine.SMDataHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Share helpers: a view drawn into a PNG file for the share kits, and plain text through the
 * system share chooser.
 */
public class ShareUtils {

    /**
     * Draws the view as it is laid out into a PNG under the app's folder on external storage and
     * returns the file's absolute path, or "" when the view has no size or the file can't be
     * written.
     */
    public static String saveViewAsImage(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), SMDataHelper.APP_SD_DIR_NAME + "/share");
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return "";
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Opens the system chooser to send the text to any app that takes plain text.
     */
    public static void shareText(String text) {
        Context context = bbase.getApplication();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

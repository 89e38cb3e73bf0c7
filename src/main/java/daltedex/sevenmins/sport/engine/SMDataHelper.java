/*
 * Singleton that holds the workout and challenge lists parsed from JSON files and owns the LiteOrm
 * database handle for the app's tables. Static helpers turn an id plus a resource kind into a
 * resource name by adding a prefix, then resolve it through IDHelper. On failure they return null,
 * an empty string or 0 instead of passing on the exception.
 */
package daltedex.sevenmins.sport.engine;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.JsonUtils;
import com.daltedex.business.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;

import daltedex.sevenmins.sport.model.ChallengeModel;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.utils.IDHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理sevenMinute 功能的数据模块
 */
public class SMDataHelper implements SQLiteHelper.OnUpdateListener {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static SMDataHelper instance = null;
    public static final String PREFIX_PROGRAME_NAME = "programe_name_";
    public static final String PREFIX_PROGRAME_DESC = "programe_desc_";
    public static final String PREFIX_PROGRAM_GUIDE_DRAWABLE= "programe_guide_img_";
    public static final String PREFIX_PROGRAM_SHARE_DRAWABLE= "share_";
    /**
     * 成就
     */

    public static final String PREFIX_ACHIEVEMENT_NAME = "achievements_";
    /**
     * Passed to LiteOrm as the schema version. An older version on the device triggers onUpdate.
     */
    public static final int DB_VERSION = 10;
    public static final String DBNAME = "7min.db";
    private ArrayList<ProgrameModel> programeDatas;
    private ArrayList<ChallengeModel> challengeDatas;
    /**
     * Static, so the handle outlives any one helper instance; initDB builds it only while it is
     * null.
     */
    static LiteOrm liteOrm;
    public static final String PREFIX_PROGRAM_DRAWABLE = "programe_bgimg_";
    public static final String PREFIX_ACTION_NAME = "action_name_";
    public static final String PREFIX_ACTION_DESC = "action_desc_";
    public static final String PREFIX_ACTION_DRAWABLE = "action_bgimg_";
    public static final String PREFIX_ACTION_VIDEO = "action_video_";
    /**
     * The empty-string concatenation turns the storage directory File into its path string.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory() + "";
    /**
     * app在sd卡上的目录名
     */
    public static final String APP_SD_DIR_NAME = "SevenMinutes";
    /**
     * app在sd卡上位置
     */
    public static final String APP_SD_PATH = SD_PATH + "/" + SMDataHelper.APP_SD_DIR_NAME;

    /**
     * 数据库存放位置
     */
    public static final String DB_ALL_PATH = APP_SD_PATH + "/" + "7min.db";

    /**
     * 客户端资源名称类型
     */
    public enum SM_NAME_TYPE {
        PROGRAME_NAME,
        PROGRAME_DESC,
        ACTION_NAME,
        ACTION_DESC,
        PROGRAME_DRAWABLE,
        ACTION_DRAWABLE,
        ACTION_VIDEO,
        ACHIEVEMENTDRAWABLE,
        ACHIEVEMENTNAME,
        PROGRAM_GUIDE_DRAWABLE,
        PROGRAM_SHARE_DRAWABLE;
    }

    /**
     * Parses workout.json first and only then opens the database, so programeDatas is already
     * filled once getInstance returns.
     */
    private SMDataHelper() {
        initDatas();
        initDB();
    }

    public static SMDataHelper getInstance() {

        // The first null check skips locking on the common path. The second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (SMDataHelper.class) {
                if (instance == null)
                    instance = new SMDataHelper();
            }
        }
        return instance;
    }

    /**
     * The resource name is prefix + id; for example, id "x" with PROGRAME_DRAWABLE looks up
     * "programe_bgimg_x". ACHIEVEMENTDRAWABLE and any kind not listed use the bare id. If the
     * lookup fails, the trace is printed and null is returned.
     */
    public static Drawable getSMDrawable(String id, SM_NAME_TYPE type) throws Exception {
        String subId = "";
        switch (type) {
            case PROGRAME_DRAWABLE:
                subId = PREFIX_PROGRAM_DRAWABLE;
                break;
            case ACTION_DRAWABLE:
                subId = PREFIX_ACTION_DRAWABLE;
                break;
            case ACHIEVEMENTDRAWABLE:
                subId = "";
                break;
            case PROGRAM_GUIDE_DRAWABLE:
                subId= PREFIX_PROGRAM_GUIDE_DRAWABLE;
                break;
            case PROGRAM_SHARE_DRAWABLE:
                subId= PREFIX_PROGRAM_SHARE_DRAWABLE;
                break;
        }
        Drawable drawable = null;
        try {
            drawable = bbase.getApplication().getResources().getDrawable(IDHelper.getDrawable(bbase.getApplication(), subId + id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Builds prefix + id the same way, so ACTION_NAME with id "x" reads "action_name_x". Kinds not
     * listed use the bare id, and a failed lookup returns "".
     */
    public static String getSMName(String id, SM_NAME_TYPE type) throws Exception {
        String subId = "";
        switch (type) {
            case PROGRAME_NAME:
                subId = PREFIX_PROGRAME_NAME;
                break;
            case PROGRAME_DESC:
                subId = PREFIX_PROGRAME_DESC;
                break;
            case ACTION_NAME:
                subId = PREFIX_ACTION_NAME;
                break;
            case ACTION_DESC:
                subId = PREFIX_ACTION_DESC;
                break;
            case ACTION_VIDEO:
                subId = PREFIX_ACTION_VIDEO;
                break;
            case ACHIEVEMENTNAME:
                subId = PREFIX_ACHIEVEMENT_NAME;
                break;
        }
        String result = "";
        try {
            result = bbase.getApplication().getString(IDHelper.getString(bbase.getApplication(), subId + id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always uses the action video prefix whatever type is passed, and returns 0 when the raw
     * resource cannot be found.
     */
    public static int getSMRawId(String id, SM_NAME_TYPE type) throws Exception {
        int result = 0;
        try {
            result = IDHelper.getRaw(bbase.getApplication(), PREFIX_ACTION_VIDEO + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private void initDB() {
        if (liteOrm == null) {
            // Registers this object as the upgrade listener, so LiteOrm calls onUpdate when the
            // stored version is below DB_VERSION.
            DataBaseConfig config = new DataBaseConfig(bbase.getApplication(), DBNAME);
            config.dbVersion = DB_VERSION;
            config.onUpdateListener = this;
            liteOrm = LiteOrm.newSingleInstance(config);
        }
        // Runs on every call, including when the handle already existed.
        liteOrm.setDebugged(false);
    }

    /**
     * Parsed lazily on first request, unlike the workout list, which the constructor loads.
     */
    public ArrayList<ChallengeModel> getChallengeDatas() {
        if (challengeDatas == null)
            initChallengeDatas();
        return challengeDatas;
    }

    public LiteOrm getDb() {
        if (liteOrm == null)
            initDB();
        return liteOrm;
    }

    /**
     * Normally already filled by the constructor; it reloads here only if the parse left the field
     * null.
     */
    public ArrayList<ProgrameModel> getProgrameDatas() {
        if (programeDatas == null)
            initDatas();
        return programeDatas;
    }

    public void initChallengeDatas() {
        String challengeJson = AppUtils.readFileToString("challenge.json");
        // The anonymous TypeToken subclass keeps the List<ChallengeModel> element type for Gson at
        // runtime.
        challengeDatas = JsonUtils.gson.fromJson(challengeJson, new TypeToken<List<ChallengeModel>>() {
        }.getType());

    }

    public void initDatas() {
        String workoutJson = AppUtils.readFileToString("workout.json");
        programeDatas = JsonUtils.gson.fromJson(workoutJson, new TypeToken<List<ProgrameModel>>() {
        }.getType());
    }

    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        bbase.log("onUpdateListener1->" + oldVersion);
        bbase.log("onUpdateListener2->" + newVersion);
        // Stored versions below 5 are not migrated: the whole database is deleted. Any failure is
        // only printed, so the upgrade continues.
        if (oldVersion < 5)
            try {
                //rebuild db
                liteOrm.deleteDatabase();
                initDB();
            }catch (Exception e){
                e.printStackTrace();
            }
    }
}

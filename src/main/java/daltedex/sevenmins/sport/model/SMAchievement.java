/*
 * Database row for one achievement in the "achievement" table. It holds the achievement's id,
 * type, text, two image names, and completion state with its time and display flags. The
 * auto-increment _id is the primary key, so p_id is not unique by the table's own rules.
 */
package daltedex.sevenmins.sport.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 成就
 */
@Table("achievement")
public class SMAchievement implements Serializable {
    /**
     * Marked NotNull for LiteOrm, so a row needs this achievement id set before it is saved.
     */
    @NotNull
    public String p_id;
    public String type;
    public String desc;
    public String name;
    /**
     * normalImg and completeImg hold separate image names, presumably for the not-yet-done and
     * done states.
     */
    public String normalImg;
    public String completeImg;

    public String getType() {
        return type;
    }

    public String getCompleteImg() {
        return completeImg;
    }

    public void setCompleteImg(String completeImg) {
        this.completeImg = completeImg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isNewTag() {
        return isNewTag;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    /**
     * All three flags default to false for a new row; isNewTag and isAnim are stored alongside
     * isComplete.
     */
    public boolean isComplete;
    public boolean isNewTag;
    public boolean isAnim;

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Stays 0 until setCompleteTime is called.
     */
    public long completeTime;

    /**
     * AUTO_INCREMENT lets the database assign the key on insert, so a new object can be saved with
     * _id left at 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }
}

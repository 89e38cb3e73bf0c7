/*
 * Database row in the "reminder" table for one reminder. It holds its plan id, creation, update
 * and notice times, an open flag, a repeat flag and one flag per weekday. It also stores the time
 * of the next alarm. The auto-increment _id is its key.
 */
package daltedex.sevenmins.sport.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 提醒
 */
@Table("reminder")
public class SMReminder implements Serializable {

    public String p_id;
    public long createTime;
    public long updateTime;
    public long noticeTime;
    /**
     * isOpen and repeat both default to false, so a new reminder is off until enabled.
     */
    public boolean isOpen;
    public boolean repeat;
    /**
     * The seven weekday flags start true, so a new reminder covers every day until a day is
     * switched off.
     */
    public boolean sun = true;
    public boolean mon = true;
    public boolean tues = true;
    public boolean wed = true;
    public boolean thur = true;
    public boolean fri = true;
    public boolean sat = true;
    /**
     * Stored separately from noticeTime and only changed through setNextalarm; nothing here
     * recomputes it from the weekday flags.
     */
    public long nextalarm; // 下一次提醒的时间

    public long getNextalarm() {
        return nextalarm;
    }

    public void setNextalarm(long nextalarm) {
        this.nextalarm = nextalarm;
    }

    /**
     * Assigned by the database on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isSun() {
        return sun;
    }

    public void setSun(boolean sun) {
        this.sun = sun;
    }

    public boolean isMon() {
        return mon;
    }

    public void setMon(boolean mon) {
        this.mon = mon;
    }

    public boolean isTues() {
        return tues;
    }

    public void setTues(boolean tues) {
        this.tues = tues;
    }

    public boolean isWed() {
        return wed;
    }

    public void setWed(boolean wed) {
        this.wed = wed;
    }

    public boolean isThur() {
        return thur;
    }

    public void setThur(boolean thur) {
        this.thur = thur;
    }

    public boolean isFri() {
        return fri;
    }

    public void setFri(boolean fri) {
        this.fri = fri;
    }

    public boolean isSat() {
        return sat;
    }

    public void setSat(boolean sat) {
        this.sat = sat;
    }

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

/*
 * Database row in the "record" table for one finished session. It stores creation and end times, a
 * day string, the plan id, the elapsed duration, and circuits and kcal as text. The auto-increment
 * _id is its key.
 */
package daltedex.sevenmins.sport.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 每次的结果
 */
@Table("record")
public class SMRecord implements Serializable {

    public long createTime;
    public String currentDay;
    public long endTime;
    public String p_id;
    /**
     * Kept as its own field, not derived from createTime and endTime.
     */
    public long duringTime;
    /**
     * circuits and kcal are stored as strings, so callers must format and parse numbers
     * themselves.
     */
    public String circuits;
    public String kcal;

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

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }



    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCircuits() {
        return circuits;
    }

    public void setCircuits(String circuits) {
        this.circuits = circuits;
    }

    public long getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(long duringTime) {
        this.duringTime = duringTime;
    }

    public String getKcal() {
        return kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }
}

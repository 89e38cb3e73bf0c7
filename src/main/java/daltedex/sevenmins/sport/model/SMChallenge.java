/*
 * Database row in the "challenge" table recording a challenge's id, its period, the current
 * position reached and whether it is complete.
 */
package daltedex.sevenmins.sport.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 挑战计划
 */
@Table("challenge")
public class SMChallenge implements Serializable{
    /**
     * Marked NotNull for LiteOrm, so each row must name its challenge.
     */
    @NotNull
    public String p_id;
    public int period;
    public int curPos;
    /**
     * Defaults to false; curPos and period default to 0 until set.
     */
    public boolean isComplete;

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    /**
     * Assigned by the database on insert; p_id is not declared unique.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }
}

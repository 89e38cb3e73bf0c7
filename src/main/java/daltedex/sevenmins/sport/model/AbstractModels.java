/*
 * Base data model for workout plans and challenges: an id, calories, total time, unlock and
 * challenge flags, and an ordered list of actions. Subclasses override isChallenge, so the stored
 * isChallenge field is read only by this base implementation.
 */
package daltedex.sevenmins.sport.model;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractModels implements Serializable {
    /**
     * ChallengeModel returns true and ProgrameModel returns false whatever the field holds.
     */
    public boolean isChallenge() {
        return isChallenge;
    }

    private String _id;
    private int kcal;
    private int totalTime;
    private boolean isChallenge;
    private boolean isUnlock;
    /**
     * Each entry gives an action id and that action's own duration. The list may be null if the
     * source omits it.
     */
    private List<ActionBean> action;

    public List<ActionBean> getAction() {
        return action;
    }

    public void setAction(List<ActionBean> action) {
        this.action = action;
    }

    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setChallenge(boolean challenge) {
        isChallenge = challenge;
    }

    public static class ActionBean implements Serializable {
        private String _id;
        private int totalTime;

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }


    public boolean isIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(boolean isUnlock) {
        this.isUnlock = isUnlock;
    }
}

/*
 * Challenge plan model that always reports itself as a challenge and also tracks a current
 * position.
 */
package daltedex.sevenmins.sport.model;

import java.io.Serializable;

public class ChallengeModel extends AbstractModels implements Serializable {
    @Override
    public boolean isChallenge() {
        return true;
    }

    /**
     * Defaults to 0 until setCurPos is called.
     */
    private int curPos;

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }
}

/*
 * Workout plan model that always reports itself as not a challenge.
 */
package daltedex.sevenmins.sport.model;

import java.io.Serializable;

public class ProgrameModel extends AbstractModels implements Serializable {

    @Override
    public boolean isChallenge() {
        return false;
    }
}

/*
 * Maps each achievement id to its category string, one of three: combos, days or workouts. Each
 * constant carries its id and category, and a static block copies all 27 pairs, nine per category,
 * into one shared HashMap that callers get through getAchievementMap.
 */
package daltedex.sevenmins.sport.bean;

import java.util.HashMap;

/**
 * des:TYPE_COMBOS 或 TYPE_DAYS 或 TYPE_WORKOUTS
 */
public enum AchievementType {
    COMBO3("COMBO3","TYPE_COMBOS"),
    COMBO5("COMBO5","TYPE_COMBOS"),
    COMBO7("COMBO7","TYPE_COMBOS"),
    COMBO10("COMBO10","TYPE_COMBOS"),
    COMBO14("COMBO14","TYPE_COMBOS"),
    COMBO21("COMBO21","TYPE_COMBOS"),
    COMBO30("COMBO30","TYPE_COMBOS"),
    COMBO50("COMBO50","TYPE_COMBOS"),
    COMBO100("COMBO100","TYPE_COMBOS"),
    DAYS1("DAYS1","TYPE_DAYS"),
    DAYS10("DAYS10","TYPE_DAYS"),
    DAYS30("DAYS30","TYPE_DAYS"),
    DAYS50("DAYS50","TYPE_DAYS"),
    DAYS100("DAYS100","TYPE_DAYS"),
    DAYS200("DAYS200","TYPE_DAYS"),
    DAYS365("DAYS365","TYPE_DAYS"),
    DAYS500("DAYS500","TYPE_DAYS"),
    DAYS1000("DAYS1000","TYPE_DAYS"),
    WORKOUTS3("WORKOUTS3","TYPE_WORKOUTS"),
    WORKOUTS5("WORKOUTS5","TYPE_WORKOUTS"),
    WORKOUTS7("WORKOUTS7","TYPE_WORKOUTS"),
    WORKOUTS10("WORKOUTS10","TYPE_WORKOUTS"),
    WORKOUTS14("WORKOUTS14","TYPE_WORKOUTS"),
    WORKOUTS21("WORKOUTS21","TYPE_WORKOUTS"),
    WORKOUTS30("WORKOUTS30","TYPE_WORKOUTS"),
    WORKOUTS50("WORKOUTS50","TYPE_WORKOUTS"),
    WORKOUTS100("WORKOUTS100","TYPE_WORKOUTS")
    ;
    /**
     * Only stores the two strings. It cannot add to mMap, because enum constants are built before
     * the static field initializer runs, so mMap is still null at that point.
     */
    private AchievementType(String achievementId,String achievementType) {
        this.achievementId=achievementId;
        this.achievementType=achievementType;

    }
    private String achievementId;
    private String achievementType;

    /**
     * Keyed by achievementId. Every id equals its constant's name, so no entry overwrites another,
     * and the map holds 27 pairs.
     */
    private static HashMap<String,String> mMap=new HashMap<>();

    static {
        // Runs after all constants and mMap exist. For example, DAYS30 adds the pair "DAYS30" ->
        // "TYPE_DAYS".
        for (AchievementType type:values()) {
            mMap.put(type.achievementId,type.achievementType);
        }
    }

    /**
     * Returns the shared map itself, not a copy, so any put or remove by a caller changes what
     * every other caller sees.
     */
    public static HashMap<String, String> getAchievementMap() {
        return mMap;
    }
}

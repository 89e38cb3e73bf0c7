package daltedex.sevenmins.sport.utils;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ProgrameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps BMI values to recommended workout programs and provides
 * human-readable BMI category names for each BMI range.
 * All BMI category strings are localized via string resources.
 */
public class ProgramRecommender {

    /**
     * Find a ProgrameModel by its _id string.
     *
     * @param programId the _id from ProgrameModel
     * @return the matching ProgrameModel, or null if not found
     */
    public static ProgrameModel getProgramById(String programId) {
        // Scans every program on each call, and getRecommendedPrograms calls this up to five
        // times. Each model's _id must be non-null; a null programId simply matches nothing.
        List<ProgrameModel> programs = SMDataHelper.getInstance().getProgrameDatas();
        for (ProgrameModel model : programs) {
            if (model.get_id().equals(programId)) {
                return model;
            }
        }
        // No program has this id. getRecommendedPrograms adds this null to its list as it is.
        return null;
    }

    /**
     * Returns a recommended program list based on BMI value.
     *
     * @param bmi the user's BMI value
     * @return list of recommended ProgrameModel objects
     */
    public static List<ProgrameModel> getRecommendedPrograms(float bmi) {
        // Never empty: each band adds one to five ids, in the order written. An entry is null if
        // its id is not found.
        List<ProgrameModel> recommended = new ArrayList<>();

        // Bands are half-open [low, high), so each BMI lands in exactly one branch; for example,
        // 18.5 is Normal. Zero, negatives and NaN all fail every test and reach the last branch.
        // These bounds must stay the same as in getBmiCategory.
        if (bmi > 0 && bmi < 15) {
            // Severely underweight: gentle stretching
            recommended.add(getProgramById("before_sleep_stretch"));

        } else if (bmi >= 15 && bmi < 16) {
            // Very underweight: morning wake up
            recommended.add(getProgramById("morning_wake_up"));

        } else if (bmi >= 16 && bmi < 18.5) {
            // Underweight: stretch + wake up
            recommended.add(getProgramById("before_sleep_stretch"));
            recommended.add(getProgramById("morning_wake_up"));

        } else if (bmi >= 18.5 && bmi < 25) {
            // Normal: full body + leg workout
            recommended.add(getProgramById("classic_full_body"));
            recommended.add(getProgramById("leg_workout"));

        } else if (bmi >= 25 && bmi < 30) {
            // Overweight: challenge + full body + leg
            recommended.add(getProgramById("seven_day_challenge"));
            recommended.add(getProgramById("classic_full_body"));
            recommended.add(getProgramById("leg_workout"));

        } else if (bmi >= 30 && bmi < 35) {
            // Moderately obese: challenge + full body + abs + butt
            recommended.add(getProgramById("seven_day_challenge"));
            recommended.add(getProgramById("classic_full_body"));
            recommended.add(getProgramById("abs_workout"));
            recommended.add(getProgramById("butt_workout"));

        } else if (bmi >= 35 && bmi < 40) {
            // Very obese: challenge + full body + abs + butt + leg
            recommended.add(getProgramById("seven_day_challenge"));
            recommended.add(getProgramById("classic_full_body"));
            recommended.add(getProgramById("abs_workout"));
            recommended.add(getProgramById("butt_workout"));
            recommended.add(getProgramById("leg_workout"));

        } else {
            // bmi >= 40 or bmi <= 0 (severely obese or invalid default)
            // Severely obese: everything
            recommended.add(getProgramById("seven_day_challenge"));
            recommended.add(getProgramById("classic_full_body"));
            recommended.add(getProgramById("abs_workout"));
            recommended.add(getProgramById("butt_workout"));
            recommended.add(getProgramById("leg_workout"));
        }

        return recommended;
    }

    /**
     * Returns a localized human-readable BMI category name.
     *
     * @param bmi the user's BMI value
     * @return localized BMI category name string
     */
    public static String getBmiCategory(float bmi) {
        // Uses the same half-open bands as getRecommendedPrograms. Zero, negatives and NaN return
        // severely_obese.
        if (bmi > 0 && bmi < 15) {
            return bbase.getApplication().getResources().getString(R.string.severely_underweight);
        } else if (bmi >= 15 && bmi < 16) {
            return bbase.getApplication().getResources().getString(R.string.very_underweight);
        } else if (bmi >= 16 && bmi < 18.5) {
            return bbase.getApplication().getResources().getString(R.string.underweight);
        } else if (bmi >= 18.5 && bmi < 25) {
            return bbase.getApplication().getResources().getString(R.string.healthy);
        } else if (bmi >= 25 && bmi < 30) {
            return bbase.getApplication().getResources().getString(R.string.overweight);
        } else if (bmi >= 30 && bmi < 35) {
            return bbase.getApplication().getResources().getString(R.string.moderately_obese);
        } else if (bmi >= 35 && bmi < 40) {
            return bbase.getApplication().getResources().getString(R.string.very_obese);
        } else {
            return bbase.getApplication().getResources().getString(R.string.severely_obese);
        }
    }
}

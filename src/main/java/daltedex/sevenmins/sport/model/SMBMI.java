/*
 * Database row for one BMI entry in the "bmi" table. It stores weight in kilograms or pounds and
 * height in centimetres or feet plus inches, with two flags saying which unit each uses. getBmi
 * recomputes the value from these fields and does not read the stored bmi field.
 */
package daltedex.sevenmins.sport.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import daltedex.sevenmins.sport.utils.SportUtils;

import java.io.Serializable;

/**
 * BMI
 */
@Table("bmi")
public class SMBMI implements Serializable {
    public float bmi;
    public float weight_kg;
    public float weight_lb;
    public float height_cm;
    public float height_ft;
    public float height_in;
    /**
     * Held as a string; no format is enforced here.
     */
    public String mCurrentDay;
    public long selectTime;
    /**
     * mIsKG selects weight_kg over weight_lb, and mIsCM selects height_cm over height_ft and
     * height_in; both default to false, meaning the imperial fields.
     */
    public boolean mIsKG;
    public boolean mIsCM;

    public float getWeight_kg() {
        return weight_kg;
    }

    public void setWeight_kg(float weight_kg) {
        this.weight_kg = weight_kg;
    }

    public float getWeight_lb() {
        return weight_lb;
    }

    public void setWeight_lb(float weight_lb) {
        this.weight_lb = weight_lb;
    }

    public float getHeight_cm() {
        return height_cm;
    }

    public void setHeight_cm(float height_cm) {
        this.height_cm = height_cm;
    }

    public float getHeight_ft() {
        return height_ft;
    }

    public void setHeight_ft(float height_ft) {
        this.height_ft = height_ft;
    }

    public float getHeight_in() {
        return height_in;
    }

    public void setHeight_in(float height_in) {
        this.height_in = height_in;
    }

    public String getCurrentDay() {
        return mCurrentDay;
    }

    public void setCurrentDay(String mCurrentDay) {
        this.mCurrentDay = mCurrentDay;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public boolean isKG() {
        return mIsKG;
    }

    public void setKG(boolean mIsKG) {
        this.mIsKG = mIsKG;
    }

    public boolean isCM() {
        return mIsCM;
    }

    public void setCM(boolean mIsCM) {
        this.mIsCM = mIsCM;
    }

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    /**
     * For example, 70 kg and 175 cm give 70*10/1.75/1.75 ≈ 228.57, which rounds to 229 and returns
     * 22.9. A zero height with a non-zero weight rounds infinity to Integer.MAX_VALUE; with zero
     * weight as well, NaN rounds to 0, giving 0.0.
     */
    public float getBmi() {
        float height;
        float weight = isKG() ? getWeight_kg() : SportUtils.poundsToKilograms(getWeight_lb());

        if (isCM()) {
            height = getHeight_cm();
        } else {
            // Feet are first converted to inches, so 5 ft 9 in becomes 69 inches before the
            // centimetre conversion.
            height = getHeight_ft() * 12 + getHeight_in();
            height = SportUtils.inchesToCentimeters(height);
        }

        // rounded to one decimal place
        return (float) (Math.round(weight * 10 / (height / 100) / (height / 100)) / 10.0);
    }

    /**
     * Sets only the stored field; getBmi ignores it.
     */
    public void setBmi(float bmi) {
        this.bmi = bmi;
    }
}

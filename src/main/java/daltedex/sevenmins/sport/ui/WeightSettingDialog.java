/*
 * Dialog that records one day's weight and height as an SMBMI row. setupViews builds the UI once,
 * from the constructor: it shows today's date as yyyy/MM/dd and wires the unit radio groups so
 * that switching unit converts whatever is already typed. It also lets the date label open a
 * picker capped at today. On Save the typed values are parsed, rounded to one decimal and checked
 * against a 10 kg and 10 cm floor. They are then written through SMDataHelper, either updating the
 * row already found for that date or saving a new one. Outside touches and the Back key are kept
 * from closing the dialog, so Save and Cancel are the ways out.
 */
package daltedex.sevenmins.sport.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMBMI;
import daltedex.sevenmins.sport.utils.SportUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeightSettingDialog extends Dialog {

	/**
	 * Tells which unit the weight field holds right now. The radio listener flips it, and the save
	 * handler uses it to choose kg or lb storage and to convert before the minimum check.
	 */
	private boolean weightInKg = true;
	private boolean heightInCm = true;

	private RadioGroup weightUnitGroup;
	private RadioGroup heightUnitGroup;

	/**
	 * Assigned only after setupViews runs. That is enough because only the listeners read it, and
	 * they fire after construction.
	 */
	private Context context;

	public WeightSettingDialog(Context context) {
		super(context);
		setupViews();
		this.context = context;
	}

	/**
	 * Parses a decimal string and rounds it to one place by scaling by 10, rounding to a whole
	 * number and scaling back. For example, "72.46" becomes 724.6, then 725, then 72.5. An empty
	 * or non-numeric string throws NumberFormatException, which the save handler catches and
	 * reports with a toast.
	 */
	private float parseRounded(String number) {
		// Round to 1 decimal
		float f = Float.valueOf(number);
		f *= 10;
		f = Math.round(f);
		f /= 10;

		return f;
	}

	private void setupViews() {
        bbase.getUsageTracker().record("Weight_Dialog_Show_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Weight_Dialog_Show_UV");
        setContentView(R.layout.dialog_weight_setting);
		setCanceledOnTouchOutside(false);
		final TextView selectTimeTV = (TextView) findViewById(R.id.setting_time);
		final TextView ft = (TextView) findViewById(R.id.ft);
		final TextView in = (TextView) findViewById(R.id.in);
		TextView btnSave = (TextView) findViewById(R.id.btnSave);
		TextView btnCancel = (TextView) findViewById(R.id.btnCancel);

		final EditText weightEditText = (EditText) findViewById(R.id.edit_weight);
		final EditText heightEditText = (EditText) findViewById(R.id.edit_height);
		final EditText heightEditText2 = (EditText) findViewById(R.id.edit_height2);

		weightUnitGroup = (RadioGroup) findViewById(R.id.radio_weight);
		heightUnitGroup = (RadioGroup) findViewById(R.id.radio_height);

		Calendar calendar = Calendar.getInstance(); // 此时的时间默认为执行语句时的当前时间
		int year = calendar.get(Calendar.YEAR); // 用int类型接收年
		int month = calendar.get(Calendar.MONTH); // 用int类型接收月
		int day = calendar.get(Calendar.DAY_OF_MONTH); // 用int类型接收天

		String dateStr = "";
		// Calendar months are zero-based, hence the +1. Month and day are zero-padded so the text
		// matches the yyyy/MM/dd pattern parsed on save and used as the per-day lookup key; month
		// index 2 and day 5 give "/03/05".
		String monthStr = (month + 1) >= 10 ? (month + 1) + "" : "0" + (month + 1);
		String dayStr = day >= 10 ? day + "" : "0" + day;
		dateStr = year + "/" + monthStr + "/" + dayStr;
		selectTimeTV.setText(dateStr);

		weightUnitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					// The field is assumed to still hold the previous unit's value, so switching
					// converts it and writes the result back. An empty field is left alone, and
					// unparsable text is swallowed by the catch below.
					if (checkedId == R.id.btnKG) {
						weightInKg = true;
						String valueStr = weightEditText.getText().toString();
						if (!TextUtils.isEmpty(valueStr)) {
							weightEditText.setText(SportUtils.poundsToKilograms(Float.valueOf(valueStr)) + "");
						}
					} else if (checkedId == R.id.btnLB) {
						weightInKg = false;
						String valueStr = weightEditText.getText().toString();
						if (!TextUtils.isEmpty(valueStr)) {
							weightEditText.setText(SportUtils.kilogramsToPounds(Float.valueOf(valueStr)) + "");
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

		heightUnitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					if (checkedId == R.id.btnCM) {
						heightInCm = true;
						// Centimetres need a single field, so the second height field and its
						// ft/in labels are hidden.
						heightEditText2.setVisibility(View.GONE);
						ft.setVisibility(View.GONE);
						in.setVisibility(View.GONE);
						String valueStr = heightEditText.getText().toString();
						if (!TextUtils.isEmpty(valueStr)) {
							float ftv = Float.valueOf(valueStr);
							int ft = (int) ftv;
							String v2 = heightEditText2.getText().toString();
							float inv = 0f;
							if (!TextUtils.isEmpty(v2)) {
								inv = Float.valueOf(v2);
							}
							// Feet and inches are combined into total inches before conversion, so
							// 5 ft and 10 in gives 70 in. A blank inch field counts as 0.
							float totalIn = inv + ftv * 12;
							heightEditText.setText(SportUtils.inchesToCentimeters(totalIn) + "");
						}
					} else if (checkedId == R.id.btnIn) {
						heightInCm = false;
						heightEditText2.setVisibility(View.VISIBLE);
						ft.setVisibility(View.VISIBLE);
						in.setVisibility(View.VISIBLE);
						String valueStr = heightEditText.getText().toString();
						if (!TextUtils.isEmpty(valueStr)) {
							// The centimetre value is split into whole feet in the main field and
							// the remaining inches in the second field.
							heightEditText.setText(SportUtils.centimetersToFeet(Float.valueOf(valueStr)) + "");
							heightEditText2.setText(SportUtils.centimetersToRemainingInches(Float.valueOf(valueStr)) + "");
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
						bbase.getUsageTracker().record("Weight_Dialog_Save_Click", AppInfo.getCurrentName());
						String date = selectTimeTV.getText().toString();
						boolean bNew = false;
						// Looks up a record for the shown date, so saving the same day again edits
						// that row instead of adding another. bNew later chooses between save and
						// update.
						SMBMI smbmi = SportUtils.getBmiByDay(date);
						if (smbmi == null) {
							bNew = true;
							smbmi = new SMBMI();
						}

						String weightStr = weightEditText.getText().toString();
						float kg = 0;
						// Only the value in the entered unit is stored on the record, while kg
						// always holds kilograms for the minimum check below.
						if (weightInKg) {
							kg = parseRounded(weightStr);
							smbmi.setWeight_kg(parseRounded(weightStr));
						} else {
							kg = SportUtils.poundsToKilograms(parseRounded(weightStr));
							smbmi.setWeight_lb(parseRounded(weightStr));
						}
						// Weights under 10 kg are rejected with a toast and nothing is persisted,
						// even though the setters above have already changed the in-memory object.
						if (kg < 10) {
							Toast.makeText(context, context.getResources().getString(R.string.input_error), Toast.LENGTH_SHORT).show();
							return;
						}

						String heightStr = heightEditText.getText().toString();
						String heightStr2 = heightEditText2.getText().toString();
						float ct = 0f;
						if (heightInCm) {
							ct = parseRounded(heightStr);
							smbmi.setHeight_cm(parseRounded(heightStr));
						} else {
							// In feet/inches mode the feet are truncated to an int for storage,
							// but fractional feet still count in the centimetre total. A blank
							// inch field makes parseRounded throw, and the outer catch handles it.
							float v1 = Float.valueOf(heightStr);
							smbmi.setHeight_ft((int) v1);
							smbmi.setHeight_in(parseRounded(heightStr2));
							ct = SportUtils.inchesToCentimeters(parseRounded(heightStr2) + 12 * v1);
						}

						// Heights under 10 cm are rejected in the same way as light weights.
						if (ct < 10) {
							Toast.makeText(context, context.getResources().getString(R.string.input_error), Toast.LENGTH_SHORT).show();
							return;
						}

						SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
						try {
							// If the label text fails to parse, the exception is only logged and
							// the record keeps whatever selectTime it already had.
							smbmi.setSelectTime(format.parse(date).getTime());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						smbmi.setKG(weightInKg);
						smbmi.setCM(heightInCm);
						smbmi.setCurrentDay(date);

						// Persisting happens only after both checks pass, and dismiss is reached
						// only when no NumberFormatException escaped.
						if (bNew) {
							SMDataHelper.getInstance().getDb().save(smbmi);
						} else {
							SMDataHelper.getInstance().getDb().update(smbmi);
						}

						dismiss();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(context, context.getResources().getString(R.string.input_error), Toast.LENGTH_SHORT).show();
				}

			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		selectTimeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(selectTimeTV);
			}
		});

	}

	/**
	 * The picker opens on today's date rather than on the label's date, and setMaxDate stops
	 * future days from being chosen. The chosen date is zero-padded by the same rule as
	 * setupViews.
	 */
	private void showDatePicker(final TextView dateText) {
		// Create Date Picker
		final StringBuffer dateBuffer = new StringBuffer();
		Calendar dateCal = Calendar.getInstance(); // 此时的时间默认为执行语句时的当前时间
		int year = dateCal.get(Calendar.YEAR); // 用int类型接收年
		int month = dateCal.get(Calendar.MONTH); // 用int类型接收月
		int day = dateCal.get(Calendar.DAY_OF_MONTH); // 用int类型接收天
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				String monthStr = (monthOfYear + 1) >= 10 ? (monthOfYear + 1) + "" : "0" + (monthOfYear + 1);
				String dayStr = dayOfMonth >= 10 ? dayOfMonth + "" : "0" + dayOfMonth;
				dateBuffer.append(year + "/" + monthStr + "/" + dayStr);
				dateText.setText(dateBuffer);
			}
		}, year, month, day);
		dialog.getDatePicker().setMaxDate(new Date().getTime());
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling the superclass skips Dialog's default Back handling, so
		// Back does not cancel the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}

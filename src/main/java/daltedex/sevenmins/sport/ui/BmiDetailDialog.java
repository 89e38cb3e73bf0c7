/*
 * Shows the BMI detail layout as a dialog in the CustomDialog style that closes when touched
 * outside, with its window width fixed at 296 dp.
 */
package daltedex.sevenmins.sport.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;

import daltedex.sevenmins.sport.R;

public class BmiDetailDialog extends Dialog {


    private Context context;

    public BmiDetailDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        initWindow();
    }


    private void initWindow() {
        setContentView(R.layout.dialog_bmi_detail);
        setCanceledOnTouchOutside(true);
        getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // applyDimension turns 296 dp into pixels for the screen density, so at density 2.0 the
        // width is 592 px.
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 296, context.getResources().getDisplayMetrics()); // 宽度
        getWindow().setAttributes(lp);

    }
}

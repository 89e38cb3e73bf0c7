/*
 * Builds a modal dialog whose layout and texts depend on a type string. The unlock type uses its
 * own layout, hides the snooze button and shows invite texts; the play and program types fill the
 * shared layout with their own strings. Any other type keeps the shared layout's own texts.
 * Callers attach handlers through the three setters after construction and then call show. The
 * dialog sets no button handlers itself, so each handler must dismiss it.
 */
package daltedex.sevenmins.sport.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import daltedex.sevenmins.sport.R;

public class ShareDialog2 extends Dialog {
    private Context context;
    private String dialogType;

    private ImageView closeButton;
    private LinearLayout quitButton;
    private LinearLayout snoozeButton;
    private LinearLayout radiusLayout;

    public ShareDialog2(Context context, String dialogType) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.dialogType = dialogType;
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initViews() {
        // dialogType must not be null, because equals is called on it here and again in the
        // branches below.
        if (dialogType.equals("DIALOG_TYPE_UNLOCK")) {
            setContentView(R.layout.share_dialog_layout_unlock);
        } else {
            setContentView(R.layout.share_dialog_layout);
        }
        // Unlike BmiDetailDialog, outside touches do not close it; the back key still cancels it
        // by default.
        setCanceledOnTouchOutside(false);
        // findViewById returns null for ids missing from the chosen layout; the texts are set
        // without null checks, so each layout must contain the ids its branch uses.
        TextView title = (TextView) findViewById(R.id.dialog_tv1);
        TextView content = (TextView) findViewById(R.id.dialog_tv2);
        TextView quitText = (TextView) findViewById(R.id.tvQuit);
        TextView snoozeText = (TextView) findViewById(R.id.tvSnooze);

        LinearLayout topBackground = (LinearLayout) findViewById(R.id.dialog_background);
        ImageView timeIcon = (ImageView) findViewById(R.id.dialog_time);

        radiusLayout = (LinearLayout) findViewById(R.id.radius_layout);

        closeButton = (ImageView) findViewById(R.id.btn_close);
        quitButton = (LinearLayout) findViewById(R.id.btnQuit);
        snoozeButton = (LinearLayout) findViewById(R.id.btnSnooze);

        if (dialogType.equals("DIALOG_TYPE_PLAY")) {
            title.setText(context.getResources().getString(R.string.dialog_title_from_play));
            content.setText(context.getResources().getString(R.string.dialog_content_from_play));
            quitText.setText(context.getResources().getString(R.string.dialog_quit_from_play));
            snoozeText.setText(context.getResources().getString(R.string.dialog_snooze_from_play));
        } else if (dialogType.equals("DIALOG_TYPE_PROGRAM")) {
            title.setText(context.getResources().getString(R.string.dialog_title_from_program));
            content.setText(context.getResources().getString(R.string.dialog_content_from_program));
            quitText.setText(context.getResources().getString(R.string.dialog_quit_from_program));
            snoozeText.setText(context.getResources().getString(R.string.dialog_snooze_from_program));
        } else if(dialogType.equals("DIALOG_TYPE_UNLOCK")) {
            // With the snooze button hidden, a listener set through setOnSnoozeClickListener has
            // no visible effect for the unlock type.
            snoozeButton.setVisibility(View.GONE);
            title.setText(context.getResources().getString(R.string.dialog_title_from_unlock));
            content.setText(context.getResources().getString(R.string.dialog_content_from_unlock));
            quitText.setText(context.getResources().getString(R.string.dialog_invite_from_unlock));
        }

        getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Same width rule as BmiDetailDialog: 296 dp converted to pixels for the current density.
        lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                296, context.getResources().getDisplayMetrics()); // 宽度
        getWindow().setAttributes(lp);
    }

    /**
     * Each of the three setters replaces any earlier listener on its button and does nothing if
     * the layout lacks that button.
     */
    public void setOnQuitClickListener(View.OnClickListener onClickListener) {
        if (quitButton != null) {
            quitButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnSnoozeClickListener(View.OnClickListener onClickListener) {
        if (snoozeButton != null) {
            snoozeButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnCloseClickListener(View.OnClickListener onClickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(onClickListener);
        }
    }
}

package com.daltedex.business.func.permissionguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Opens the vendor settings screen handed in the "intent" extra and floats its guide layout (the
 * wrapped intent's "layout_id") over it for a while.
 */
public class OuterPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra("intent");
        if (target != null) {
            try {
                startActivity(target);
                int layoutId = target.getIntExtra("layout_id", -1);
                if (layoutId != -1) {
                    Toast guide = new Toast(getApplicationContext());
                    guide.setView(LayoutInflater.from(this).inflate(layoutId, null));
                    guide.setDuration(Toast.LENGTH_LONG);
                    guide.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

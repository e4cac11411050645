/*
 * Confirmation screen shown after password recovery, displaying the user's email with the middle
 * of its local part masked, and a button that closes the screen.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.view.UIAlertView;

/**
 * <h6>Description:</h6> 找回密码成功
 */

public class PwdSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvEmail;

    private Button btnFinsh;

    private KeyboardManager softKeyboardManager;

    private String email;

    private UIAlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_success_activity);
        showLeftButton("找回密码", R.xml.white_back_click);
        initWidget();
    }

    /**
     * The context must be an Activity, because it is cast to one to set the transition animation.
     */
    public static void launcher(Context form, String email) {
        Intent intent = new Intent(form, PwdSuccessActivity.class);
        intent.putExtra("email", email);
        form.startActivity(intent);
        ((Activity) form).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_out);
    }

    public void initWidget() {
        email = getIntent().getExtras().getString("email");
        btnFinsh = (Button) findViewById(R.id.btnUpdate);
        btnFinsh.setOnClickListener(this);
        softKeyboardManager = KeyboardManager.getStance();
        alertView = (UIAlertView) findViewById(R.id.alertView);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        if (email != null && !"".equals(email)) {
            int index = email.indexOf("@");
            // mask the middle of the local part only when there is something to mask
            if (email.length() > 2 && index - 1 > 2) {
                email = email.replace(email.substring(2, index - 1), "...");
            }
            tvEmail.setText(email);
        }
    }

    @Override
    public void onClick(View v) {
        // The finish button only closes this screen.
        switch (v.getId()) {
            case R.id.btnUpdate:
                finish();
                break;
        }
    }
}

/*
 * First step of registration or password recovery: the user enters a phone number to request a
 * verification code. captchaType from the intent (2 for recovery, otherwise registration) sets the
 * title and which server status codes get their own messages. A click validates the number, hides
 * the keyboard, checks the network and calls UserAction.getCode, with input disabled until the
 * callback. The callback shows the outcome in alertView. After a success, the end of the alert
 * animation opens RegisterCheckPhoneActivity with the phone, type and returned code, and then
 * closes this screen.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * <h6>Description:</h6>
 * <p>
 * 注册
 * </p>
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAlertError;

    private EditText etPhoneNum;

    private Button btnRegister;

    /**
     * The default of 1 is replaced in onCreate by the value from the intent.
     */
    private int captchaType = 1;

    /**
     * Set only when the server answers 2002; the alert's stopAnim callback reads it to decide
     * whether to move on.
     */
    private boolean get_code_success = false;

    /**
     * Holds the data string of the latest response, which is passed to the next screen.
     */
    private String registerCode = "";

    private UserAction userAction;

    private KeyboardManager softKeyboardManager;

    private UIAlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // Bundle.getInt returns 0 when the key is absent, so a missing value leads to the
        // registration title.
        captchaType = getIntent().getExtras().getInt("captchaType");
        String title;
        if (captchaType == 2) {
            title = "找回密码";
        } else {
            title = "注 册";
        }
        showLeftButton(title, R.xml.white_back_click);
        initWidget();
    }

    public static void launcher(Context form, int captchaType) {
        Intent intent = new Intent(form, RegisterActivity.class);
        intent.putExtra("captchaType", captchaType);
        form.startActivity(intent);
        ((Activity) form).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_out);
    }

    public void initWidget() {

        tvAlertError = (TextView) findViewById(R.id.tvAlertError);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
        softKeyboardManager = KeyboardManager.getStance();
        alertView = (UIAlertView) findViewById(R.id.alertView);
        alertView.setAnimListener(new UIAlertView.IAnimListener() {
            @Override
            public void stopAnim() {
                // This runs at the end of every alert animation, but only moves to the next screen
                // after a successful code request.
                if (get_code_success) {
                    RegisterCheckPhoneActivity.launcher(
                            RegisterActivity.this, captchaType, etPhoneNum
                                    .getText().toString().trim(),
                            registerCode);
                    finish();
                }
            }
        });

        userAction = new UserAction(this);
        userAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                disableView();
            }

            @Override
            public void onPostExecute() {
                Object object = userAction.getData();
                if (object != null) {
                    StatusModel statusEntity = (StatusModel) object;
                    int result;
                    String status = statusEntity.getStatus();
                    // An empty status is treated as "0" and falls to the default failure message.
                    // A non-numeric status would make parseInt throw.
                    if (TextUtils.isEmpty(status))
                        status = "0";
                    result = Integer.parseInt(status);
                    // registerCode is overwritten on every response, whatever the status.
                    registerCode = statusEntity.getData();
                    if (captchaType == 2) {
                        // In recovery mode, 2002 means the code was sent, 4004 gets its own
                        // not-exists message, and anything else is a general failure.
                        switch (result) {
                            case 2002:
                                get_code_success = true;
                                alertView.show(R.drawable.request_success,
                                        R.string.status_get_code_success);
                                break;
                            case 4004:
                                alertView.show(R.drawable.network_error,
                                        R.string.status_get_code_not_exists);
                                break;
                            default:
                                alertView.show(R.drawable.network_error,
                                        R.string.status_get_code_fail);
                                break;
                        }
                    } else {
                        // In registration mode, 3002 gets its own already-exists message, and 4008
                        // shows the server's data string as the message.
                        switch (result) {
                            case 2002:
                                get_code_success = true;
                                alertView.show(R.drawable.request_success,
                                        R.string.status_get_code_success);

                                break;
                            case 3002:
                                alertView.show(R.drawable.network_error,
                                        R.string.status_get_code_exists);
                                break;
                            case 4008:
                                alertView.show(R.drawable.network_error,
                                        statusEntity.getData());
                                break;
                            default:
                                alertView.show(R.drawable.network_error,
                                        R.string.status_get_code_fail);
                                break;
                        }
                    }
                } else {
                    alertView.show(R.drawable.network_error,
                            R.string.status_get_code_fail);
                }
                // Input is enabled again on every path, including a null response.
                enableView();
            }
        });
    }

    /**
     * Takes a string resource id and makes the error line visible.
     */
    public void setErrorAlert(int txt) {
        tvAlertError.setText(txt);
        tvAlertError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                // Failed validation has already shown its error line, so nothing more is done
                // here.
                if (checkInput()) {
                    softKeyboardManager.hidenSoftKeyboard(RegisterActivity.this,
                            etPhoneNum.getWindowToken());
                    if (UIApplication.application.isHasNetWork()) {
                        String phone = etPhoneNum.getText().toString().trim();
                        // Any earlier validation error is hidden before the request starts.
                        tvAlertError.setVisibility(View.INVISIBLE);
                        alertView.showProgress(R.string.status_sending);
                        userAction.getCode(phone, captchaType);
                    } else {
                        ToastView.showToast(R.string.network_error);
                    }
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from onPreExecute so the number cannot be edited or resubmitted while a request runs.
     */
    public void disableView() {
        etPhoneNum.setEnabled(false);
        btnRegister.setClickable(false);
    }

    public void enableView() {
        etPhoneNum.setEnabled(true);
        btnRegister.setClickable(true);
    }

    /**
     * Example: "1381234567" has 10 characters and shows input_phone_error, and an empty field
     * shows input_phone_null. Only 11 characters that also pass checkMobile are accepted; the text
     * is not trimmed before these checks.
     */
    public boolean checkInput() {
        boolean isValid = false;
        String phoneNum = etPhoneNum.getText().toString();
        if (!TextUtils.isEmpty(phoneNum)) {
            if (etPhoneNum.length() == 11 && ValidateInputUtil.checkMobile(phoneNum)) {
                isValid = true;
            } else {
                setErrorAlert(R.string.input_phone_error);
            }
        } else {
            setErrorAlert(R.string.input_phone_null);
        }
        return isValid;
    }
}

/*
 * Guards entry to DeviceManagerActivity behind a fingerprint or device-credential check. onCreate
 * applies the saved app language and reads whether fingerprint unlock is on. Each onResume then
 * either starts fingerprint verification or, when it is off, opens the device manager directly.
 * Results come back through fingerprintCallback, which opens the device manager on success and
 * falls back to the system lock-screen credential prompt when the hardware is unavailable or no
 * finger is enrolled. Every successful path ends in gotoDeviceManagerActivity, which also finishes
 * this activity.
 */
package com.milero.cftvpro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.biometricprompt.fingerprint.FingerprintCallback;
import com.milero.cftvpro.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.milero.cftvpro.utils.UIUtils;

import java.util.ArrayList;

public class FingerprintActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.biometricprompt_ic_finger_img)
    ImageView biometricprompt_ic_finger_img;
    @BindView(R.id.biometricprompt_ic_finger_tv)
    TextView biometricprompt_ic_finger_tv;
    @BindView(R.id.biometricprompt_psw)
    TextView biometricprompt_psw;

    private Dialog dialog;
    /**
     * Read from the "Fingerprint" preferences once in onCreate, so a change to that setting only
     * takes effect when the activity is created again.
     */
    private boolean isOpenFingerprint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        ButterKnife.bind(this);
        //多语言设置
        MultiLanguageUtil.init(MyApplication.getContext());
        // MultiLanguageUtil's current type is used as the fallback when no language has been
        // saved.
        int languageType = MultiLanguageUtil.getInstance().getLanguageType();
        int languageInt = MyApplication.getContext().getSharedPreferences("LanguageType", Context.MODE_PRIVATE).getInt("LanguageID", -1);
        // -1 is the default returned when "LanguageID" is absent, so any stored choice overrides
        // the library's type.
        if (languageInt == -1) {
            MultiLanguageUtil.getInstance().updateLanguage(languageType);
        } else {
            MultiLanguageUtil.getInstance().updateLanguage(languageInt);
        }

        initViewListener();
        isOpenFingerprint = MyApplication.getContext().getSharedPreferences("Fingerprint", Context.MODE_PRIVATE).getBoolean("isOpenFingerprint", false);
    }

    private void initViewListener() {
        biometricprompt_ic_finger_tv.setText(UIUtils.getString(R.string.TK_TouchID));
        biometricprompt_psw.setText(UIUtils.getString(R.string.TK_BiometricpromptVerifyUsepwd));
        biometricprompt_ic_finger_img.setOnClickListener(this);
        biometricprompt_ic_finger_tv.setOnClickListener(this);
        biometricprompt_psw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.biometricprompt_ic_finger_img:
                // Tapping either the icon or its label starts verification again, with the same
                // callback and colour that onResume uses.
                new FingerprintVerifyManager.Builder(this)
                        .callback(fingerprintCallback)
                        .fingerprintColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .build();
                break;
            case R.id.biometricprompt_ic_finger_tv:
                new FingerprintVerifyManager.Builder(this)
                        .callback(fingerprintCallback)
                        .fingerprintColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .build();
                break;
            case R.id.biometricprompt_psw:
                passwordValidation();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the system credential screen under request code 100, which onActivityResult checks.
     * Without a secure lock screen there is nothing to confirm, so the device manager opens at
     * once; if the intent comes back null, nothing happens.
     */
    private void passwordValidation() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km.isKeyguardSecure()) {
            Intent i = km.createConfirmDeviceCredentialIntent(null, null);
            if (i != null) {
                startActivityForResult(i, 100);
            }
        } else {
            gotoDeviceManagerActivity();
        }
    }


    /**
     * Shared by every start of verification; onCancel and onFailed do nothing, so the user stays
     * on this screen.
     */
    private final FingerprintCallback fingerprintCallback = new FingerprintCallback() {
        @Override
        public void onSucceeded() {
            //进入设备管理
            gotoDeviceManagerActivity();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onHwUnavailable() {
            // Falls back to the device credential when the lock screen is secure; otherwise the
            // user goes on without any check.
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (km.isKeyguardSecure()) {
                passwordValidation();
            } else {
                //进入设备管理
                gotoDeviceManagerActivity();
            }
        }

        @Override
        public void onNoneEnrolled() {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (km.isKeyguardSecure()) {
                // The dialog is built on the first call and reused afterwards, so its listeners
                // and size are set only once.
                if (dialog == null) {
                    dialog = new Dialog(FingerprintActivity.this, R.style.progress_dialog);
                    // 设置布局
                    LayoutInflater inflater = LayoutInflater.from(FingerprintActivity.this);
                    View view = inflater.inflate(R.layout.delete_dailog, null);
                    TextView delete_dialog_title = view.findViewById(R.id.delete_dialog_title);
                    TextView delete_dialog_cancel = view.findViewById(R.id.delete_dialog_cancel);
                    TextView delete_dialog_ok = view.findViewById(R.id.delete_dialog_ok);
                    delete_dialog_title.setText(UIUtils.getString(R.string.TK_BiometricpromptFingerAdd));
                    delete_dialog_ok.setText(UIUtils.getString(R.string.TK_BiometricpromptFingerAddConfirm));
                    dialog.setContentView(view);
                    dialog.setCancelable(true);// 设置点击外部是否能关闭
                    Window window = dialog.getWindow();// 获取当前窗体
                    WindowManager.LayoutParams lp = window.getAttributes();// 获取窗体参数
                    // With bottom gravity, lp.y below is an offset measured up from the bottom
                    // edge.
                    window.setGravity(Gravity.BOTTOM);// 设置显示在底部
                    // 获取屏幕尺寸
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    if (UIUtils.isTablet(FingerprintActivity.this)) {
                        // Integer maths, multiplying first: a 1080-pixel-wide phone gives 1080 * 3
                        // / 4 = 810 pixels, while a tablet gets half its width.
                        lp.width = defaultDisplay.getWidth() * 1 / 2;// 设置对话框的宽度为当前屏幕的1/2
                    } else {
                        lp.width = defaultDisplay.getWidth() * 3 / 4;// 设置对话框的宽度为当前屏幕的3/4
                    }

                    // On a 2400-pixel-tall screen the dialog sits 2400 * 5 / 12 = 1000 pixels
                    // above the bottom.
                    lp.y = defaultDisplay.getHeight() * 5 / 12;
                    window.setAttributes(lp);

                    // 设置点击事件
                    delete_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        // Declining to add a finger falls back to the credential check.
                        public void onClick(View v) {
                            dialog.dismiss();
                            passwordValidation();
                        }
                    });
                    delete_dialog_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Confirming passes control to UIUtils.startFingerprint.
                            UIUtils.startFingerprint(FingerprintActivity.this);
                        }
                    });
                }
                dialog.show();
            } else {
                //进入设备管理
                gotoDeviceManagerActivity();
            }
        }

        @Override
        public void onUsepwd() {
            passwordValidation();
        }

        @Override
        public void onFailed() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed credential (request 100 with RESULT_OK) opens the device manager;
        // cancelling leaves the user here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //进入设备管理
            gotoDeviceManagerActivity();
        }
    }

    private void gotoDeviceManagerActivity() {
        Intent intent = new Intent(FingerprintActivity.this, DeviceManagerActivity.class);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so going back from the device manager
        // does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        // super.onResume is inside the try, so any exception from it or from building the verifier
        // is swallowed.
        try {
            super.onResume();
            if (isOpenFingerprint) {
                new FingerprintVerifyManager.Builder(this)
                        .callback(fingerprintCallback)
                        .fingerprintColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .build();
            } else {
                //进入设备管理
                gotoDeviceManagerActivity();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also finishes the first registered DeviceManagerActivity and MainActivity, if there
        // are any, before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ArrayList<DeviceManagerActivity> deviceActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (deviceActivityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = deviceActivityList.get(0);
                deviceManagerActivity.finish();
            }
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0) {
                MainActivity mainActivity = mainActivityList.get(0);
                mainActivity.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Runs a phone-number login with an SMS code. On creation it binds views, wires listeners, starts
 * an SVGA animation and fetches a cipher key, retrying every second until a reply carries one.
 * Sending a code and logging in both sign a sorted key=value string with SHA-256 over the fields
 * plus the cipher key, then drop the key, add the sign and post the string under "secret"; the SMS
 * request also passes it through RSAUtils.pubEncrypt. A successful SMS request starts a 60-second
 * countdown that locks the send button, and a JSON login reply is stored in Prefs before the
 * screen closes.
 */
package com.zalsafen.aipiano.ui.score.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.dialog.DialogNetBroken;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.string.RSAUtils;
import com.lanvavel.util.string.Sha256;
import com.lanvavel.util.system.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    String unusedTextB = "";
    String unusedTextC="";



    @BindView(2131362594)
    ImageView iv_finish;

    @BindView(R.id.tv_aera_code)
    TextView tv_aera_code;
    @BindView(R.id.iv_aera_code)
    ImageView iv_aera_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_send_sms)
    TextView tv_send_sms;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_login)
    TextView btn_login;

    @BindView(R.id.iv_xieyi)
    CheckBox iv_xieyi;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_xieyi1)
    TextView tv_xieyi1;
    @BindView(R.id.svgaLogin)
    SVGAImageView svgaLogin;
    @BindView(R.id.ivInputDelete)
    ImageView ivInputDelete;
    /**
     * Written by getCipher and read by satrtTimer and loginIN, where it enters the SHA-256 input
     * but is removed before sending; it stays empty until a reply with "secret" arrives.
     */
    String cipherKey = "";
    /**
     * The running resend countdown; a successful SMS request cancels the old one before creating a
     * new one, so two timers never drive the button at once.
     */
    private SMSCount smsCount;
    /**
     * Schedules getCipher retries on the main thread; onDestroy clears its queue so no retry fires
     * after the screen is gone.
     */
    private final Handler cipherRetry = new Handler(Looper.getMainLooper());
    /**
     * Extra key under which the current area-code text is passed to LoginAeraActivity.
     */
    public static String I18N_CODE = "I18N_CODE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        iv_finish.setOnClickListener(this);
        tv_send_sms.setOnClickListener(this);
        initData();

        KPLAnimateUtil.Companion.playAutoSizeAnimByDimens(this,
                "regist_login.svga",
                svgaLogin,
                R.dimen.qb_px_491,
                R.dimen.qb_px_312);
        // Starts the cipher request at creation so the key is usually present before the user can
        // ask for a code or log in.
        getCipher();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown keeps running while the screen is paused and is stopped only when the
        // screen is destroyed.
        if (smsCount != null) {
            smsCount.cancel();
        }
        // Drops any pending getCipher retry; without this the one-second retry loop would keep
        // posting requests for a destroyed screen.
        cipherRetry.removeCallbacksAndMessages(null);
    }


    private boolean canLogin = false;

    //  检测登录按钮是否可点击
    private void checkCommit() {
        // Only restyles the button; for example, phone "1234" with code "123456" gets the active
        // background. The agreement box is not part of this test even though its listener calls
        // here, and onClick repeats the same length checks, so a button drawn as disabled still
        // receives taps.
        if (et_phone.getText().length() >= 4 && et_code.getText().length() == 6) {
            btn_login.setBackgroundResource(R.drawable.bg_red_weight_conner_in_dialog);
        } else {
            btn_login.setBackgroundResource(R.drawable.bg_red_button_disable);
        }
    }


    /**
     * Calls itself again a second later when the reply lacks "secret" or the request fails, until
     * the screen is destroyed. A reply that is not JSON ends the retries.
     */
    private void getCipher() {
        HashMap params = new HashMap();
        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/app/login/cipher", new NetCallback<String>() {
            @Override
            public void onSuccess(String response, long duration) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("secret")) {
                        cipherKey =json.getString("secret");
                    } else {
                        cipherRetry.postDelayed(LoginActivity.this::getCipher, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception errMsg) {
                cipherRetry.postDelayed(LoginActivity.this::getCipher, 1000);
            }

            @Override
            public void onError(String errMsg) {
                cipherRetry.postDelayed(LoginActivity.this::getCipher, 1000);
            }

        });
    }

    private void initData() {
        // Opens the area picker with the current code as request 8888; onActivityResult applies
        // the chosen code.
        tv_aera_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, LoginAeraActivity.class);
                intent.putExtra(I18N_CODE, "" + tv_aera_code.getText().toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 8888);

            }
        });


        iv_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // An unchecked agreement box gets a light red tint on its background, and
                    // checking it clears the filter.
                    buttonView.getBackground().setColorFilter(Color.parseColor("#FFE8E8"), PorterDuff.Mode.SRC_IN);
                } else {
                    buttonView.getBackground().setColorFilter(null);
                }
                checkCommit();
            }
        });
        // Starts with the agreement unchecked, so onClick refuses to log in until the user ticks
        // it.
        iv_xieyi.setChecked(false);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the button style on every change to the phone number.
                checkCommit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the button style on every change to the code field.
                checkCommit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivInputDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the phone field; the code field keeps its text.
                et_phone.setText("");
            }
        });
    }

    /**
     * 登录
     */
    private void loginIN() {
        // TreeMap keeps the keys sorted, so the signed string has a fixed order: areaCode,
        // cipherKey, mobile, verifyCode, for example
        // "areaCode=86;cipherKey=K;mobile=13800000000;verifyCode=123456".
        Map params = new TreeMap();
        // The label shows "+86", and the request needs the bare "86".
        params.put("areaCode", tv_aera_code.getText().toString().replace("+", ""));
        params.put("mobile", "" + et_phone.getText());
        params.put("verifyCode", "" + et_code.getText());
        params.put("cipherKey", cipherKey);


        // The sign covers the cipher key, and the next line removes the key so it is hashed but
        // not sent.
        String sign = Sha256.getSHA256(mapTurnParam(params));
        params.remove("cipherKey");
        params.put("sign", sign);

        // After the swap the order is areaCode, mobile, sign, verifyCode, and this signed string
        // is posted as "secret".
        String mapToParam = mapTurnParam(params);

        HashMap mapTurn = new HashMap<>();
        mapTurn.put("secret", mapToParam);

        netUtil.addParams(mapTurn);
        netUtil.post("https://api.piano.example/app/login/code/check", new NetCallback<String>() {
            @Override
            public void onSuccess(String response, long duration) {
                // Closes the loading dialog that onClick opened before calling loginIN.
                KplLoadingDialog.hideLoadingDialog();

                try {
                    JSONObject json = new JSONObject(response);
                    // the response carries the login token, so only its presence is logged
                    LogUtil.e("sadass     json        " + json.has("token"));
                    // Each field is stored only when present, so a reply without "token" leaves
                    // IS_LOGIN unchanged.
                    if (json.has("name")) {
                        Prefs.putString("NickName", json.getString("name"));
                    }
                    if (json.has("token")) {
                        Prefs.putString("TOKEN", json.getString("token"));
                        Prefs.putBoolean("IS_LOGIN", true);

                    }
                    if (json.has("status")) {
                        Prefs.putInt("STATUS", json.getInt("status"));

                    }

                    // Closes the screen after any reply that parses as JSON, with or without a
                    // token; a reply that is not JSON only prints the exception and leaves the
                    // screen open.
                    finish();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call call, Exception errMsg) {
                // A failed or rejected login only hides the dialog and shows the user no message.
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onError(String errMsg) {
                KplLoadingDialog.hideLoadingDialog();
            }

        });

    }


    /**
     * Joins the entries in the map's own iteration order as "key=value;" and then cuts the last
     * ';', so {a=1, b=2} becomes "a=1;b=2". Values go through string concatenation, so null
     * becomes "null". An empty map leaves an empty string, and substring(0, -1) then throws
     * StringIndexOutOfBoundsException.
     */
    private String mapTurnParam(Map map) {
        String temp = "";

        Iterator it = map.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();

            String input = key + "=" + map.get(key) + ";";
            temp += input;
        }

        temp = temp.substring(0, temp.length() - 1);
        return temp;
    }


    /**
     * Requests an SMS code with the same signing as loginIN, without verifyCode. The signed string
     * is RSA-encrypted before it is posted.
     */
    private void satrtTimer() {
        KplLoadingDialog.showLoadingDialog(this, "正在加载...", 1, true);

        Map params = new TreeMap();
        params.put("areaCode", tv_aera_code.getText().toString().replace("+", ""));
        params.put("mobile", "" + et_phone.getText());
        params.put("cipherKey", cipherKey);


        String sign = Sha256.getSHA256(mapTurnParam(params));
        params.remove("cipherKey");
        params.put("sign", sign);

        // Here the posted "secret" is the pubEncrypt output, not the plain signed string.
        String mapToParam = RSAUtils.pubEncrypt(mapTurnParam(params));

        HashMap mapTurn = new HashMap<>();
        mapTurn.put("secret", mapToParam);

        netUtil.addParams(mapTurn);
        netUtil.post("https://api.piano.example/app/login/code", new NetCallback<String>() {
            @Override
            public void onSuccess(String response, long duration) {
                KplLoadingDialog.hideLoadingDialog();

                // Cancels the previous countdown so a repeat request restarts the 60 seconds
                // instead of running two timers.
                if (smsCount != null) {
                    smsCount.cancel();
                }

                // The light yellow background marks the counting state; onFinish restores
                // bg_yellow_button.
                tv_send_sms.setBackgroundResource(R.drawable.bg_light_yellow_button);
                // 60000 ms in total with a tick every 1000 ms, so the button stays locked for one
                // minute.
                smsCount = new SMSCount(1000 * 60, 1000);
                smsCount.start();

            }

            @Override
            public void onFailure(Call call, Exception errMsg) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onError(String errMsg) {
                KplLoadingDialog.hideLoadingDialog();
            }

        });
    }

    /**
     * Drives the resend button: each tick disables it and shows the whole seconds left, and the
     * finish re-enables it with its original label.
     */
    private class SMSCount extends CountDownTimer {

        private SMSCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_send_sms.setBackgroundResource(R.drawable.bg_yellow_button);
            tv_send_sms.setText("发送验证码");
            // Only the finish re-enables the button, so a countdown cancelled in onDestroy or
            // replaced by a new one leaves that to the next timer.
            tv_send_sms.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_send_sms.setEnabled(false);
            // Integer division truncates, so 42700 ms left shows "42S后".
            tv_send_sms.setText(millisUntilFinished / 1000 + "S后");
            Log.e("vhawk", millisUntilFinished / 1000 + "S后" + Thread.currentThread().getName());
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view holds focus, because there is no window token to hide the
        // keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code alone, whatever the request code, and adds back the '+' that
        // satrtTimer and loginIN strip.
        if (resultCode == LoginAeraActivity.RESULT_AREA_CODE) {
            tv_aera_code.setText("+" + data.getStringExtra("code"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The animation runs only while the screen is visible and is stopped in onStop.
        svgaLogin.startAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        svgaLogin.stopAnimation();
    }

    /**
     * Moves focus to the given field and asks the window to keep the soft keyboard shown; it is
     * used to move the user to the code field once an SMS is requested.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @OnClick({R.id.iv_finish, R.id.tv_xieyi1, R.id.tv_xieyi, R.id.btn_login, R.id.tv_send_sms})
    @Override
    public void onClick(View v) {
        // Returns early whenever isDouclick() is true, before any case runs.
        if(isDouclick())
            return;

       switch (v.getId()){
           case R.id.iv_finish:
               finish();
               break;
           case R.id.tv_send_sms:
               // Uses the same minimum of 4 characters as checkCommit; the network check comes
               // next, so an offline device shows DialogNetBroken and sends nothing.
               if (et_phone.getText().length() < 4) {
                   Toast.makeText(LoginActivity.this, "请填写正确的手机号", Toast.LENGTH_LONG).show();
               } else {
                   if (!NetworkUtil.isNetAvailable(this)) {//没有网络
                       new DialogNetBroken(this).show();
                       return;
                   }
                   showSoftInputFromWindow(this, et_code);
                   satrtTimer();
               }
               break;
           case R.id.btn_login:
               // A tap that fails the length rule does nothing, with no message.
               if (et_phone.getText().length() >= 4 && et_code.getText().length() == 6) {
                   // With the agreement unchecked, it shows a toast and hides the keyboard so the
                   // toast is not covered.
                   if (!iv_xieyi.isChecked()) {
                       Toast.makeText(LoginActivity.this, "请勾选底部用户服务协议和隐私政策", Toast.LENGTH_SHORT).show();
                       hideSoftKeyboard(this);
                       return;
                   }

                   // Shown here and hidden in every loginIN callback.
                   KplLoadingDialog.showLoadingDialog(this, "正在加载...", 1, true);

                   loginIN();
               }
               break;
           case R.id.tv_xieyi:
               // Opens the agreement page with the value stored under AgreeMentXY, or an empty
               // string if none is stored.
               InteractionClassActivity.start(this,
                       Prefs.getString("AgreeMentXY", ""), "用户协议");
               break;
           case R.id.tv_xieyi1:
               // Opens the privacy page with the value stored under PrivateXY, defaulting to
               // empty.
               InteractionClassActivity.start(this,
                       Prefs.getString("PrivateXY", ""), "隐私政策");

               break;
       }
    }
}

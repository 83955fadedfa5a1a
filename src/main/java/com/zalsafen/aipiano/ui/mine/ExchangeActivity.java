/*
 * Redeems a typed code: Save sends the field's text as the "cdkey" parameter of a GET request
 * through the inherited netUtil, with a loading dialog shown while it runs. Every outcome of the
 * request is reported in a DialogPayResult, built with type 4 on success and type 5 on error or
 * failure. Each result dialog's listener finishes the activity, so the screen closes only after
 * that dialog calls back, not when the request returns. The back icon and Cancel both play sound 2
 * and close the screen, and the delete icon empties the field.
 */
package com.zalsafen.aipiano.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.aipiano.dialog.DialogPayResult;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;
import com.lanvavel.widget.KplToast;

import okhttp3.Call;

/**
 * 兑换
 */
public class ExchangeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_exchange);
        TextView tvSave =   findViewById(R.id. tvSave);
        TextView tvCancel =   findViewById(R.id. tvCancel);
        ImageView ivInputDelete =   findViewById(R.id. ivInputDelete);
        final EditText editText =   findViewById(R.id. et_name);
        ivInputDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        // The back icon is looked up inline because it is only needed for this listener; it does
        // exactly what Cancel does.
        findViewById(R.id. iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayUtils.play( 2);
                finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayUtils.play( 2);
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayUtils.play( 1);
                // The loading dialog appears before the code is checked, so the empty branch below
                // must hide it before returning.
                KplLoadingDialog.showLoadingDialog(ExchangeActivity.this, "加载中。。。", 1, true);
                String cdKey = editText.getText().toString();
                // Only zero-length input is rejected here; any non-empty text, including spaces,
                // is sent to the server.
                if(TextUtils.isEmpty(cdKey)){
                    KplLoadingDialog.hideLoadingDialog();
                    KplToast.INSTANCE.postError("激活码不能为空");
                    return;
                }
                // The code is attached as a request parameter before get is called, because get
                // issues the request that carries it.
                netUtil.addParam("cdkey", cdKey);
                netUtil.get("https://api.piano.example/app/pay/convertCDkey", new NetCallback<String>() {

                    @Override
                    public void onError(String message) {
                        // onError and onFailure act the same: hide the loading dialog, then show
                        // the result dialog with type 5 and the same "1" argument as the success
                        // path.
                        KplLoadingDialog.hideLoadingDialog();
                        new DialogPayResult(ExchangeActivity.this,5,"1").setOnPayCompleteListener(new DialogPayResult.OnPayCompleteListener() {
                            @Override
                            public void onClick(int type) {
                                finish();
                            }
                        }).show();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A transport failure is shown to the user just like a server-reported
                        // error, with no retry; the activity closes when the dialog's listener
                        // fires.
                        KplLoadingDialog.hideLoadingDialog();
                        new DialogPayResult(ExchangeActivity.this,5,"1").setOnPayCompleteListener(new DialogPayResult.OnPayCompleteListener() {
                            @Override
                            public void onClick(int type) {
                                finish();
                            }
                        }).show();
                    }

                    @Override
                    public void onSuccess(String result, long totalSize) {
                        KplLoadingDialog.hideLoadingDialog();
                        // Success differs from the two error paths only in passing type 4 instead
                        // of 5; here too the activity finishes only from the dialog's listener.
                        new DialogPayResult(ExchangeActivity.this,4,"1").setOnPayCompleteListener(new DialogPayResult.OnPayCompleteListener() {
                            @Override
                            public void onClick(int type) {
                                finish();
                            }
                        }).show();
                    }


                });
            }
        });
    }
}

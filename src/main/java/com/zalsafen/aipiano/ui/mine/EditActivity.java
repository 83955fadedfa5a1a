/*
 * Lets the user change a name: the edit field starts with the value passed in by the launching
 * screen, and Save sends the field's text as the "name" parameter of a GET request through the
 * inherited netUtil. A loading dialog is shown as soon as Save is tapped and stays up until the
 * empty check or the network callback hides it. Back closes the screen and the clear icon empties
 * the field.
 */
package com.zalsafen.aipiano.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;
import com.lanvavel.widget.KplToast;

import okhttp3.Call;

/**
 * 编辑PlayerName
 */
public class EditActivity extends BaseActivity {

	/** 使状态栏透明 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// OR-ing or AND-NOT-ing only this bit keeps every other window flag as it was; the changed
		// params take effect only once written back through setAttributes.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout. activity_edit);
		// The launching intent may carry a "name" extra; when absent the name is empty. Its length
		// is read below to place the cursor.
		Bundle bundle = getIntent().getExtras();
		final String name = bundle == null ? "" : bundle.getString("name", "");
		final EditText editText =   findViewById(R.id.et_name);
		ImageView ivBack =   findViewById(R.id. ivBack);
		final ImageView ivClear =   findViewById(R.id. ivClear);
		TextView tvSave =   findViewById(R.id. tvSave);
		editText.setText(name);
		// Putting the selection at name.length() places the cursor after the last character, e.g.
		// a 5-character name gives position 5 and an empty name gives 0.
		editText.setSelection(name.length());
		ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editText.setText("");
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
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
				// The dialog is shown before the input is checked, so the empty branch below has
				// to hide it again before returning.
				KplLoadingDialog.showLoadingDialog(EditActivity.this, "加载中。。。", 1, true);

				final String newName = editText.getText().toString();
				// isEmpty rejects only zero-length text; a name made of spaces passes and is sent.
				if(TextUtils.isEmpty(newName)){
					KplLoadingDialog.hideLoadingDialog();
					KplToast.INSTANCE.postError("昵称不能为空");
					return;
				}
				// The name goes out as a request parameter of the GET call below, so it must be
				// added before get is called.
				netUtil.addParam("name", newName);
				netUtil.get("https://api.piano.example/app/user/modify", new NetCallback<String>() {
					@Override
					public void onError(String errorMessage) {
						// Both error paths hide the dialog and keep the screen open with the typed
						// text, so the user can tap Save again.
						KplLoadingDialog.hideLoadingDialog();
						KplToast.INSTANCE.postError("修改失败");
					}

					@Override
					public void  onFailure(Call call , Exception e) {
						KplLoadingDialog.hideLoadingDialog();
						KplToast.INSTANCE.postError("修改失败");
					}

					@Override
					public void onSuccess(String content, long totalSize) {
						// Only on success does the activity finish and return to the previous
						// screen.
						KplLoadingDialog.hideLoadingDialog();
						KplToast.INSTANCE.postError("修改成功");
						finish();
					}
				});
			}
		});
	}
}

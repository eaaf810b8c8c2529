package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class NicknameDialog {
	private UserHelper userHelper;
	private HttpClient2 httpClient;
	Context context;
	Dialog dialog;
	NicknameChangeHandler handler;

	TextView okButton;
	EditText nicknameInput;
	InputMethodManager inputMethodManager;

	public NicknameDialog(Context context) {
		this.context = context;
		handler = new NicknameChangeHandler(this);
		httpClient = new HttpClient2();
		userHelper = new UserHelper(context);
	}

	final void submitNickname() {
		String url = "https://iface.ringbox.example/iface/token/user/update/nickname";
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", userHelper.queryUserInfo()
				.getToken()));
		Header[] headArray = new Header[headers.size()];
		headers.toArray(headArray);
		RequestParams params = new RequestParams();
		params.put("nickname", nicknameInput.getText().toString());
		httpClient.postWithHeaders(url, headArray, params, null, new NicknameCallback(this));
	}

	@SuppressLint("InflateParams")
	public void show() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View nicknameView = inflater.inflate(R.layout.dialog_change_nickname,
				null);
		nicknameInput = (EditText) nicknameView.findViewById(R.id.nickname);
		okButton = (TextView) nicknameView.findViewById(R.id.ok);
		okButton.setOnClickListener(new NicknameSubmitListener(this));
		inputMethodManager = (InputMethodManager) nicknameInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		dialog = DialogUtil.buildSettingDialog(context, true, "更改昵称",
				nicknameView, true, 1,
				0, false);
		dialog.show();
	}
}

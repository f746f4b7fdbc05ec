/*
 * Lets a user register as a sales manager with a phone number and an SMS verification code, beside
 * a WebView that shows HTML fetched from the server. Setup makes the activity the text watcher for
 * both inputs, configures the WebView and requests its content. Tapping the get-code view checks
 * the phone number and asks for an SMS; when that succeeds, a 60-second countdown swaps the view
 * for a counter. Tapping confirm checks the phone and the code, then posts the code with the
 * stored token; a "200" result opens the main screen and posts a refresh event. The countdown's
 * shared disposable is released on destroy.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.MainActivity;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.event.RefreshTeamLevelEvent;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册销售经理
 */
public class RegistSalesManagerActivity extends BaseActivity implements TextWatcher {


	@BindView(R.id.titleBar)
	QcTitleBar titleBar;
	@BindView(R.id.phone_ed)
	EditText phoneEd;
	@BindView(R.id.code_ed)
	EditText codeEd;
	@BindView(R.id.getcode_tv)
	TextView getcodeTv;
	@BindView(R.id.count_tv)
	TextView countTv;
	@BindView(R.id.code_fr)
	FrameLayout codeFr;
	@BindView(R.id.ok_tv)
	TextView okTv;
	@BindView(R.id.team_web)
	WebView teamWeb;

	/**
	 * Holds the running countdown subscription; every countDown call reassigns it, and it is
	 * disposed either when the count reaches zero or in onDestroy.
	 */
	private Disposable disposable;
	/**
	 * Seconds shown on the counter at the first tick.
	 */
	private final int CODE_TIME_COUNT = 60;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_regist_sales_manager;
	}

	@Override
	protected boolean onViewCreated() {
		return false;
	}

	@Override
	protected int getScreenMode() {
		return 0;
	}

	@Override
	protected void initEventAndData() {
		// Both inputs share this activity's afterTextChanged, so the confirm view's enabled state
		// follows edits to either field.
		codeEd.addTextChangedListener(this);
		phoneEd.addTextChangedListener(this);
		initWeb();
		getUrl();
	}

	private void initWeb() {
		// Setting a WebViewClient keeps navigation inside this WebView; returning super's result
		// leaves the WebView to load each URL itself.
		teamWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return super.shouldOverrideUrlLoading(view, request);
			}
		});
	}

	@Override
	protected void onResumeView() {

	}

	private void registTeam() {
		OkGo.<LzyResponse>post("https://api.shop.example/api/my/registerTeam")
				.params("verify_code",codeEd.getText().toString())
				.params("token", SharedPreferencesManager.getToken()).execute(new DialogCallback<LzyResponse>(this) {
			@Override
			public void onSuccess(Response<LzyResponse> response) {
				Alert(response.body().msg);
				// The server message is shown whatever the outcome; only the exact string "200"
				// counts as success.
				if(response.body().code.equals("200")){
					startActivity(new Intent(getApplicationContext(), MainActivity.class));
					EventBus.getDefault().post(new RefreshTeamLevelEvent());
				}
			}
		});
	}

	private void getUrl(){
		OkGo.<LzyResponse>post("https://api.shop.example/api/auth/web")
				.params("id", 3)
				.execute(new DialogCallback<LzyResponse>(this) {
					@Override
					public void onSuccess(Response<LzyResponse> response) {
						if(response.body().code.equals("200")){
							// data is cast to String, so the server has to return the HTML as a
							// string in data; a null base URL means relative links in it have no
							// site to resolve against.
							String content=(String) response.body().data;
							teamWeb.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

						}

					}
				});
	}

	@OnClick({R.id.getcode_tv, R.id.count_tv, R.id.ok_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.getcode_tv:
				// 手机号格式校验
				if(Pattern.matches("^1[3-9]\\d{9}$", phoneEd.getText().toString().trim())){
					sendCode();
				}else {
					Alert("手机号码格式不正确");
				}
				break;
			case R.id.count_tv:
				break;
			case R.id.ok_tv:
				// Confirm repeats the phone check because the confirm view is enabled by any
				// non-empty input; only here is the trimmed code tested for being blank.
				if(!Pattern.matches("^1[3-9]\\d{9}$", phoneEd.getText().toString().trim())) {
					Alert("手机号码格式不正确");
				}else {
					if(codeEd.getText().toString().trim().isEmpty()){
						Alert("请输入验证码");
					}else {
						registTeam();
					}
				}
				break;
		}
	}

	private void sendCode(){
		OkGo.<LzyResponse>post("https://api.shop.example/api/auth/sendSms")
				.tag(this)
				.params("mobile_sms", phoneEd.getText().toString().trim())
				.params("scene",6)
				.execute(new DialogCallback<LzyResponse>(this) {
					@Override
					public void onSuccess(Response<LzyResponse> response) {
						Alert(response.body().msg);
						if(response.body().code.equals("200")){
							countDown();
						}
					}
				});
	}

	private void countDown() {
		// Disabled at once so no second code can be requested before the first tick hides this
		// view.
		getcodeTv.setClickable(false);
		// With zero initial delay, the interval ticks 0, 1, 2 and so on each second on the main
		// thread, so the views can be changed directly.
		disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						// Tick 0 shows 60s and tick 59 shows 1s. Tick 60 gives 0, which restores
						// the get-code view as a resend button and disposes the subscription, so
						// the counter runs about 60 seconds.
						long count = CODE_TIME_COUNT - aLong;
						if (count <= 0) {
							getcodeTv.setVisibility(View.VISIBLE);
							countTv.setVisibility(View.GONE);
							getcodeTv.setClickable(true);
							getcodeTv.setText("重新发送");
							countTv.setText("");
                            disposable.dispose();
						} else {
							getcodeTv.setClickable(false);
							getcodeTv.setVisibility(View.GONE);
							countTv.setVisibility(View.VISIBLE);
							countTv.setText("重新发送(" + count + "s)");
						}
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checks untrimmed text, so a lone space enables the button; the trimmed checks in
		// onViewClicked catch that case.
		if(!TextUtils.isEmpty(phoneEd.getText().toString()) && !TextUtils.isEmpty(codeEd.getText().toString())){
			okTv.setEnabled(true);
		}else{
			okTv.setEnabled(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The countdown stops with the screen.
		if (disposable != null) {
			disposable.dispose();
		}
	}
}

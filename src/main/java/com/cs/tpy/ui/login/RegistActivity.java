/*
 * Runs the first step of sign-up: the user enters a phone number, requests an SMS code, and
 * submits that code for checking before moving to the password screen. Taps on the bound views all
 * arrive in onViewClicked, which checks the number against one pattern before sendCode or
 * checkCode posts to the server. A successful send starts a countdown held in the disposable
 * field, which swaps the get-code label for a running count. A tap on the count and onDestroy both
 * consult that field. An invite code taken from OpenInstall's install data is passed on with the
 * phone number once the code check succeeds.
 */
package com.cs.tpy.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {
  @BindView(R.id.phone_ed)
  EditText phoneEd;
  @BindView(R.id.code_ed)
  EditText codeEd;
  @BindView(R.id.getcode_tv)
  TextView getcodeTv;
  @BindView(R.id.count_tv)
  TextView countTv;
  @BindView(R.id.tologin_tv)
  TextView tologinTv;
  @BindView(R.id.regist_content_tv)
  TextView registContentTv;
  @BindView(R.id.next_tv)
  TextView nextTv;
  @BindView(R.id.iv_back)
  ImageView backIv;

  /**
   * Length of the resend wait in one-second ticks; countDown subtracts the tick index from it.
   */
  private final int CODE_TIME_COUNT = 60;
  /**
   * Null until the first successful send. After that it holds the latest countdown, which is
   * disposed when the count reaches zero or in onDestroy.
   */
  private Disposable disposable;

    /*openinstall*/
  private String channelCode;
  /**
   * Raw install data from OpenInstall, which onInstall parses as a JSON object to find
   * invite_code.
   */
  private String bindData;
  /**
   * Forwarded to RegistPwdActivity as the in_code extra.
   */
  private String invite_code="";

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_regist;
  }

  @Override
  protected void initEventAndData() {

    phoneEd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The next button only looks enabled when the code is non-empty and the untrimmed phone
        // text is exactly 11 characters. For example, a 10-character phone entry with code "1234"
        // keeps the grey style. The button stays clickable either way, and onViewClicked validates
        // again.
        if (!codeEd.getText().toString().isEmpty()&&phoneEd.getText().toString().length()==11){
          nextTv.setTextColor(Color.WHITE);
          nextTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
        }else {
          nextTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
          nextTv.setTextColor(Color.parseColor("#FFA8A8A8"));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Same check as the phone watcher, so the style follows whichever field changed last.
    codeEd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!codeEd.getText().toString().isEmpty()&&phoneEd.getText().toString().length()==11){
          nextTv.setTextColor(Color.WHITE);
          nextTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
        }else {
          nextTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
          nextTv.setTextColor(Color.parseColor("#FFA8A8A8"));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // Asks OpenInstall for install data asynchronously. checkCode reads invite_code only when its
    // request succeeds, so it forwards whatever had arrived by then.
    OpenInstall.getInstall(new AppInstallAdapter() {
      @Override
      public void onInstall(AppData appData) {
        Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
        channelCode = appData.getChannel();
        bindData = appData.getData();
        JSONObject object;
        try {
          object=new JSONObject(bindData);
          // getString throws JSONException if the key is absent; the catch then leaves invite_code
          // with its earlier value.
          invite_code=object.getString("invite_code");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * All six views in the annotation share this handler, and the switch dispatches on the tapped
   * view's id.
   */
  @OnClick({R.id.count_tv,R.id.getcode_tv, R.id.tologin_tv, R.id.regist_content_tv, R.id.next_tv,R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.count_tv:
        // The label shows the running countdown: a tap then sends nothing.
        if (disposable != null && !disposable.isDisposed()) break;
        // 11 digits in all: 1, then 3 to 9, then 9 more, e.g.
        // "13812345678" matches; input is trimmed first, so padding spaces pass.
        String regex = "^1[3-9]\\d{9}$";
        if (Pattern.matches(regex, phoneEd.getText().toString().trim())){
          sendCode();
        }else{
          Alert("手机号码格式不正确");
        }
        break;
      case R.id.getcode_tv:
        // Reassigns the regex variable declared in the count_tv case. All switch cases share one
        // scope, and that case's assignment may not have run.
        regex = "^1[3-9]\\d{9}$";
        if (Pattern.matches(regex, phoneEd.getText().toString().trim())){
          sendCode();
        }else{
          Alert("手机号码格式不正确");
        }

        break;
      case R.id.tologin_tv:
        finish();

        break;
      case R.id.regist_content_tv:
        startActivity(new Intent(this, WebContentActivity.class).putExtra("id", 1));
        break;
      // Checks the phone number first, then a non-blank code; either failure alerts and returns
      // before any request is made.
      case R.id.next_tv:
        regex="^1[3-9]\\d{9}$";
        if (!Pattern.matches(regex, phoneEd.getText().toString().trim())){
          Alert("手机号码格式不正确");
          return;
        }
        if (codeEd.getText().toString().trim().isEmpty()){
          Alert("请输入验证码");
          return;
        }
        checkCode();

        break;
    }
  }

  //发送验证码
  private void sendCode() {
    // Sends the trimmed number with scene 0. The server's message is shown whatever the outcome,
    // and only code "200" starts the countdown.
    OkGo.<LzyResponse>post("https://api.app.example/api/auth/sendSms")//
        .tag(this)//
        .params("mobile_sms", phoneEd.getText().toString().trim())
        .params("scene", 0)
        .execute(new DialogCallback<LzyResponse>(this) {
          @Override
          public void onSuccess(Response<LzyResponse> response) {
            Alert(response.body().msg);
            if (response.body().code.equals("200")) {
              countDown();
            }
          }
        });

  }

  private void countDown() {
    // Blocks taps on the label at once, before the first tick reaches the main thread.
    getcodeTv.setClickable(false);
    // interval(0, 1s) emits tick 0 immediately, so the count first reads 60s. Tick 59 shows 1s,
    // and tick 60, about 60 seconds in, gives count 0, which restores the clickable get-code label
    // and disposes the stream.
    disposable = Observable
        .interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())//这里我们设置为一秒钟运行一次
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            long count = CODE_TIME_COUNT - aLong;
            if (count <= 0) {
              getcodeTv.setVisibility(View.VISIBLE);
              countTv.setVisibility(View.GONE);
              getcodeTv.setClickable(true);
              getcodeTv.setText("重新发送");
              countTv.setText("");
              // disposable is already assigned here, since this branch runs only at tick 60, long
              // after subscribe returned.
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

  private void checkCode(){

    // On code "200" the phone number and invite code move on to RegistPwdActivity and this screen
    // closes. Any other code leaves the user here, with no message from this callback.
    OkGo.<LzyResponse>post("https://api.app.example/api/auth/checkSms")//
        .tag(this)//
        .params("mobile_sms", phoneEd.getText().toString().trim())
        .params("verify_code", codeEd.getText().toString().trim())
        .execute(new DialogCallback<LzyResponse>(this) {
          @Override
          public void onSuccess(Response<LzyResponse> response) {
            if (response.body().code.equals("200")){
              startActivity(new Intent(RegistActivity.this,RegistPwdActivity.class)
                  .putExtra("phone",phoneEd.getText().toString().trim())
              .putExtra("in_code",invite_code+""));
              finish();
            }
          }
        });
  }

  @Override
  protected void onResumeView() {

  }

  @Override
  protected boolean onViewCreated() {
    return false;
  }


  @Override
  protected int getScreenMode() {
    return 2;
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

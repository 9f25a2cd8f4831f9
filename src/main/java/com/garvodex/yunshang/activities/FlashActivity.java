/*
 * Shows a full-screen launch screen that sends a first-time user to the guide screen and otherwise
 * shows a randomly chosen ad for its show time before moving on. The next screen is chosen in
 * intentCheck. It opens the login screen, or, when a stored token and the direct-login flag are
 * both present, refreshes the token and opens the main screen. A tapped ad also opens its link in
 * a web screen on top. The ad's end, the skip label and the ad itself can each start routing. The
 * shared isIntent flag lets only the first of them route, and later ones just close the screen.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.AdAllRespond;
import com.garvodex.yunshang.networks.responses.AdOneRespond;
import com.garvodex.yunshang.networks.responses.LoginResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EActivity(R.layout.activity_flash)
public class FlashActivity extends BaseActivity {

    @ViewById(R.id.activity_gif_giv)
    ImageView activity_gif_giv;
    @ViewById(R.id.guanggao)
    RelativeLayout guanggao;
    @ViewById(R.id.tiaoguo)
    TextView tiaoguo;


    /**
     * Set once routing has started; every later trigger (wait task, skip label, ad tap) then only
     * finishes this screen instead of routing a second time.
     */
    private boolean isIntent = false;
    /**
     * Milliseconds the wait task sleeps: the chosen ad's show time in seconds times 1000, so a
     * show time of 5 gives 5000.
     */
    private int times = 0;
    /**
     * Set when routing was started by tapping the ad, so that each route also opens the ad's link
     * in a web screen.
     */
    private boolean isClick = false;
    /**
     * The ad picked at random from the returned list; its URL is read whenever isClick is set.
     */
    private AdOneRespond mAdOneRespond;
    /**
     * Kept so onDestroy can cancel the pending wait.
     */
    private AsyncTask<String, Void, String> flashAsynTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title and full-screen settings are window features, which must be set before the
        // content view is attached, so they come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        // Launched again while the task already exists: close this splash instance
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

    }

    @AfterViews
    void initView() {
        // A splash instance closed in onCreate routes nowhere.
        if (isFinishing()) {
            return;
        }

        // A missing or false FIRSTLOGIN flag sends the user to the guide screen; otherwise the ad
        // path runs.
        if (!SecurePreferences.getInstance().getBoolean("FIRSTLOGIN", false)) {

            Intent intent = new Intent(this, GuideActivity_.class);
            startActivity(intent);
            finish();
        } else {
            guanggao.setVisibility(View.VISIBLE);
            UserManager.getAllAD(new ResponseResultListener<AdAllRespond>() {
                @Override
                public void success(AdAllRespond returnMsg) {
                    // With no ad to show, routing goes on as when the ad request fails.
                    if (returnMsg.getList().isEmpty()) {
                        fialed("", "");
                        return;
                    }
                    // Math.random() is below 1, so the index stays within 0..size-1; with 4 ads, a
                    // draw of 0.8 gives index 3.
                    final int randomIndex = (int) (Math.random() * returnMsg.getList().size());
                    mAdOneRespond = returnMsg.getList().get(randomIndex);

                    guanggao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After an ad tap has routed, further taps do nothing; a tap after
                            // routing began from another trigger only closes the screen.
                            if (!isClick && mAdOneRespond != null) {
                                if (!isIntent) {
                                    isIntent = true;
                                    isClick = true;
                                    intentCheck();
                                } else {
                                    finish();
                                }
                            }
                        }
                    });


                    // Counts the show time down in one-second ticks only to update the skip label;
                    // moving on is driven by FlashAsynTask, not by this timer.
                    myCount = new MyCount(returnMsg.getList().get(randomIndex).getShow_time() * 1000, 1000);


                    myCount.start();


                    times = returnMsg.getList().get(randomIndex).getShow_time() * 1000;
                    flashAsynTask = new FlashAsynTask().execute();

                    // Uses the GIF loader when the last three characters of the image URL are
                    // "gif", as in ".../a.gif"; any other ending is loaded as a still image.
                    if (returnMsg.getList().get(randomIndex).getImage_url().substring(returnMsg.getList().get(randomIndex).getImage_url().length() - 3, returnMsg.getList().get(randomIndex).getImage_url().length()).equals("gif")) {
                        ImageLoader.loadGif(Tool.getPicUrl(returnMsg.getList().get(randomIndex).getImage_url(), 0), activity_gif_giv);
                    } else {
                        ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getList().get(randomIndex).getImage_url(), 0), activity_gif_giv);
                    }
                }

                @Override
                public void fialed(String resCode, String message) {
                    // On ad failure there is no ad to wait for: routing starts at once, as after
                    // the ad, and closes this screen.
                    guanggao.setVisibility(View.GONE);
                    isIntent = true;
                    intentCheck();
                }
            });
        }
    }

    /**
     * Without a stored Authorization token, or with one but no DERECTLOGIN flag, this opens login
     * at once and finishes. With both, progress stays up until callback_refhresh decides the next
     * screen. When isClick is set, the web screen with the ad URL and force 1 is started after the
     * target screen, so it appears above it.
     */
    private void intentCheck() {
        showProgress();
        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        boolean derectlogin = SecurePreferences.getInstance().getBoolean("DERECTLOGIN", false);
        if ("".equals(Authorization) || TextUtils.isEmpty(Authorization)) {
            closeProgress();
            startActivity(new Intent(FlashActivity.this, LoginActivity_.class));
            if (isClick) {
                Intent intent = new Intent(getActivity(), WebActivity_.class);
                intent.putExtra("titleBar", "");
                intent.putExtra("webUrl", mAdOneRespond.getUrl());
                intent.putExtra("force", 1);
                startActivity(intent);
            }
            finish();
        } else {
            if (derectlogin) {
                refreshlogin();
            } else {
                closeProgress();
                startActivity(new Intent(FlashActivity.this, LoginActivity_.class));
                if (isClick) {
                    Intent intent = new Intent(getActivity(), WebActivity_.class);
                    intent.putExtra("titleBar", "");
                    intent.putExtra("webUrl", mAdOneRespond.getUrl());
                    intent.putExtra("force", 1);
                    startActivity(intent);
                }
                finish();
            }
        }
    }


    /**
     * When the response carries an access token, the token and its expiry date are stored and the
     * main screen opens; a missing token falls back to login. Both paths add the ad's web screen
     * after an ad tap, while a failed request opens only login.
     */
    ResponseResultListener callback_refhresh = new ResponseResultListener<LoginResponse>() {
        @Override
        public void success(LoginResponse returnMsg) {
            closeProgress();
            if (returnMsg != null && !TextUtils.isEmpty(returnMsg.getAccess_token())) {
                SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.getAccess_token()).commit();
                SecurePreferences.getInstance().edit().putString("EXPIRESDATE", returnMsg.getExpires_date()).commit();
                Intent intent = new Intent(FlashActivity.this, MainActivity_.class);
                startActivity(intent);
                if (isClick) {
                    Intent intent1 = new Intent(getActivity(), WebActivity_.class);
                    intent1.putExtra("titleBar", "");
                    intent1.putExtra("webUrl", mAdOneRespond.getUrl());
                    intent1.putExtra("force", 1);
                    startActivity(intent1);
                }
                finish();
            } else {
                startActivity(new Intent(FlashActivity.this, LoginActivity_.class));
                if (isClick) {
                    Intent intent1 = new Intent(getActivity(), WebActivity_.class);
                    intent1.putExtra("titleBar", "");
                    intent1.putExtra("webUrl", mAdOneRespond.getUrl());
                    intent1.putExtra("force", 1);
                    startActivity(intent1);
                }
                finish();
            }
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
            Intent intent = new Intent(FlashActivity.this, LoginActivity_.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * The result arrives later through callback_refhresh, which also closes the progress shown in
     * intentCheck.
     */
    private void refreshlogin() {
        Subscriber subscriber = new PosetSubscriber<LoginResponse>().getSubscriber(callback_refhresh);
        UserManager.refreshLogin(subscriber);
    }

    /**
     * Skip label: starts routing if nothing has yet, otherwise just closes the screen.
     */
    @Click(R.id.tiaoguo)
    void tiaoguo() {
        if (!isIntent) {
            isIntent = true;
            intentCheck();
        } else {
            finish();
        }
    }


    private CountDownTimer myCount;

    /**
     * Only redraws the skip label with the whole seconds left, so 2999 ms left shows "跳过 2s";
     * onFinish shows 0s.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tiaoguo.setText("跳过 " + 0 + "s");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tiaoguo.setText("跳过 " + millisUntilFinished / 1000 + "s");
        }
    }

    // Waits for the ad display time, then continues to the next screen
    class FlashAsynTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs on a background thread, so the screen stays responsive while waiting the
                // ad's show time.
                Thread.sleep(times);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread and uses the same once-only guard as the skip
            // label.
            if (!isIntent) {
                isIntent = true;
                intentCheck();
            } else {
                finish();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wait for the ad's end routes nowhere once this screen is gone.
        if (flashAsynTask != null) {
            // A cancelled AsyncTask does not run onPostExecute after its sleep ends, so the
            // finished wait cannot start routing.
            flashAsynTask.cancel(false);
        }
        if (myCount != null) {
            // Sets the skip label to 0s, then stops the timer so no further tick updates it.
            myCount.onFinish();
            myCount.cancel();
        }
    }

}

/*
 * Plays a bundled intro video, then decides where the user goes next. The video can complete,
 * fail, be skipped with the ignore button, or the activity can restart, and each of these ends in
 * intentCheck. intentCheck reads the stored Authorization token and the DERECTLOGIN flag from
 * SecurePreferences. With a token and the flag set, it refreshes the login through UserManager and
 * opens the main screen once a new token arrives; every other path opens the login screen. Each
 * path finishes this activity.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.LoginResponse;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EActivity(R.layout.activity_video)
public class VideoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    @ViewById(R.id.video_player_1)
    VideoView videoView;

    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(new PlayerItemChangeListener() {
        @Override
        public void onPlayerItemChanged(MetaData currentItemMetaData) {

        }


    });

    @ViewById(R.id.imgVideo)
    ImageView imgVideo;

    @AfterViews
    void initView() {
        // The video comes from the app's raw resources, through an android.resource URI built from
        // the package name and the resource id.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.video;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        // The navigation check also starts here, without waiting for the video to play.
        intentCheck();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The placeholder image covers the view only until the video is ready.
        imgVideo.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        intentCheck();
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        intentCheck();
    }

    private void intentCheck() {
        showProgress();
        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        boolean derectlogin = SecurePreferences.getInstance().getBoolean("DERECTLOGIN", false);
        // A missing key falls back to the empty default, so a missing token and an empty token
        // both take the login branch.
        if (!"".equals(Authorization) && !TextUtils.isEmpty(Authorization)) {
            if (derectlogin) {//直接登录
                refreshlogin();
            } else {
                closeProgress();
                startActivity(new Intent(this, LoginActivity_.class));
                finish();
            }

        } else {//需要手机号跳转登验证
            closeProgress();
            startActivity(new Intent(this, LoginActivity_.class));
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback is stopped before navigating so the video does not keep running behind the next
        // screen.
        videoView.stopPlayback();//停掉当前
        intentCheck();
    }

    @Click(R.id.txtIgnore)
    void closeVideo() {
        videoView.stopPlayback();//停掉当前
        intentCheck();
    }

    /**
     * Wraps callback_refhresh in a subscriber and hands it to UserManager; the outcome arrives in
     * success or fialed.
     */
    private void refreshlogin() {
        PosetSubscriber<LoginResponse> posetSubscriber = new PosetSubscriber<>();
        Subscriber<LoginResponse> subscriber = posetSubscriber.getSubscriber(callback_refhresh);
        UserManager.refreshLogin(subscriber);
    }

    ResponseResultListener<LoginResponse> callback_refhresh = new ResponseResultListener<LoginResponse>() {
        @Override
        public void success(LoginResponse returnMsg) {
            closeProgress();
            // A response without an access token counts as a failed refresh and sends the user to
            // login.
            if (returnMsg != null && !TextUtils.isEmpty(returnMsg.getAccess_token())) { //成功

                // Stores the new token and its expiry, so later reads of Authorization get the
                // refreshed token.
                SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.getAccess_token()).commit();
                SecurePreferences.getInstance().edit().putString("EXPIRESDATE", returnMsg.getExpires_date()).commit();//保存到期时间

                Intent intent = new Intent(VideoActivity.this, MainActivity_.class);
                startActivity(intent);
                finish();
            } else {//需要手机号跳转登验证
                Intent intent = new Intent(VideoActivity.this, LoginActivity_.class);
                startActivity(intent);
                finish();

            }

        }

        @Override
        public void fialed(String resCode, String message) {
            // Any refresh error closes the progress indicator and falls back to the login screen.
            closeProgress();
            Intent intent = new Intent(VideoActivity.this, LoginActivity_.class);
            startActivity(intent);
            finish();
        }

    };
}

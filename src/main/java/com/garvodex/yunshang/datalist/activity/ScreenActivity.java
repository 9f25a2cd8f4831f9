/*
 * Shows a news-flash item as a card and opens a share dialog with a screenshot of that card
 * straight away. start passes the item as a serializable extra, and onCreate reads it back before
 * initView fills in the date, title, HTML content and QR code inside qrcode_rl. That layout is
 * then drawn to a bitmap at display size and handed to ShareDialogWithGrid. Success, error and
 * cancel each show a toast and finish the activity, so the screen lives only as long as the share.
 */
package com.garvodex.yunshang.datalist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.datalist.networks.respond.NewsFlashItemRespond;
import com.garvodex.yunshang.intefaces.ShareCallback;
import com.garvodex.yunshang.utils.QRCodeCreate;
import com.garvodex.yunshang.utils.ShareDialogWithGrid;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ScreenActivity extends Activity {

    private TextView mShareTime;        //创建时间
    private TextView mShareTitle;       //标题
    private TextView mShareContent;     //内容
    private ImageView mShareQrCodeImage;//二维码
    private RelativeLayout mQrcodeRl;

    private NewsFlashItemRespond newsFlashItemRespond;

    /**
     * The extra key must match the one read in onCreate, and the item must be Serializable to
     * travel in the Intent.
     */
    public static void start(Context context, NewsFlashItemRespond respond) {
        Intent intent = new Intent(context, ScreenActivity.class);
        intent.putExtra("NewsFlashItemRespond", respond);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_layout);
        // If the extra is missing, the field stays null and the first getter call in initView
        // throws.
        newsFlashItemRespond = (NewsFlashItemRespond) getIntent().getSerializableExtra("NewsFlashItemRespond");
        mQrcodeRl = findViewById(R.id.qrcode_rl);
        mShareTime = findViewById(R.id.share_time);
        mShareTitle = findViewById(R.id.share_title);
        mShareContent = findViewById(R.id.share_content);
        mShareQrCodeImage = findViewById(R.id.share_qr_code_image);
        initView();
    }

    private void initView() {
        mShareContent.setText("");
        mShareTitle.setText("");
        // Every view inside qrcode_rl is filled before the screenshot below, because the bitmap
        // captures only what those views hold at that moment.
        QRCodeCreate.builder("http://api.example/download")
                .codeSide(200)
                .into(mShareQrCodeImage);

        // Only the text before the first space is shown, so the time part of the date is dropped.
        // A value with no space is shown whole.
        mShareTime.setText(newsFlashItemRespond.getAdd_date().split(" ")[0]);

        // The content is HTML, and fromHtml turns its tags into styled text instead of showing the
        // markup.
        mShareContent.setText(Html.fromHtml(newsFlashItemRespond.getContent()));

        mShareTitle.setText(newsFlashItemRespond.getTitle());
        Point point = Utils.getDisplayMetrics(ScreenActivity.this);
        // The capture is sized to the full display width and height from getDisplayMetrics, not to
        // the layout's own measured size.
        Bitmap bitmap = Utils.getScreenHotNoSave(mQrcodeRl, point.x, point.y);
        UMImage imge = new UMImage(ScreenActivity.this, bitmap);
        // Every outcome ends with finish(), so the user returns to the previous screen after a
        // success, failure or cancelled toast.
        new ShareDialogWithGrid(this, 2, imge)
                .setShareCallback(new ShareCallback() {
                    @Override
                    public void onSuccess(SHARE_MEDIA platform) {
                        super.onSuccess(platform);
                        ToastUtil.showToast("分享成功");
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable error) {
                        super.onError(platform, error);
                        ToastUtil.showToast("分享失败");
                        finish();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        super.onCancel(platform);
                        ToastUtil.showToast("分享取消");
                        finish();
                    }
                }).show("时代云商", "欢迎下载时代云商", null, "");
        getData();
    }

    private void getData() {

    }

}

/*
 * Shows one of five sample verification images in a full-width popup and dims the activity window
 * while the popup is up. The constructor builds nothing: setImage stores the image index and calls
 * init. init sets the window options, dims the window to 0.3, inflates the layout, loads the image
 * with Glide and routes pop_photo taps to the listener. Dismissing restores full alpha.
 */
package com.garvodex.yunshang.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvodex.yunshang.R;

public class VerifyImagePopWindow extends PopupWindow {

    private Activity context;
    private RelativeLayout pop_sure;
    private ImageView verifty_img;
    /**
     * Index into ver_img, which holds five drawables, so valid values are 0 to 4.
     */
    private int num_img = 0;
    private int[] ver_img = {R.drawable.img_idcard_bank, R.drawable.img_idcard_back, R.drawable.img_cardwithhand, R.drawable.img_back_front, R.drawable.img_bank_back};

    public VerifyImagePopWindow(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be called before the window is shown, since the content view is only created here. Each
     * call rebuilds the view and dims the activity again.
     */
    public void setImage(int num_img) {
        this.num_img = num_img;
        init();
    }

    /**
     * 初始化View
     */
    private void init() {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Clipping is turned off, so the popup may extend past the screen edges.
        setClippingEnabled(false);
        // Dims as soon as the window is configured, not when it is shown; the dismiss listener
        // undoes this.
        backgroundAlpha(context, 0.3f);
        setOnDismissListener(new poponDismissListener());

        View vw = LayoutInflater.from(context).inflate(R.layout.pop_verify_image, null);
        verifty_img = vw.findViewById(R.id.verify_img);
        pop_sure = vw.findViewById(R.id.pop_photo);
        // ver_img[num_img] throws for an index outside 0 to 4. DiskCacheStrategy.RESULT caches the
        // transformed image, and crossFade fades it in.
        Glide.with(context)
                .load(ver_img[num_img])
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(verifty_img);
        setContentView(vw);


        pop_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps do nothing until setPopwindowClickLister has supplied a listener.
                if (popSureClickListener != null) {
                    popSureClickListener.popSurePhone();
                }
            }
        });
    }

    /**
     * 设置监听
     */
    private OnPopSureClickListener popSureClickListener;

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {

            backgroundAlpha(context, 1);
        }

    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    public interface OnPopSureClickListener {

        void popSurePhone();

    }
}

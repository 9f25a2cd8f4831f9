/*
 * Screen for creating a product, or for editing one when started with type 1 and a serialized
 * product. A three-column grid shows up to eight images that can be re-picked, deleted or
 * reordered by long-press drag. Submitting validates the description, both prices and the image
 * count. It then walks selImageList in order through initUpload, which reuses paths already
 * containing "goods/" and uploads the rest to OSS. Each uploaded key is appended to saveImage, and
 * commitVerify sends the SaveProductRequest after the last image. The adapter, the drag callback,
 * the upload chain and the picker results all share selImageList.
 */
package com.garvodex.yunshang.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.adapters.ImagePickerAdapter;
import com.garvodex.yunshang.imagePacker.CropImageView;
import com.garvodex.yunshang.imagePacker.GlideImageLoader;
import com.garvodex.yunshang.imagePacker.ImageGridActivity;
import com.garvodex.yunshang.imagePacker.ImageItem;
import com.garvodex.yunshang.imagePacker.ImagePicker;
import com.garvodex.yunshang.intefaces.OnRecyclerItemClickListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.requests.OssRequestBody;
import com.garvodex.yunshang.networks.requests.SaveProductRequest;
import com.garvodex.yunshang.networks.responses.ProductsDetailResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_add_product)
public class AddProductActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.textView)
    TextView remark;
    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewById(R.id.et_product_price)
    EditText product_price;
    @ViewById(R.id.et_product_price2)
    EditText product_price2;
    @ViewById(R.id.et_product_describe)
    EditText product_describe;
    private ImagePickerAdapter adapter;
    /**
     * This is the single list behind the adapter. Drag swaps, deletions and picker results all
     * change it in place, and the upload chain reads it by position, so its order is the order
     * images are saved in.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * This limit feeds both the picker and the adapter. The drag code compares against the literal
     * 8, so both values have to change together.
     */
    private int maxImgCount = 8;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Holds the last list returned by the picker or preview screen; it is copied into
     * selImageList, never used directly.
     */
    ArrayList<ImageItem> images = null;
    private ImagePicker imagePicker;
    /**
     * Collects server object keys in selImageList order during a submit. It is cleared at the
     * start of every submit.
     */
    private List<String> saveImage = new ArrayList<>();
    /**
     * Stays null in create mode and is only filled when type is 1. Its id switches the request to
     * an update.
     */
    private ProductsDetailResponse model = null;
    /**
     * title is indexed by type, so type must be 0 or 1.
     */
    private String[] title = {"新增商品", "修改商品信息"};
    private int type = 0;//0新增商品  1修改商品信息
    /**
     * Created once in initView and reused across submits. Price, description and images are
     * overwritten each time, while the id is set only when editing.
     */
    private SaveProductRequest request;

    ///////////////////////////////////////////////////////////////////////////
    // view
    ///////////////////////////////////////////////////////////////////////////
    @AfterViews
    void initView() {
        // The back button finishes the screen without saving anything.
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }

        });
        request = new SaveProductRequest();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        // The picker stops selecting at maxImgCount, so at most eight images reach selImageList.
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box and output file are both square at the window width. For example, a
        // 1080-pixel-wide window gives a 1080×1080 crop saved as 1080×1080.
        int width = Utils.windowWidth(getActivity());
        imagePicker.setFocusWidth(width);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);//保存文件的高度。单位像素
        // The adapter renders selImageList plus, below the limit, an add cell after the last
        // image. Its item and delete clicks come back to onItemClick and onDelClick.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Taps are handled by the adapter's listener, so onItemClick here is empty. Only long
        // press is used, to start a manual drag.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // With a full list, every cell is an image, so any cell may be dragged.
                if (selImageList.size() >= 8) {
                    mItemTouchHelper.startDrag(vh);

                    //get system vibrator services  震动
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // A 70 ms vibration signals that the drag has started.
                    vib.vibrate(70);
                } else {
                    // Below the limit, the cell at position size() is the add cell and is never
                    // dragged. For example, with 3 images, positions 0–2 start a drag and a long
                    // press on position 3 does nothing.
                    if (vh.getLayoutPosition() != selImageList.size()) {
                        mItemTouchHelper.startDrag(vh);

                        //get system vibrator services  震动
                        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vib.vibrate(70);
                    }
                }

            }
        });
        // The long-click listener above refers to this field but only reads it when a long press
        // happens, after this assignment.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // The grid allows dragging in all four directions. A swipe flag of 0 turns off
                    // swipe-to-dismiss, so onSwiped never has work to do.
                    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP |
                            ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the item by swapping adjacent pairs, which shifts the others by one and
                // keeps their relative order. For example, moving position 0 to 2 in [A,B,C] swaps
                // (0,1) then (1,2), giving [B,C,A].
                final int fromPosition = viewHolder.getAdapterPosition();
                if (selImageList.size() >= 8) {
                    final int toPosition = target.getAdapterPosition();
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(selImageList, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(selImageList, i, i - 1);
                        }
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition);
                } else {
                    // the last cell is the add button and must stay last
                    int toPosition = target.getAdapterPosition();
                    if (fromPosition < toPosition) {
                        // Dropping onto the add cell is clamped to the last image. With 3 images,
                        // a target of 3 becomes 2, so the add cell keeps position 3.
                        if (toPosition >= selImageList.size()) {
                            toPosition = target.getAdapterPosition() - 1;
                        }
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(selImageList, i, i + 1);
                        }
                    } else {
                        toPosition = target.getAdapterPosition();
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(selImageList, i, i - 1);
                        }
                    }
                    // The adapter is told about the clamped position, so it stays in step with the
                    // list.
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }

                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // further moves in the same drag.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Automatic long-press drag is off, so a drag starts only through startDrag in the
                // listener above, where the add cell is filtered out.
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The dragged cell is highlighted while it is picked up; clearView puts back a
                // transparent background.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                // After the drop, setImages resyncs the adapter with the final order built by the
                // swaps.
                adapter.setImages(selImageList);
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                model = (ProductsDetailResponse) getIntent().getSerializableExtra("data");
                // In edit mode the product must carry a non-null image path list. Each server path
                // becomes an ImageItem, and initUpload later reuses paths containing "goods/"
                // instead of uploading them again.
                for (int i = 0; i < model.getImage_path().size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.name = "1";
                    imageItem.path = model.getImage_path().get(i);
                    selImageList.add(imageItem);
                }
                adapter.setImages(selImageList);
                product_price.setText(model.getPrice());
                // The points price is filled only when present; otherwise the field is left empty
                // for the user to enter.
                if (!TextUtils.isEmpty(model.getIntegral_price())) {
                    product_price2.setText(model.getIntegral_price());
                }
                product_describe.setText(model.getDescription());
            }
        }
        mNavbar.setMiddleTitle(title[type]);
    }

    ///////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClick(View view, final int position) {
        // The picker receives the current selection. Its result replaces selImageList in
        // onActivityResult instead of appending to it.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selImageList);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void onDelClick(final View view, int position) {
        // The remark is shown only while two or more images remain, the same rule used after
        // picking.
        selImageList.remove(position);
        if (selImageList.size() >= 2) {
            remark.setVisibility(View.VISIBLE);
        } else {
            remark.setVisibility(View.GONE);
        }
        adapter.setImages(selImageList);
    }

    ///////////////////////////////////////////////////////////////////////////
    // listener
    ///////////////////////////////////////////////////////////////////////////
    @Click(R.id.submit)
    void submitInfo() {
        // Trimmed values are used both for validation and for the request.
        String describe = product_describe.getText().toString().trim();
        String price = product_price.getText().toString().trim();
        String price2 = product_price2.getText().toString().trim();
        if (TextUtils.isEmpty(describe)) {
            ToastUtil.showToast("产品描述不能为空");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast("原价格不为空");
            return;
        } else {
            // This rejects more than one decimal point only. "12.5.3" splits into three parts and
            // is refused, while "12.50" gives two parts and "12." gives one part, so both pass.
            if (price.contains(".")) {
                String[] substring_price_temp = price.split("\\.");
                if (substring_price_temp.length > 2) {
                    ToastUtil.showToast("输入原价格不合法");
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(price2)) {
            ToastUtil.showToast("积分后价格不为空");
            return;
        } else {
            if (price2.contains(".")) {
                String[] substring_price2_temp = price2.split("\\.");
                if (substring_price2_temp.length > 2) {
                    ToastUtil.showToast("输入积分后价格不合法");
                    return;
                }
            }
        }
        // At least one image is required, because initUpload(0) reads index 0 without a check.
        if (selImageList.size() == 0) {
            ToastUtil.showToast("请商品上传图片");
            return;
        }
        // The id is set only when editing, so a new product goes out without one.
        if (model != null) {
            request.setId(model.getId());
        }
        // Clearing saveImage here stops a retried submit from appending keys after those of an
        // earlier, failed attempt.
        saveImage.clear();
        request.setPrice(price);
        request.setIntegral_price(price2);
        request.setShort_description(describe);
        // The progress stays up until commitVerify finishes or an upload step fails.
        showProgress();
        initUpload(0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // request
    ///////////////////////////////////////////////////////////////////////////

    /**
     * oss获取图片地址
     */
    private void initUpload(final int index) {
        // A path that already contains "goods/" is taken to be on the server already, so it goes
        // straight into saveImage. Recursion then moves to the next index, and the last index
        // hands off to commitVerify.
        if (selImageList.get(index).path.contains("goods/")) {
            saveImage.add(selImageList.get(index).path);
            if (index < selImageList.size() - 1) {
                initUpload(index + 1);
            } else {
                commitVerify();
            }
        } else {
            showProgress();
            // Fresh credentials, bucket and endpoint are fetched for every image that needs
            // uploading.
            UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
                @Override
                public void success(OssRequestBody returnMsg) {
                    upLoadImage(returnMsg.getAccesskey_id(), returnMsg.getAccesskey_secret(), returnMsg.getToken(), selImageList.get(index).path, index, returnMsg.getBucket_name(), returnMsg.getEnd_point());
                }

                // If the credential request fails, the progress closes and the chain stops, so no
                // product is saved.
                @Override
                public void fialed(String resultCode, String message) {
                    closeProgress();
                }
            });
        }
    }

    /**
     * oss上传图片
     */
    private void upLoadImage(String Accesskey_id, String Accesskey_secret, String token, String path, int index, String BucketName, String ENDPOINT) {
        // The key is 32 hex characters: a random UUID with its four dashes removed, stored as
        // goods/<uuid>.png.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // Socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // A new client is built per image, using the endpoint and STS credentials from the
        // credential response.
        OSS oss = new OSSClient(getActivity(), ENDPOINT, credentialProvider);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BucketName, "goods/" + uuid + ".png", path);

        // The upload runs asynchronously, and its callbacks arrive off the main thread, which is
        // why both branches post back with runOnUiThread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // 上传成功后才回到主线程上传下一张或保存商品
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The next image starts only after this one succeeds, so uploads run one
                        // at a time in list order.
                        if (index < selImageList.size() - 1) {
                            initUpload(index + 1);
                        } else {
                            commitVerify();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure the chain stops, and commitVerify is never reached for this submit.
                closeProgress();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // 上传失败不保存商品，在主线程提示用户
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("上传图片失败");
                    }
                });
            }
        });
        // The key is recorded as soon as the upload is scheduled, before its result is known.
        // Because the next image starts only from onSuccess, saveImage still matches list order.
        // After a failure, the stale key is removed by the clear in the next submit.
        saveImage.add("goods/" + uuid + ".png");
    }

    /**
     * 保存商品数据
     */
    private void commitVerify() {
        // saveImage now holds one key per image, in display order, mixing reused server paths and
        // new uploads.
        request.setImage_path(saveImage);
        UserManager.saveProduct(request, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                closeProgress();
                if (type == 1) {
                    ToastUtil.showToast("修改成功");
                } else {
                    ToastUtil.showToast("保存成功");
                }
                // The EventBus post tagged "productlist" lets listening screens reload before this
                // one closes.
                EventBus.getDefault().post(new RefreshListener(true, "productlist"));
                finish();
            }

            @Override
            public void fialed(String resultCode, String message) {
                // On failure only the progress closes; the screen and its inputs stay as they were
                // so the user can submit again.
                closeProgress();
            }
        });
    }

    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 paired with REQUEST_CODE_SELECT comes back from the picker, and 1005
        // with REQUEST_CODE_PREVIEW from the preview. Any other combination is ignored.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The picker returns the whole selection, so the list is cleared and refilled
                // rather than appended to.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    if (selImageList.size() >= 2) {
                        remark.setVisibility(View.VISIBLE);
                    } else {
                        remark.setVisibility(View.GONE);
                    }
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns its edited list, which replaces the selection in the same
                // way.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }
}

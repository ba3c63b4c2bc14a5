/*
 * Lets the user take a photo or pick one from the gallery, normalizes it into a fixed photo.jpg
 * and shows it in a uCrop view for a free-form crop. The crop's file path goes back to the caller
 * with result code 4. The starting action comes from the "mode" intent extra or from the two
 * buttons. The buttons record m_mode and request permissions, and the permission callback then
 * launches the camera or the gallery. Both routes write into the file behind photoImaUri:
 * onActivityResult re-saves the image there, rotating some Samsung images, before showImg switches
 * from the chooser layout to the crop layout. Pressing the crop button encodes the cropped bitmap
 * into cropPhotoPath and finishes.
 */
package com.milero.cftvpro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milero.cftvpro.R;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.PhotoUtils;
import com.milero.cftvpro.utils.RealPathFromUriUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;

/**
 * 裁剪
 */
public class PhotoActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.photo_back)
    ImageView photo_back;
    @BindView(R.id.photo_title)
    TextView photo_title;
    @BindView(R.id.take_picture_img)
    ImageView take_picture_img;
    @BindView(R.id.take_picture_tv)
    TextView take_picture_tv;
    @BindView(R.id.photo_img)
    ImageView photo_img;
    @BindView(R.id.photo_tv)
    TextView photo_tv;
    @BindView(R.id.crop_layout)
    LinearLayout crop_layout;
    @BindView(R.id.crop_back)
    LinearLayout crop_back;
    @BindView(R.id.crop_back_tv)
    TextView crop_back_tv;
    @BindView(R.id.crop_ok)
    TextView crop_ok;
    @BindView(R.id.cropImageView)
    UCropView mUCropView;
    @BindView(R.id.take_photo_img_layout)
    LinearLayout take_photo_img_layout;
    /**
     * Request codes for the gallery and camera launches; onActivityResult dispatches on these
     * values.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Fixed file used for both camera and gallery images, so each new picture overwrites the
     * previous one. onCreate creates takePhotoPath before anything is written here.
     */
    private File fileUri = new File(Util.takePhotoPath+"/photo.jpg");
    private File fileCropPath;
    /**
     * URI of fileUri, handed to the camera and to the crop view. It stays null until setPhotoUri
     * runs.
     */
    private Uri photoImaUri;
    /**
     * Format and quality passed to cropAndSaveImage. processOptions replaces the 90 with 20
     * whenever an image is loaded for cropping.
     */
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = 90;

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    /**
     * The action the pending permission request is for: 1 is camera, 2 is gallery, and -1 means
     * nothing has been chosen yet. The permission callback reads it.
     */
    private int m_mode =-1;
    private String[] requestPermissions ={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; tablets are left free to rotate.
        if (!UIUtils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Mode 1 opens the camera at once and mode 2 opens the gallery. Any other value, including
        // the default 0, leaves the chooser layout on screen for the buttons.
        int mode = getIntent().getIntExtra("mode", 0);
        // Must run before initViewListener and initiateRootViews, which both use the bound fields.
        ButterKnife.bind(this);
        initViewListener();
        FileUtils.createDirs(Util.takePhotoPath);
        FileUtils.createDirs(Util.cropPhotoPath);
        initiateRootViews();
        // These launches do not go through PermissionUtils; only the button clicks do.
        if (mode == 1) {
            takePicture();
        } else if (mode == 2) {
            setPhotoUri();
            PhotoUtils.openPic(PhotoActivity.this, CODE_GALLERY_REQUEST);
        }
        photo_title.setText(UIUtils.getString(R.string.TK_PersonPhoto));
        crop_back_tv.setText(UIUtils.getString(R.string.TK_Cancel));
        crop_ok.setText(UIUtils.getString(R.string.TK_ScreenShot));

    }

    /**
     * Takes the image and overlay views out of the UCropView and registers mImageListener, which
     * reacts to the image loading or failing to load.
     */
    private void initiateRootViews() {
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        mGestureCropImageView.setTransformImageListener(mImageListener);
        photo_tv.setText(UIUtils.getString(R.string.TK_Album));
        take_picture_tv.setText(UIUtils.getString(R.string.TK_TakePhoto));
    }

    private void initViewListener() {
        photo_back.setOnClickListener(this);
        take_picture_img.setOnClickListener(this);
        photo_img.setOnClickListener(this);
        crop_back.setOnClickListener(this);
        crop_ok.setOnClickListener(this);

    }

    /**
     * Loads inputUri into the crop view with outputUri as uCrop's output location. A null URI, or
     * any exception from setImageUri, finishes the activity without a result.
     */
    private void setImageData(@Nullable Uri inputUri, @Nullable Uri outputUri) {
        processOptions();
        if (inputUri != null && outputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Runs before each image load. It fixes JPEG at quality 20 for the crop and turns on freestyle
     * crop, so the user can resize the crop frame instead of only moving the image under it.
     */
    private void processOptions() {
        // Bitmap compression options
        mCompressFormat = DEFAULT_COMPRESS_FORMAT;
        mCompressQuality = 20;
        // Gestures options
        mOverlayView.setFreestyleCropEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_back:
                finish();
                break;
            // m_mode is set before permissions are requested because the grant callback chooses
            // between camera and gallery from it.
            case R.id.take_picture_img:
                m_mode =1;
                PermissionUtils.requestMultiPermissions(this, mPermissionGrant,requestPermissions);
                break;
            case R.id.photo_img:
                m_mode =2;
                PermissionUtils.requestMultiPermissions(this, mPermissionGrant,requestPermissions);
                break;
            case R.id.crop_back:
                finish();
                break;
            // Crops with the format and quality set by processOptions; the result arrives in
            // onBitmapCroppedJava as a Bitmap.
            case R.id.crop_ok:
                mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {

                    }

                    @Override
                    public void onBitmapCroppedJava(Bitmap bitmap, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        try {
                            // The epoch-millisecond timestamp names the file, so successive crops
                            // do not overwrite each other.
                            long time = Calendar.getInstance().getTime().getTime();
                            PhotoUtils.saveCropImage(bitmap, 20, Util.cropPhotoPath, time + ".jpg");
                            // No separator is added between cropPhotoPath and the name. If the
                            // file is not found, no result is set, and after finish the caller
                            // sees the default cancelled result.
                            fileCropPath = new File(Util.cropPhotoPath + time + ".jpg");
                            if (fileCropPath != null && fileCropPath.exists()) {
                                Intent intent = new Intent();
                                intent.putExtra("photoPath", fileCropPath.getAbsolutePath());
                                setResult(4, intent);
                            }
                            // The bitmap is recycled only after it has been written to disk.
                            bitmap.recycle();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCropFailure(Throwable t) {

                    }
                });
                break;
        }
    }


    /**
     * 权限请求回调
     **/
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Runs once PermissionUtils reports the permissions granted. The gallery branch sets
            // photoImaUri first because the result handler saves the chosen image into fileUri and
            // crops from there.
            if(m_mode ==1){
                takePicture();
            }else if(m_mode ==2){
                setPhotoUri();
                PhotoUtils.openPic(PhotoActivity.this, CODE_GALLERY_REQUEST);
            }

        }
    };

    /**
     * 拍照
     */
    private void takePicture() {
        // With no SD card nothing is launched and the chooser stays on screen.
        if (PhotoUtils.hasSdcard()) {
            setPhotoUri();
            PhotoUtils.takePicture(PhotoActivity.this, photoImaUri, CODE_CAMERA_REQUEST);
        }
    }

    private void copyFileToDownloads(Uri uri) throws Exception {
        long time = Calendar.getInstance().getTime().getTime();
        fileCropPath = new File(Util.cropPhotoPath + time + ".jpg");
        FileInputStream inStream = new FileInputStream(new File(uri.getPath()));
        FileOutputStream outStream = new FileOutputStream(fileCropPath);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current layout as it is.
        // cropImageUri in the cache directory is uCrop's output location and is reused on every
        // call.
        if (resultCode == Activity.RESULT_OK) {
            Uri cropImageUri = Uri.fromFile(new File(getCacheDir(), "cropCach.jpg"));//裁剪后图片路径
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            // The width decides both the decode and the save quality. A
                            // 1440-pixel-wide image is decoded with the true flag and saved at
                            // quality 50. One exactly 1080 wide is not over the limit, so it takes
                            // the false flag and quality 100.
                            int Widthpx = PhotoUtils.getBitmapWidthUri(PhotoActivity.this, uri);
                            Bitmap bitmap = null;
                            if(Widthpx>1080){
                                bitmap = PhotoUtils.getBitmapFormUri(PhotoActivity.this, uri, true);
                            }else{
                                bitmap = PhotoUtils.getBitmapFormUri(PhotoActivity.this, uri, false);
                            }
                            // Only Samsung devices get orientation handling here. A path that
                            // cannot be resolved returns without showing the crop view.
                            if (Build.BRAND.contains("samsung")) {
                                String path = RealPathFromUriUtils.getRealPathFromUri(PhotoActivity.this, uri);
                                if (path == null) return;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // From Android 10, camera-folder images wider than 1080 are
                                    // turned a fixed 90 degrees. Other images use the degree
                                    // readPictureDegree gives for the path, and a degree of 0
                                    // leaves the bitmap as decoded.
                                    if (path.contains("DCIM/Camera") && Widthpx>1080){
                                        Matrix matrix=new Matrix();
                                        matrix.postRotate(90f);
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    }else {
                                        int degree = RealPathFromUriUtils.readPictureDegree(path);
                                        if (degree > 0) {
                                            bitmap = RealPathFromUriUtils.rotaingImageView(degree, bitmap);
                                        }
                                    }
                                } else {
                                    int degree = RealPathFromUriUtils.readPictureDegree(path);
                                    if (degree > 0) {
                                        bitmap = RealPathFromUriUtils.rotaingImageView(degree, bitmap);
                                    }
                                }
                            }
                            // The normalized image overwrites photo.jpg, which photoImaUri points
                            // to, so the crop view loads this copy rather than the gallery
                            // original.
                            if(Widthpx>1080){
                                PhotoUtils.saveCropImage(bitmap, 50, Util.takePhotoPath, "photo.jpg");
                            }else{
                                PhotoUtils.saveCropImage(bitmap, 100, Util.takePhotoPath, "photo.jpg");
                            }

                            if (photoImaUri != null) {
                                showImg(photoImaUri, cropImageUri);
                            }
                            // Recycled after showImg because the crop view reads the image from
                            // the URI, not from this bitmap.
                            bitmap.recycle();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    try {
                        // photoImaUri is null here if the activity was recreated while the camera
                        // ran. Because fileUri is fixed, setPhotoUri rebuilds the same URI the
                        // camera wrote to.
                        if (photoImaUri == null) {
                            setPhotoUri();
                        }
                        Bitmap bitmap = PhotoUtils.getBitmapFormUri(this, photoImaUri, true);
                        Boolean TabletBool = UIUtils.isTablet(this);
                        // Samsung phones get a fixed 90-degree turn, while tablets and other
                        // brands keep the decoded orientation. Either way, the image is saved at
                        // quality 100 over the camera's own file.
                        if (Build.BRAND.contains("samsung") && !TabletBool) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90f);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        PhotoUtils.saveCropImage(bitmap, 100, Util.takePhotoPath, "photo.jpg");

                        if (photoImaUri != null && cropImageUri != null) {
                            showImg(photoImaUri, cropImageUri);
                        }
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 版本判断创建uri
     */
    private void setPhotoUri() {

        photoImaUri = Uri.fromFile(fileUri);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            photoImaUri = FileProvider.getUriForFile(this, MyApplication.getContext().getPackageName() + ".fileprovider", fileUri);
        }

    }

    /**
     * Switches from the chooser to the crop layout, then loads the image; any exception is only
     * printed.
     */
    private void showImg(Uri sourceUri, Uri cropImageUri) {
        try {
            take_photo_img_layout.setVisibility(View.GONE);
            crop_layout.setVisibility(View.VISIBLE);
            setImageData(sourceUri, cropImageUri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms once the image has loaded, then
            // refreshes the options menu.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A failed image load closes the activity without setting a result.
            finish();
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Clears CommUtils' in-background flag each time this screen resumes.
        CommUtils.getInstant().setInbackGround(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

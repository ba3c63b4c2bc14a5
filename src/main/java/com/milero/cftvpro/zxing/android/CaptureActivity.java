/*
 * The preview surface drives the camera's life. surfaceCreated opens the default camera and starts
 * a preview with this activity as frame callback; surfaceDestroyed or onDestroy closes it. Each
 * frame goes to decodeFrame, and the first success sets the result and finishes, after which
 * isFinishing makes later frames return at once. The activity registers with
 * CaptureActivityManager in onCreate and removes itself from that list in onDestroy.
 */
package com.milero.cftvpro.zxing.android;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.CaptureActivityManager;

/**
 * 二维码扫描：nativeSDK goToScan 以请求码 1 打开。后置摄像头的预览帧交给 zxing 解码，
 * 解出第一个码即以结果码 1 和 "UUIDStringResult" 返回。没有摄像头时界面打开后只是等待。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * One reader is used for every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        CaptureActivityManager.getInstance().addLiveVideoPlayer(this);
        SurfaceView capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
        capture_preview.getHolder().addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            // Camera.open() without an argument opens the first back-facing camera and returns
            // null when there is none, hence the check.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Rotates only the on-screen preview for portrait; the bytes passed to onPreviewFrame
            // stay in the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure part way through releases the camera, so it is not left open when the
            // preview never started.
            closeCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping so no frame arrives for a released camera.
            // Setting camera to null makes a second call, such as from onDestroy after
            // surfaceDestroyed, do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * 解码一帧 NV21 预览数据（只用亮度平面），解出时返回结果并关闭界面
     */
    boolean decodeFrame(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // A frame without a readable code throws a ReaderException subclass, which is the
            // usual outcome for most frames.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("UUIDStringResult", result.getText());
            setResult(1, intent);
            finish();
            return true;
        } catch (ReaderException e) {
            return false;
        } finally {
            // Runs whether or not the frame decoded, so no state carries over to the next frame.
            reader.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
        CaptureActivityManager.getInstance().getVideoWindowList().remove(this);
    }
}

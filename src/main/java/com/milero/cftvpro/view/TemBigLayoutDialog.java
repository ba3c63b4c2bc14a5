/*
 * Title-less dialog showing one face capture. The constructor binds the three views and fills them
 * through setData, which a caller can invoke again to reuse the same dialog for another capture. A
 * touch outside closes it.
 */
package com.milero.cftvpro.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.milero.cftvpro.R;

import java.util.Locale;

/**
 * Popup with a face capture enlarged, its capture time and its temperature. One instance is
 * refilled with setData before each show.
 */
public class TemBigLayoutDialog extends Dialog {

    private ImageView tem_big_face;
    private TextView tem_big_time;
    private TextView tem_big_tem;

    public TemBigLayoutDialog(Context context, Bitmap face, String captureTime, float temperature, int temperatureType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_tem_big_layout);
        setCanceledOnTouchOutside(true);
        tem_big_face = findViewById(R.id.tem_big_face);
        tem_big_time = findViewById(R.id.tem_big_time);
        tem_big_tem = findViewById(R.id.tem_big_tem);
        setData(face, captureTime, temperature, temperatureType);
    }

    /**
     * The temperature shows as "%.1f℃", or "..." when it formats to -1.0, as the list rows do.
     * Type 2 is over temperature (red label), 0 orange and 1 normal.
     */
    public void setData(Bitmap face, String captureTime, float temperature, int temperatureType) {
        tem_big_face.setImageBitmap(face);
        tem_big_time.setText(captureTime);
        String tem = String.format("%.1f", temperature);
        // The check formats again with Locale.US so the decimal point matches "-1.0" whatever the
        // device locale, while the shown text uses the default locale. For example, 36.5 shows as
        // 36.5℃ and -1 shows as "...".
        tem_big_tem.setText(String.format(Locale.US, "%.1f", temperature).contains("-1.0") ? "..." : tem + "℃");
        // Any other type leaves the background from the previous setData, so a reused dialog keeps
        // its old label colour.
        if (temperatureType == 2) {
            tem_big_tem.setBackgroundResource(R.mipmap.label_red_2x);
        } else if (temperatureType == 0) {
            tem_big_tem.setBackgroundResource(R.mipmap.label_orange_2x);
        } else if (temperatureType == 1) {
            tem_big_tem.setBackgroundResource(R.mipmap.label_normal_2x);
        }
    }
}

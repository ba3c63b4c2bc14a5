/*
 * Builds its layout in code: a row holding a ProgressBar and the message, padded on every side.
 * Back and outside touches cannot dismiss it, so only canncel closes it, from whichever thread the
 * operation ends on.
 */
package com.milero.cftvpro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "please wait" dialog: a spinner with a message, shown while a pool-thread operation runs.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, int messageResId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to px; at a density of 3 this is 48.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(messageResId);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Closes the dialog if it shows; may be called from any thread and when not showing.
     */
    public void canncel() {
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (isShowing())
                    dismiss();
            }
        };
        // Dialog calls belong on the UI thread, so the runnable runs directly there and is posted
        // to the main looper otherwise. Because isShowing is checked inside the runnable, a second
        // or late call does nothing.
        if (Looper.myLooper() == Looper.getMainLooper())
            close.run();
        else
            new Handler(Looper.getMainLooper()).post(close);
    }
}

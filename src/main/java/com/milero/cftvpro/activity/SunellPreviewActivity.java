/*
 * Full-screen preview of a list of AlbumBean items. start packs the list and a starting position
 * into the Intent. init copies both into a Bundle for a SunellPreviewFragment placed under the tag
 * "preview". The fragment reports page changes through setPage, which rewrites the "n/total"
 * counter in the toolbar. The back image finishes the activity, and onDestroy empties the held
 * list.
 */
package com.milero.cftvpro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.milero.cftvpro.R;
import com.milero.cftvpro.album.AlbumBean;
import com.milero.cftvpro.album.AlbumPreviewFragment;
import com.milero.cftvpro.fragment.SunellPreviewFragment;
import com.milero.cftvpro.utils.UIUtils;

import java.util.ArrayList;

public class SunellPreviewActivity extends AppCompatActivity implements AlbumPreviewFragment.PageChangedListener {
    private ArrayList<AlbumBean> data;
    private ImageView sunell_temp_preview_goback;
    private TextView sunell_temp_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //非平板时强制竖屏
        if(!UIUtils.isTablet(this)){
            // Phones are locked to portrait, while tablets keep their default orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_preview);
        initView();
        init();
    }

    private void init() {
        // A fragment already tagged "preview" is reused, and this activity is registered as its
        // page listener in either case.
        SunellPreviewFragment previewFragment = (SunellPreviewFragment) getSupportFragmentManager().findFragmentByTag("preview");
        if (previewFragment == null) {
            previewFragment = new SunellPreviewFragment();
        }

        previewFragment.setPageChangedListener(this);
        Intent intent = getIntent();
        data = intent.getParcelableArrayListExtra("data");
        // pos is 0-based and defaults to 0 when the extra is absent. The title shows pos + 1, so
        // pos 2 of 5 items shows "3/5", and an empty list shows "0/0".
        int pos = intent.getIntExtra("pos", 0);
        if (data.size() > 0) {
                sunell_temp_toolbar_title.setText(pos + 1 + "/" + data.size());
        } else {
            sunell_temp_toolbar_title.setText("0/" + data.size());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putInt("pos", pos);
        previewFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The "preview" tag is what lets the findFragmentByTag lookup in init find this fragment
        // again.
        ft.replace(R.id.sunell_temp_flContainer, previewFragment, "preview");
        ft.commit();

    }

    private void initView() {
        TextView sunell_temp_preview_title = (TextView) findViewById(R.id.sunell_temp_preview_title);
        sunell_temp_preview_title.setText(UIUtils.getString(R.string.TK_Preview));
        sunell_temp_toolbar_title = (TextView) findViewById(R.id.sunell_temp_toolbar_title);
        sunell_temp_preview_goback = (ImageView) findViewById(R.id.sunell_temp_preview_goback);
        sunell_temp_preview_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context, ArrayList<AlbumBean> data, int pos) {
        Intent starter = new Intent(context, SunellPreviewActivity.class);
        starter.putParcelableArrayListExtra("data", data);
        starter.putExtra("pos", pos);
        context.startActivity(starter);
    }

    /**
     * Writes the counter text directly, replacing whatever setPage last showed.
     */
    public void setSubtitle(String text) {
            sunell_temp_toolbar_title.setText(text);
    }

    @Override
    public void setPage(int nowPosition, int maxCount) {
        // nowPosition is shown as given, then replaced by nowPosition + 1 whenever that does not
        // exceed maxCount. For example, 0 of 4 shows "1/4", while 4 of 4 stays "4/4".
        sunell_temp_toolbar_title.setText(nowPosition + "/" + maxCount);
        if (nowPosition + 1 <= maxCount) {
            sunell_temp_toolbar_title.setText(nowPosition + 1 + "/" + maxCount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (data != null) {
            // Empties and drops the list taken from the Intent when the activity goes away; the
            // null check covers the case where no list was ever read.
            data.clear();
            data = null;
        }
    }
}

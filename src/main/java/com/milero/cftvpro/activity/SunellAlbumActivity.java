/*
 * Shows a photo album screen. It hosts an AlbumFragment in the sunell_temp_flParent container and
 * drives it from a toolbar with a back button and a Choose/Cancel toggle. updateBg hides the
 * container when the first album source folder has no entries. onChooseModeChange sets the
 * toggle's label. A click on the toggle picks the fragment action from that label. Closing the
 * screen clears the download path held by CommUtils.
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.milero.cftvpro.R;
import com.milero.cftvpro.album.AlbumFragment;
import com.milero.cftvpro.fragment.SunellAlbumFragment;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;

import java.io.File;

public class SunellAlbumActivity extends AppCompatActivity implements View.OnClickListener {

    private AlbumFragment mAlbumFragment;
    private View sunell_temp_flParent;
    private TextView sunell_temp_album_select_cancle;
    private ImageView sunell_temp_album_goback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //非平板时强制竖屏
        if(!UIUtils.isTablet(this)){
            // Phones are locked to portrait, while tablets keep their default orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_album_sunell);
        super.onCreate(savedInstanceState);
        // Result code 11 is set up front, so the caller receives it however the activity finishes,
        // unless it is set again later.
        setResult(11);
        initView();
        initListener();
    }

    private void initListener() {
        sunell_temp_album_goback.setOnClickListener(this);
        sunell_temp_album_select_cancle.setOnClickListener(this);
    }

    private void initView() {
        TextView sunell_temp_album_title = (TextView) findViewById(R.id.sunell_temp_album_title);
        sunell_temp_album_select_cancle = (TextView) findViewById(R.id.sunell_temp_album_select_cancle);
        sunell_temp_album_title.setText(UIUtils.getString(R.string.TK_Photos));
        sunell_temp_album_select_cancle.setText(UIUtils.getString(R.string.TK_Choose));
        sunell_temp_album_goback = (ImageView) findViewById(R.id.sunell_temp_album_goback);
        sunell_temp_flParent = findViewById(R.id.sunell_temp_flParent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.sunell_toolBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // An existing fragment tagged "album" is reused; a new SunellAlbumFragment is created only
        // when the lookup returns null.
        mAlbumFragment = (AlbumFragment) getSupportFragmentManager().findFragmentByTag("album");
        if (mAlbumFragment == null) {
            mAlbumFragment = new SunellAlbumFragment();
        }
        // updateBg reads the album source through the fragment object before the transaction
        // attaches it.
        updateBg();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sunell_temp_flParent, mAlbumFragment);
        transaction.commit();
    }

    public void updateBg() {
        // Only the first source entry is checked, cast to File. File.list returns null when that
        // path is not a readable directory, and in that case the container keeps its current
        // visibility.
        String[] list = ((File) mAlbumFragment.buildAlbumSrc().get(0)).list();
        if (list != null) {
            // For example, an empty folder gives length 0 and hides the container, while a folder
            // with one or more entries shows it.
            if (list.length == 0) {
                sunell_temp_flParent.setVisibility(View.GONE);
            } else {
                sunell_temp_flParent.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onChooseModeChange(boolean choose) {
        String text = "";
        if (choose) {
            // While choosing, the toggle offers Cancel. Otherwise it offers Choose, which is the
            // label onClick compares against.
            text = UIUtils.getString(R.string.TK_Cancel);
        } else {
            text = UIUtils.getString(R.string.TK_Choose);
        }
        sunell_temp_album_select_cancle.setText(text);
    }

    public static void start(Context context) {
            // 开启picture窗口
            Intent starter = new Intent(context, SunellAlbumActivity.class);
            context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The CommUtils download path is reset to null when this screen is destroyed.
        CommUtils.getInstant().setDownloadPath(null);
    }

    /**
     * View 的点击事件 响应函数
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.sunell_temp_album_goback:
                finish();
                break;
            case R.id.sunell_temp_album_select_cancle:
                // The mode is read from the label itself. If it matches the localized Choose
                // string, the fragment enters choose mode. Otherwise the fragment cancels choosing
                // and refreshes its album menu. For this to work, the label must be kept in step
                // through onChooseModeChange.
                boolean b = ((TextView)v).getText().toString().equals(UIUtils.getString(R.string.TK_Choose));
                if (b) {
                    mAlbumFragment.enterChoose();
                } else {
                    mAlbumFragment.cancelChoose();
                    mAlbumFragment.updateAlbumMenuUI();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}

package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.MYViewPagerAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.GroupInfoList;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    private RecyclerView live_favorites_group;

    private List<GroupInfoList> groups = new ArrayList<>();
    private Dialog favoritesDialog;
    private Dialog addFavoritesDialog;
    private Dialog customerDialog;

    private ImageView live_full_add_favorites;

    private EditText add_favorites_et;
    private TextView add_favorites_dialog;
    private TextView add_favorites_cancel;
    private TextView add_favorites_ok;

    private TextView add_to_favorites;

    private RecyclerViewAdapter recyclerViewAdapter;

    private Dialog deviceMenuListDialog;
    private View deviceMenuListView;//设备更多操菜单界面
    private TextView live_device_menu_list_name;
    private Button live_menu_deiviceEdte, live_menu_faceDataBase, live_menu_faceSearch, live_menu_configuration, live_menu_live, live_menu_playback;

    private OrientationEventListener mOrientationListener; //屏幕方向改变监听器
    private boolean isClickFullScreen = false;
    public boolean mIsLand = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;

    private List<MarqueeMustView> tvList = new ArrayList<>();

    private ViewPager live_ptz_preset_vp, live_full_ptz_preset_vp;
    private MarqueeMustView live_ptz_tv, live_full_ptz_tv, live_full_add_favorites_tv;

    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;

    private void initPTZPreset(LinearLayout layout_half_P1, LinearLayout layout_half_P2, RelativeLayout full_layout_PO, RelativeLayout full_layout_P1) {

        // Adapters and page listeners are attached only once; a second call keeps the existing
        // pages.
        if (live_ptz_preset_vp.getAdapter() == null) {
            ArrayList<View> list_half = new ArrayList<>();
            ArrayList<View> list_full = new ArrayList<>();
            list_half.add(layout_half_P1);
            list_half.add(layout_half_P2);

            list_full.add(full_layout_PO);
            list_full.add(full_layout_P1);

            MYViewPagerAdapter myViewPagerAdapter_half = new MYViewPagerAdapter();
            MYViewPagerAdapter myViewPagerAdapter_full = new MYViewPagerAdapter();

            myViewPagerAdapter_half.setViews(list_half);
            myViewPagerAdapter_full.setViews(list_full);

            live_ptz_preset_vp.setAdapter(myViewPagerAdapter_half);

            live_full_ptz_preset_vp.setAdapter(myViewPagerAdapter_full);

            // One listener serves both pagers, so the half-screen and full-screen preset pages
            // report through the same callback.
            viewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener();
            viewPagerOnPageChangeListener.setonPTZPresetPageSelecteListener(this);

            live_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
            live_full_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
        }
    }


    private boolean isSelecte = false;

    /**
     * Highlights the preset label at position and resets all others to white; with isSelect false,
     * every label becomes white.
     */
    private void setTextViewColor(int position, boolean isSelect) {
        isSelecte = isSelect;
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if (i > 5) {
                    if (position == i && isSelect) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                } else {
                    if (position == i && isSelect) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                }
            }
        }


        // Positions 3 and 4 belong to the half-screen PTZ group, so its title label is reset as
        // well.
        if (position == 3 || position == 4) {
            live_ptz_tv.setTextColor(Color.WHITE);
        }

        // Positions 9 and 10 play the same role for the full-screen PTZ title.
        if (position == 9 || position == 10) {
            live_full_ptz_tv.setTextColor(Color.WHITE);
        }

        // Any real selection (not -1) clears the favorites highlight in the full-screen toolbar.
        if (position != -1) {
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }

    }


    /**
     * Builds the favorites bottom sheet on first use and shows it each time; the groups list is
     * cleared only when the sheet is first built.
     */
    private void initFavoritesDialog() {
        if (null == favoritesDialog) {
            favoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.favorites_layout, null);
            live_favorites_group = (RecyclerView) view.findViewById(R.id.favorites_group);
            add_to_favorites = (TextView) view.findViewById(R.id.add_to_favorites);
            add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));

            LinearLayoutManager linearLayoutManager_fav = new LinearLayoutManager(getActivity());
            linearLayoutManager_fav.setOrientation(RecyclerView.HORIZONTAL);
            live_favorites_group.setLayoutManager(linearLayoutManager_fav);
            groups.clear();
            recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), groups);
            recyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
            recyclerViewAdapter.setAddFavoritesInterface(this);
            live_favorites_group.setAdapter(recyclerViewAdapter);

            // The header cell holds the add-favorite entry ahead of the group items.
            View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_layout, live_favorites_group, false);
            TextView add_favorites_tx = (TextView) view_head.findViewById(R.id.add_favorites_tx);
            add_favorites_tx.setText(UIUtils.getString(R.string.TK_AddFavorite));
            recyclerViewAdapter.setHeadView(view_head);

            favoritesDialog.setContentView(view);
            Window dialogWindow = favoritesDialog.getWindow();
            WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Full screen width, fixed 200 dp height.
            lp1.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp1.height = UIUtils.dip2px(200);
            dialogWindow.setAttributes(lp1);
            favoritesDialog.setCancelable(true);

        }
        favoritesDialog.show();
    }

    /**
     * The dialog views are built once, but the width is recalculated on every show so it follows
     * the current orientation.
     */
    private void initAddFavoritesDialog() {
        if (null == addFavoritesDialog) {
            addFavoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.add_favorites, null);

            add_favorites_et = (EditText) v.findViewById(R.id.add_favorites_et);
            add_favorites_dialog = (TextView) v.findViewById(R.id.add_favorites_dialog);
            add_favorites_dialog.setText(UIUtils.getString(R.string.TK_AddFavorite));
            add_favorites_cancel = (TextView) v.findViewById(R.id.add_favorites_cancel);
            add_favorites_cancel.setText(UIUtils.getString(R.string.TK_Close));
            add_favorites_ok = (TextView) v.findViewById(R.id.add_favorites_ok);
            add_favorites_ok.setText(UIUtils.getString(R.string.TK_Save));
            add_favorites_cancel.setOnClickListener(this);
            add_favorites_ok.setOnClickListener(this);

            addFavoritesDialog.setContentView(v);
            addFavoritesDialog.setCancelable(true);
        }
        Window dialogWindow = addFavoritesDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (UIUtils.isTablet(getActivity())) {
            // Tablets get half the display width and phones three quarters; on a 1080 px phone
            // this is 810 px.
            lp.width = (int) (d.getWidth() * 1 / 2);
        } else {
            lp.width = (int) (d.getWidth() * 3 / 4);
        }
        dialogWindow.setAttributes(lp);

        addFavoritesDialog.show();
    }


    /**
     * Builds the device menu sheet once; Live is drawn as the selected entry and Playback as
     * unselected.
     */
    private void initDeviceMenuListDialog() {
        if (null == deviceMenuListDialog) {
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            live_device_menu_list_name = (TextView) deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            live_menu_faceDataBase = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            live_menu_faceSearch = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            live_menu_deiviceEdte = (Button) deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            live_menu_configuration = (Button) deviceMenuListView.findViewById(R.id.live_menu_configuration);
            live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            live_menu_live = (Button) deviceMenuListView.findViewById(R.id.live_menu_live);
            live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            live_menu_playback = (Button) deviceMenuListView.findViewById(R.id.live_menu_playback);
            live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));
            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_faceDataBase.setOnClickListener(this);
            live_menu_faceSearch.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);
            live_menu_live.setOnClickListener(this);
            live_menu_playback.setOnClickListener(this);

            live_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live_selected), null, null);
            live_menu_live.setTextColor(getResources().getColor(R.color.main_color));

            live_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback), null, null);
            live_menu_playback.setTextColor(Color.WHITE);

            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            deviceMenuListDialog.setContentView(deviceMenuListView);
            Window dialogWindow = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // Tablets get a taller sheet, 250 dp against 220 dp on phones.
            if (UIUtils.isTablet(getActivity())) {
                lp.height = UIUtils.dip2px(250);
            } else {
                lp.height = UIUtils.dip2px(220);
            }
            dialogWindow.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }

        deviceMenuListDialog.show();
    }

    /**
     * Creates and enables the sensor listener that switches between portrait and landscape layouts
     * as the device turns.
     */
    private final void startListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {

            public void onOrientationChanged(int rotation) {

                try {
                    // Rotation is ignored while the main activity reports position 1 or -1.
                    if (((MainActivity) getActivity()).getPosition() == 1 || ((MainActivity) getActivity()).getPosition() == -1) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }

                    // A global flag can freeze auto-rotation, for example while another screen
                    // holds the orientation.
                    if (CommUtils.getInstant().getIsStopRotation()) {
                        return;
                    }

                    // -1 is what OrientationEventListener reports when the device lies flat and no
                    // angle can be read.
                    if (rotation == -1) {
                        return;
                    }

                    // near-upright angles count as portrait, the side ranges as landscape
                    if (!(rotation >= 0 && rotation <= 30) && !(rotation >= 330)) {
                        // Only the two side bands, 230 to 300 and 61 to 90 degrees, count as
                        // landscape; angles between the upright and side bands fall through here
                        // and change nothing, so the screen does not flip back and forth near a
                        // boundary.
                        if (!(rotation >= 230 && rotation <= 300) && !(rotation > 60 && rotation <= 90)) {
                            return;
                        } else {
                            // After a full-screen button press, the sensor only syncs the flags
                            // and does not request an orientation, so a user-chosen layout is not
                            // undone by the current tilt of the device.
                            if (isClickFullScreen) {
                                // The press is settled once the device is already landscape or a
                                // portrait press was recorded; otherwise this reading is ignored
                                // and the press stays pending.
                                if (mIsLand || mClickPort) {
                                    mClickLand = true;
                                    isClickFullScreen = false;
                                    mIsLand = true;
                                } else {
                                    return;
                                }
                            } else {
                                // Landscape is applied only once per change; later readings in the
                                // same band return without redoing the layout.
                                if (!mIsLand) {
                                    // Tilting one way gives normal landscape and the other way
                                    // gives reverse landscape, so the video stays upright
                                    // whichever side is down.
                                    if (rotation >= 230 && rotation <= 310) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    } else if (rotation > 30 && rotation <= 90) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                    }
                                    setOrientationLandScape();
                                    mIsLand = true;
                                    isClickFullScreen = false;
                                    // An open customer dialog is re-laid out to match the new
                                    // orientation.
                                    if (customerDialog != null && customerDialog.isShowing()) {
                                        horizontalScreenCustomer();
                                    }
                                }
                            }
                        }
                    } else {
                        // Same rule as the landscape branch, for an upright device: a pending
                        // full-screen press is settled without forcing portrait.
                        if (isClickFullScreen) {
                            if (!mIsLand || mClickLand) {
                                mClickPort = true;
                                isClickFullScreen = false;
                                mIsLand = false;
                            } else {
                                return;
                            }
                        } else {
                            // Portrait is requested only when coming from landscape, so upright
                            // readings while already in portrait do nothing.
                            if (mIsLand) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                setOrientationPortrait();
                                mIsLand = false;
                                isClickFullScreen = false;
                                if (customerDialog != null && customerDialog.isShowing()) {
                                    verticalScreenCustomer();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        // On devices without a usable sensor the listener stays off, and orientation follows only
        // the explicit requests.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
        // The listener only reacts to changes, so a fragment that starts in landscape gets its
        // landscape layout here.
        int orien = getActivity().getResources().getConfiguration().orientation;
        if (orien == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationLandScape();
        }
    }


    /**
     * Hides the navigation and status bars for full-screen video; errors from a detached activity
     * are swallowed.
     */
    public void hideBottomUIMenu() {
        try {
            // API 12 to 18 has no immersive flags, so only the older visibility value is used
            // there.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                View decorView = getActivity().getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getActivity().getWindow().getDecorView();
                // Sticky immersive mode lets a swipe show the bars briefly without leaving full
                // screen.
                int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(option);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Restores the system bars hidden by hideBottomUIMenu.
     */
    protected void showBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.VISIBLE);
        }
    }

}

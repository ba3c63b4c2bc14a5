/*
 * Presenter for a region configuration screen. It fills a grid pager with one play window per
 * device channel and builds a motion-alarm cell grid from a string of 0s and 1s. It also manages
 * privacy-mask regions, whose ChnData list lives in the RecyclerView's
 * PrivacyMaskingCorlorAdapter. Most mask methods cast that adapter and read its list, so
 * initPrivacyMaskingData must run first. Add, save and delete send one region through
 * DeviceManager.setBlindParam, using the activity intent's deviceId, and change the local list
 * only when it returns 0. The IPC4 variants instead return a set_mask_area JSON string for the
 * caller to send.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.RegionConfActivity;
import com.milero.cftvpro.adapter.PrivacyMaskingCorlorAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.Region.ChnData;
import com.milero.cftvpro.bean.Region.ChnDataList;
import com.milero.cftvpro.bean.VideoGridViewBean;
import com.milero.cftvpro.mvp.view.RegionConfInterfase;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.view.PandaGridViewPager;
import com.milero.cftvpro.view.VideoGridView;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionConfActivityPre {
    private DeviceManager deviceManager;
    /**
     * A pool proxy from the shared factory, held for this presenter's lifetime.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * View callback; siShowColourList notifies it after each visibility change.
     */
    private RegionConfInterfase mRegionConfInterfase;

    public RegionConfActivityPre(Context context, RegionConfInterfase regionConfInterfase) {
        this.mRegionConfInterfase = regionConfInterfase;
        deviceManager = new DeviceManager();
    }

    /**
     * Fills the pager with one VideoPlayWindow per channel, in device order then channel order;
     * initPlayer later relies on that same order when it indexes grid children.
     */
    public void initDeviceData(final ArrayAdapter<DeviceInfo.Channels> mPlayerAdapter, List<DeviceInfo> mDeviceInfoList, PandaGridViewPager mGridViewPager, final RegionConfActivity context) {
        // The adapter only creates blank VideoPlayWindow views; the channel items just fix the
        // count, and playback is bound later in initPlayer.
        ArrayAdapter<DeviceInfo.Channels> windowsAdapter = new ArrayAdapter<DeviceInfo.Channels>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new VideoPlayWindow(context);
                }
                return convertView;
            }
        };
        // With no devices, the pager gets no adapter at all.
        if (mDeviceInfoList == null || mDeviceInfoList.size() <= 0) return;
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = mDeviceInfoList.get(i);
            // A null device or null channel list ends the whole fill, so the pager keeps whatever
            // adapter it had before.
            if (deviceInfo == null) return;
            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels == null) return;
            for (int j = 0; j < channels.size(); j++) {
                DeviceInfo.Channels chns = channels.get(j);
                windowsAdapter.add(chns);
            }
        }
        mGridViewPager.setAdapter(windowsAdapter);

    }

    /**
     * For each channel, binds the grid child at the same running index to the LiveVideoManager and
     * to its device and channel. It then waits and opens the video on the UI thread.
     */
    public void initPlayer(final List<DeviceInfo> mDeviceInfoList, PandaGridViewPager mGridViewPager, final RegionConfActivity context) {
        if (mDeviceInfoList == null || mDeviceInfoList.size() <= 0) return;
        int windowIndex = 0;
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = mDeviceInfoList.get(i);
            // Same early exits as initDeviceData, so both methods walk the same channels in the
            // same order.
            if (deviceInfo == null) return;
            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels == null) return;
            for (int j = 0; j < channels.size(); j++) {
                // The window index runs across all devices, so each channel gets its own grid
                // child in the same order the adapter was filled.
                final VideoPlayWindow videoWindow = (VideoPlayWindow) mGridViewPager.getChildAt(windowIndex++);
                // Registering with the shared manager comes before initPlayer and openVideo, so
                // the window is tracked even if opening fails.
                LiveVideoManager.getInstance().addLiveVideoPlayer(videoWindow);
                final DeviceInfo.Channels chns = channels.get(j);
                videoWindow.initPlayer(deviceInfo, chns);
                try {
                    // Blocks the calling thread for one second per channel; eight channels take
                    // about eight seconds before the last open is posted.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // openVideo touches views, so it is posted to the UI thread while this loop keeps
                // running on the caller's thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoWindow.openVideo();
                    }
                });
            }
        }
    }

    /**
     * Stops playback in every current child of the pager; each child must be a VideoPlayWindow or
     * the cast throws.
     */
    public void stopVideo(PandaGridViewPager viewPager) {
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoPlayWindow childAt = (VideoPlayWindow) viewPager.getChildAt(i);
            childAt.stopVideo(15);
        }
    }

    /**
     * Builds Height × Width cells, each holding its sequence number, and sets each cell's
     * selection from the character at that index of region.
     */
    public void initMoveAlarmRegionConfData(VideoGridView mVideoGridView, ArrayAdapter<VideoGridViewBean> mVideoGridViewAda, String region, int Height, int Width, final RegionConfActivity context) {
        mVideoGridView.setContext(context);
        // Cells are plain views at 0.6 alpha, so the video behind them stays visible; the new
        // adapter goes to mVideoGridView, not back to the caller's variable.
        mVideoGridViewAda = new ArrayAdapter<VideoGridViewBean>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                convertView.setAlpha(0.6f);
                return convertView;
            }
        };
        // Example: Height 2 and Width 3 give 6 cells. With region "101", cells 0 and 2 are
        // selected and cell 1 is not. Cells 3 to 5 keep the bean's default, as does any character
        // other than '0' or '1'.
        int regionLength = Height * Width;
        for (int i = 0; i < regionLength; i++) {
            VideoGridViewBean videoGridViewBean = new VideoGridViewBean();
            videoGridViewBean.setSequence(i);
            mVideoGridViewAda.add(videoGridViewBean);
            if (i < region.length()) {
                String s = region.substring(i, i + 1);
                if (s.equals("0")) {
                    videoGridViewBean.setSelect(false);
                } else if (s.equals("1")) {
                    videoGridViewBean.setSelect(true);
                }
            }
        }
        mVideoGridView.setAdapter(mVideoGridViewAda);
    }

    /**
     * 初始化隐私遮盖数据
     *
     * @param rvPrivacyMaskRegion
     * @param tvAreaid
     * @param etRegionName
     * @param llSelectCorlor
     * @param context
     * @param privacyMaskingRegionstr
     */
    public void initPrivacyMaskingData(RecyclerView rvPrivacyMaskRegion, TextView tvAreaid, EditText etRegionName, LinearLayout llSelectCorlor, RegionConfActivity context, String privacyMaskingRegionstr) {
        // Parses the whole mask JSON into a ChnDataList; if that yields null, the RecyclerView
        // gets no adapter and later casts of getAdapter fail.
        ChnDataList chnDataList = CommUtils.getInstant().getGson().fromJson(privacyMaskingRegionstr, ChnDataList.class);
        if (chnDataList == null) return;
        List<ChnData> chnData = chnDataList.getChnData();
        // A missing list becomes an empty one, so the adapter always holds a list that add calls
        // can extend.
        if (chnData == null) {
            chnData = new ArrayList<>();
        }
        // The first region is preselected, so its name fills the edit box and the area id label
        // shows 1 (a 1-based position). With no regions, the colour selector is hidden.
        if(chnData.size()>0){
            etRegionName.setText(chnData.get(0).getName());
            tvAreaid.setText("1");
        }else {
            llSelectCorlor.setVisibility(View.GONE);
        }
        PrivacyMaskingCorlorAdapter privacyMaskingRegionAdapter = new PrivacyMaskingCorlorAdapter(context, chnData);
        // The activity serves as the listener for region taps in the list.
        privacyMaskingRegionAdapter.setSelectPrivacyMaskingRegionListener(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPrivacyMaskRegion.setLayoutManager(layoutManager);
        rvPrivacyMaskRegion.setAdapter(privacyMaskingRegionAdapter);
    }
    /**
     * 初始化颜色列表
     *
     * @param llColorList
     * @param rvPrivacyMaskRegion
     * @param map
     */
    public void initColourList(LinearLayout llColorList, RecyclerView rvPrivacyMaskRegion, HashMap<Integer, String> map) {
        // Links the nine swatch views, by child id, to lowercase hex strings; the layout needs at
        // least nine children. selectColour and regionSave look colours up through this map.
        map.put(llColorList.getChildAt(0).getId(), "#000000");
        map.put(llColorList.getChildAt(1).getId(), "#ff0000");
        map.put(llColorList.getChildAt(2).getId(), "#ff6400");
        map.put(llColorList.getChildAt(3).getId(), "#ffff00");
        map.put(llColorList.getChildAt(4).getId(), "#00ff00");
        map.put(llColorList.getChildAt(5).getId(), "#00ffff");
        map.put(llColorList.getChildAt(6).getId(), "#0000ff");
        map.put(llColorList.getChildAt(7).getId(), "#ff00ff");
        map.put(llColorList.getChildAt(8).getId(), "#ffffff");
        int childCount = llColorList.getChildCount();
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        // Shows only the swatch whose hex equals the first region's colour. Example: red 255,
        // green 100, blue 0 formats to "#ff6400", the third swatch. An empty list hides every
        // swatch.
        for (int i = 0; i < childCount; i++) {
            if (chnDataList.size() == 0) {
                llColorList.getChildAt(i).setVisibility(View.GONE);
            } else {
                ChnData chnData = chnDataList.get(0);
                // %02x yields lowercase two-digit hex, which matches the map's lowercase strings;
                // a colour not in the map hides all swatches.
                String format = String.format("#%02x%02x%02x", chnData.getRed(), chnData.getGreen(), chnData.getBlue());
                if (format.equals(map.get(llColorList.getChildAt(i).getId()))) {
                    llColorList.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    llColorList.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 显示/隐藏颜色列表
     *
     * @param llSelectCorlor
     * @param selectPosition
     * @param iscollect      true 使用选中效果
     */
    public void siShowColourList(LinearLayout llSelectCorlor, int selectPosition, boolean iscollect) {
        int childCount = llSelectCorlor.getChildCount();
        if (iscollect) {
            for (int i = 0; i < childCount; i++) {
                View view = llSelectCorlor.getChildAt(i);
                if (i == selectPosition) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View view = llSelectCorlor.getChildAt(i);
                view.setVisibility(View.VISIBLE);
            }
        }
        mRegionConfInterfase.changeShowColourListSelecteState();
    }

    /**
     * Sets the switch on when the region at that position has enable equal to 1; an out-of-range
     * position leaves the switch unchanged.
     */
    public void initSwitch(Switch switchPrivacyShiledSwitch, RecyclerView rvPrivacyMaskRegion, int areaidPosition) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (areaidPosition < chnDataList.size()) {
            ChnData chnData = chnDataList.get(areaidPosition);
            switchPrivacyShiledSwitch.setChecked(chnData.getEnable() == 1);
        }

    }

    /**
     * Shows only the swatches whose mapped hex equals corlor and returns the last matching index.
     * If none match, all are hidden and 0 is returned, the same as a match on the first swatch.
     * corlor must not be null.
     */
    public int selectColour(LinearLayout llSelectCorlor, HashMap<Integer, String> map, String corlor) {
        int childCount = llSelectCorlor.getChildCount();
        int selectPosion = 0;
        for (int i = 0; i < childCount; i++) {
            View view = llSelectCorlor.getChildAt(i);
            String corlorStr = map.get(view.getId());
            if (corlor.equals(corlorStr)) {
                view.setVisibility(View.VISIBLE);
                selectPosion = i;
            } else {
                view.setVisibility(View.GONE);
            }
        }
        return selectPosion;
    }

    /**
     * 删除区域
     *
     * @param context
     * @param rvPrivacyMaskRegion
     * @param areaidPosition
     * @param channelID
     * @return
     */
    public int regionDelete(RegionConfActivity context, RecyclerView rvPrivacyMaskRegion, int areaidPosition, int channelID) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        // -1 means no region is selected; it is returned before the adapter list is used.
        if (areaidPosition == -1) return -1;
        if (areaidPosition < chnDataList.size()) {
                Gson gson = CommUtils.getInstant().getGson();
                ChnData chnData = chnDataList.get(areaidPosition);
                if (chnData == null) return -1;
                // Stamps the channel onto the stored object itself, so the local entry keeps
                // channelID even if the device rejects the call.
                chnData.setChnid(channelID);
                String chnDataStr = gson.toJson(chnData);
                String deviceId = context.getIntent().getStringExtra("deviceId");
                // The native result is returned unchanged, so callers see the device's error codes
                // and not just -1.
                int res = deviceManager.setBlindParam(deviceId, chnDataStr, 2);
                if (res == 0) {
                    chnDataList.remove(areaidPosition);
                    adapter.notifyDataSetChanged();
                    if (chnDataList.size() > 0) {
                        context.onSelectePrivacyMaskingRegion(chnDataList.get(0), 0);
                    } else {
                        context.onSelectePrivacyMaskingRegion(null, -1);
                    }
                }

            return res;
        } else {
            return -1;
        }
    }

    /**
     * 保存区域
     *
     * @param context
     * @param rvPrivacyMaskRegion
     * @param llSelectCorlor
     * @param map
     * @param currentSelectRegionPosition
     * @param regionName
     * @param isEnable
     * @param selectPosion
     * @return
     */
    public int regionSave(RegionConfActivity context, RecyclerView rvPrivacyMaskRegion, LinearLayout llSelectCorlor, HashMap<Integer, String> map, int currentSelectRegionPosition, String regionName, boolean isEnable, int selectPosion, int channelID) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (chnDataList == null || chnDataList.size() == 0) return -1;
        if (currentSelectRegionPosition < chnDataList.size()) {
            ChnData chnData = chnDataList.get(currentSelectRegionPosition);
            //设置通道
            chnData.setChnid((channelID == 0) ? 1 : channelID);
            //设置区域名字
            chnData.setName(regionName);
            //设置区域是否启用
            chnData.setEnable(isEnable ? 1 : 0);
            if (selectPosion != -1) {
                //设置区域颜色
                View childAt = llSelectCorlor.getChildAt(selectPosion);
                // parseColor gives ARGB, so shifting pulls out each byte: "#ff6400" is 0xffff6400,
                // which gives red 255, green 100 and blue 0.
                int corlor = Color.parseColor(map.get(childAt.getId()));
                int red = (corlor >> 16) & 0xff;
                int green = (corlor >> 8) & 0xff;
                int blue = corlor & 0xff;
                chnData.setRed(red);
                chnData.setGreen(green);
                chnData.setBlue(blue);
            }
            Gson gson = CommUtils.getInstant().getGson();
            String chnDataStr = gson.toJson(chnData);
            String deviceId = context.getIntent().getStringExtra("deviceId");
            //发送Native
            int res = deviceManager.setBlindParam(deviceId, chnDataStr, 4);
            // Only a refresh is needed, since the edited object is already in the adapter's list.
            if (res == 0) {
                adapter.notifyDataSetChanged();
            }
            return res;

        } else {
            return -1;
        }
    }

    /**
     * Creates a black, enabled region at alpha 100, named from the string resource plus the first
     * free id from 1. It takes its position and size from region, truncated to ints. It sends the
     * region with command 1 and adds it to the list as the selected last entry only when the
     * device returns 0.
     */
    public int regionAdd(RegionConfActivity context, RecyclerView rvPrivacyMaskRegion, float[] region, int channelID) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        int addAreaidNewID = getAddAreaidNewID(chnDataList);
        ChnData chnData = new ChnData();
        int corlor = Color.parseColor("#000000");
        int red = (corlor >> 16) & 0xff;
        int green = (corlor >> 8) & 0xff;
        int blue = corlor & 0xff;
        chnData.setRed(red);
        chnData.setGreen(green);
        chnData.setBlue(blue);
        chnData.setAreaid(addAreaidNewID);
        chnData.setName(UIUtils.getString(R.string.TK_PrivacyMasking) + " " + addAreaidNewID);
        chnData.setEnable(1);
        chnData.setAlpha(100);
        chnData.setChnid(channelID);
        // region holds left, top, width and height in the same percent units that
        // getPrivacyMaskingRegion reads back; fractions are dropped, so 12.7 becomes 12.
        chnData.setTopx((int) region[0]);
        chnData.setTopy((int) region[1]);
        chnData.setWidth((int) region[2]);
        chnData.setHeight((int) region[3]);
        chnData.setMirror(0);
        chnData.setType(1);
        //发送Native
        Gson gson = CommUtils.getInstant().getGson();
        String chnDataStr = gson.toJson(chnData);
        String deviceId = context.getIntent().getStringExtra("deviceId");
        int res = deviceManager.setBlindParam(deviceId, chnDataStr, 1);
        if (res == 0) {
            chnDataList.add(chnData);
            adapter.notifyDataSetChanged();
            context.onSelectePrivacyMaskingRegion(chnData, chnDataList.size() - 1);
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns the smallest area id from 1 upward that no region uses. Example: ids 1, 2 and 4 give
     * 3; an empty list gives 1. The loop always ends, because len regions can block at most len
     * ids.
     */
    public int getAddAreaidNewID(List<ChnData> list) {
        int flag = 0;
        int addAreaidID = 1;

        int len = list.size();
        if (len == 0) {
            return 1;
        } else {
            // smallest area id starting at 1 not used by any existing region
            while (true) {
                for (int j = 1; j <= len; j++) {
                    if (addAreaidID == list.get(j - 1).getAreaid()) {
                        flag = 1;
                        break;
                    } else {
                        flag = 0;
                    }
                }
                if (flag == 0) {
                    return addAreaidID;
                }
                addAreaidID += 1;
            }
        }
    }

    /**
     * Finds the first region, in list order, whose rectangle contains the touch. Regions are
     * stored in percent of the view size. The result is left, top, width, height and list index,
     * or an empty array when nothing is hit or there are no regions.
     */
    public float[] getPrivacyMaskingRegion(RecyclerView rvPrivacyMaskRegion, float downX, float downY, final int width, final int height) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (chnDataList == null || chnDataList.size() == 0) return new float[0];
        float[] regio = new float[5];
        for (int i = 0; i < chnDataList.size(); i++) {
            ChnData chnData = chnDataList.get(i);
            float topx = chnData.getTopx();
            float topy = chnData.getTopy();
            float mWidth = chnData.getWidth();
            float mHeight = chnData.getHeight();
            float mLeft = (topx / 100.0f) * width;
            float mTop = (topy / 100.0f) * height;
            // Example: in a 400 × 300 view, a region at 10,20 sized 50×40 covers x 40 to 240 and y
            // 60 to 180, so a touch at 100,100 hits it. Edges count as inside.
            if (downX >= mLeft && downY >= mTop && downX <= mLeft + width * (mWidth / 100.0f) && downY <= mTop + height * (mHeight / 100.0f)) {
                regio[0] = topx;
                regio[1] = topy;
                regio[2] = mWidth;
                regio[3] = mHeight;
                regio[4] = i;
                return regio;
            }
        }
        return new float[0];
    }

    /**
     * Re-selects the region at the given position through the activity; an empty list or an
     * out-of-range position does nothing.
     */
    public void onClickPrivacyMaskingRegion(RegionConfActivity context, RecyclerView rvPrivacyMaskRegion, int lastSelectRegionPosition) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (chnDataList == null || chnDataList.size() == 0) return;
        if (lastSelectRegionPosition < chnDataList.size()) {
            ChnData chnData = chnDataList.get(lastSelectRegionPosition);
            context.onSelectePrivacyMaskingRegion(chnData, lastSelectRegionPosition);
        }
    }

    /**
     * Same search as getAddAreaidNewID but starting at 0, so ids 0 and 1 give 2 and an empty list
     * gives 0.
     */
    public int getAddAreaidIPC4NewID(List<ChnData> list) {
        int flag = 0;
        int addAreaidID = 0;

        int len = list.size();
        if (len == 0) {
            return 0;
        } else {
            // smallest area id starting at 0 not used by any existing region
            while (true) {
                for (int j = 1; j <= len; j++) {
                    if (addAreaidID == list.get(j - 1).getAreaid()) {
                        flag = 1;
                        break;
                    } else {
                        flag = 0;
                    }
                }
                if (flag == 0) {
                    return addAreaidID;
                }
                addAreaidID += 1;
            }
        }
    }

    /**
     * Builds the new region like regionAdd, with ids starting at 0, but adds it to the list and
     * refreshes the view before anything is sent. It returns the whole list wrapped as a
     * set_mask_area command with code 0, for the caller to deliver.
     */
    public String IPC4RegionAdd(RecyclerView rvPrivacyMaskRegion, float[] region, int channelID) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        int addAreaidNewID = getAddAreaidIPC4NewID(chnDataList);
        ChnData chnData = new ChnData();
        int corlor = Color.parseColor("#000000");
        int red = (corlor >> 16) & 0xff;
        int green = (corlor >> 8) & 0xff;
        int blue = corlor & 0xff;
        chnData.setRed(red);
        chnData.setGreen(green);
        chnData.setBlue(blue);
        chnData.setAreaid(addAreaidNewID);
        chnData.setName(UIUtils.getString(R.string.TK_PrivacyMasking) + " " + addAreaidNewID);
        chnData.setEnable(1);
        chnData.setAlpha(100);
        chnData.setChnid(channelID);
        chnData.setTopx((int) region[0]);
        chnData.setTopy((int) region[1]);
        chnData.setWidth((int) region[2]);
        chnData.setHeight((int) region[3]);
        chnData.setMirror(0);
        chnData.setType(1);
        chnDataList.add(chnData);
        adapter.notifyDataSetChanged();
        Gson gson = CommUtils.getInstant().getGson();
        // The entire list is serialized, not just the new region, so the command carries every
        // mask for the channel.
        String chnDataListStr = gson.toJson(chnDataList);
        JSONArray jsonArray;
        JSONObject jsonObject = null;
        try {
            jsonArray = new JSONArray(chnDataListStr);
            jsonObject = new JSONObject();
            jsonObject.put("cmd", "set_mask_area");
            jsonObject.put("code", 0);
            jsonObject.put("data", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error the region stays in the local list, but an empty string is returned.
        if (jsonObject == null) return "";
        return jsonObject.toString();
    }

    /**
     * Leaves the local list unchanged and returns a set_mask_area command for the whole list, in
     * which the entry at areaidPosition has height 0. It returns an empty string for -1, an
     * out-of-range position, a null entry or a JSON error.
     */
    public String IPC4regionDelete(RegionConfActivity context, RecyclerView rvPrivacyMaskRegion, int areaidPosition, int channelID) {
        PrivacyMaskingCorlorAdapter adapter = (PrivacyMaskingCorlorAdapter) rvPrivacyMaskRegion.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (areaidPosition == -1) return "";
        if (areaidPosition < chnDataList.size()) {
            Gson gson = CommUtils.getInstant().getGson();
            ChnData chnData = chnDataList.get(areaidPosition);
            if (chnData == null) return "";
            String chnDataListStr = gson.toJson(chnDataList);
            JSONArray jsonArray;
            JSONObject jsonObject = null;
            try {
                jsonArray = new JSONArray(chnDataListStr);
                // Only the JSON copy is edited, so the entry stays in the adapter and shows as
                // before until the caller updates the list.
                JSONObject jsonObjectData = jsonArray.getJSONObject(areaidPosition);
                jsonObjectData.put("height",0);
                jsonObject = new JSONObject();
                jsonObject.put("cmd", "set_mask_area");
                jsonObject.put("code", 0);
                jsonObject.put("data", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) return "";
            return jsonObject.toString();
        } else {
            return "";
        }
    }
}

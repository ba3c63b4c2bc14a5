/*
 * Fills in the InsightActivity hooks for polygon zones. Region and point limits come from the
 * ability set, and the presenter loads zones from the parameter JSON after layout and saves them
 * back. The view's hint updates go to the shared hint text.
 */
package com.milero.cftvpro.activity;

import android.view.View;

import com.milero.cftvpro.R;
import com.milero.cftvpro.mvp.presenter.InsightActivityPre;
import com.milero.cftvpro.mvp.presenter.InvadeActivityPre;
import com.milero.cftvpro.view.InvadeAreaView;

/**
 * 区域入侵：在实时画面上点击画多边形防区，双击闭合；保存后以结果码 13 和 "InsightParam" 返回。
 */
public class InvadeActivity extends InsightActivity implements InvadeAreaView.InvadeUpdateUIListener {

    private InvadeActivityPre invadeActivityPre;
    private InvadeAreaView invade_area_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invade;
    }

    @Override
    protected InsightActivityPre createPresenter() {
        invadeActivityPre = new InvadeActivityPre(this, this);
        return invadeActivityPre;
    }

    @Override
    protected String getParamKey() {
        return "InsightParam";
    }

    @Override
    protected int getResultCode() {
        return 13;
    }

    @Override
    protected void initDrawView() {
        invade_area_view = (InvadeAreaView) findViewById(R.id.invade_area_view);
        // The region cap is 4 when MaxRegionNum is absent; MaxPointNum, default 8, is passed to
        // setEdgeNum.
        invade_area_view.setMaxRegionNum(ability.optInt("MaxRegionNum", 4));
        invade_area_view.setEdgeNum(ability.optInt("MaxPointNum", 8));
        invade_area_view.setInvadeUpdateUIListener(this);
        findViewById(R.id.invade_clear).setOnClickListener(this);
    }

    @Override
    protected void loadDrawData() {
        invadeActivityPre.initInvadeAreaView(invade_area_view, objData);
    }

    @Override
    protected String saveDrawData(String deviceId) {
        return invadeActivityPre.saveInvadeAreaView(invade_area_view, objData, deviceId, channelId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invade_clear) {
            // Clearing empties the drawing and puts back the starting hint; back and save fall
            // through to the base class.
            invade_area_view.reset();
            insight_hint.setText(R.string.insight_invade_hint);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onUpdateHint(String hintStr) {
        // Shows the view's hint in insight_hint.
        updateHint(hintStr);
    }
}

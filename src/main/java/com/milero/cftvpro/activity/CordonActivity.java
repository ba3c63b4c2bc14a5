/*
 * Fills in the InsightActivity hooks for tripwire lines. The line cap comes from the ability set,
 * and the presenter loads existing lines from the parameter JSON once layout is done and saves
 * them back. Three callbacks tie the line list, the direction list and the drawing view together.
 * Selecting a line in the list selects it in the view, and a chosen direction is applied through
 * the view. Any deletion or show/hide in the view redraws the line list.
 */
package com.milero.cftvpro.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CordonDirectionAdapter;
import com.milero.cftvpro.adapter.CordonLineAdapter;
import com.milero.cftvpro.bean.CordonParam;
import com.milero.cftvpro.mvp.presenter.CordonActivityPre;
import com.milero.cftvpro.mvp.presenter.InsightActivityPre;
import com.milero.cftvpro.view.CordonAereView;

/**
 * 绊线：在实时画面上拖动画线，按编号选中一条线并设置方向或删除；保存后以结果码 14 和 "CordonParam" 返回。
 */
public class CordonActivity extends InsightActivity implements CordonLineAdapter.SelectCordonLineListener,
        CordonDirectionAdapter.SelectCordonLineListener, CordonAereView.CordonListener {

    private CordonActivityPre cordonActivityPre;
    private CordonAereView cordon_area_view;
    private RecyclerView cordon_lines;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cordon;
    }

    @Override
    protected InsightActivityPre createPresenter() {
        cordonActivityPre = new CordonActivityPre(this, this);
        return cordonActivityPre;
    }

    @Override
    protected String getParamKey() {
        return "CordonParam";
    }

    @Override
    protected int getResultCode() {
        return 14;
    }

    @Override
    protected void initDrawView() {
        cordon_area_view = (CordonAereView) findViewById(R.id.cordon_area_view);
        // MaxLineNum caps the number of lines; the cap is 4 when the key is absent or the ability
        // extra did not parse.
        cordon_area_view.setMaxRegionNum(ability.optInt("MaxLineNum", 4));
        cordon_area_view.setCordonListener(this);
        cordon_lines = (RecyclerView) findViewById(R.id.cordon_lines);
        // Only the direction list is built here; the line list waits for loadDrawData, after the
        // area view holds the loaded lines.
        cordonActivityPre.initCordonDirectionDate(this, (RecyclerView) findViewById(R.id.cordon_directions));
        findViewById(R.id.cordon_delete).setOnClickListener(this);
    }

    @Override
    protected void loadDrawData() {
        cordonActivityPre.initInvadeAreaView(cordon_area_view, objData);
        cordonActivityPre.initCordonLineDate(this, cordon_lines, cordon_area_view);
    }

    @Override
    protected String saveDrawData(String deviceId) {
        return cordonActivityPre.saveCordonData(cordon_area_view, objData, deviceId, channelId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cordon_delete) {
            cordon_area_view.deleteCordon();
            updateLines();
        } else {
            super.onClick(v);
        }
    }

    /**
     * notifyDataSetChanged redraws the whole list; before an adapter is attached this does
     * nothing.
     */
    private void updateLines() {
        if (cordon_lines.getAdapter() != null) {
            cordon_lines.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSelecteCordonLineItem(CordonParam cordonParam, int position) {
        // The list position is used directly as the line index in the view.
        cordon_area_view.setSelectCordon(position);
    }

    @Override
    public void onSelecteCordonDirectionItem(int item, int position) {
        cordon_area_view.setDirection(item);
    }

    /**
     * Deletion and show/hide only refresh the list; num and direction are not used.
     */
    @Override
    public void onDeleteCordon(int num, int direction) {
        updateLines();
    }

    @Override
    public void onHideOrShowListener(boolean show, int num, int direction) {
        updateLines();
    }
}

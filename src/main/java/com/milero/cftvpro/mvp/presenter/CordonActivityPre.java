/*
 * Converts tripwire lines between the device parameter JSON, which stores each endpoint as a 0–100
 * percentage of the frame, and pixel coordinates drawn on a CordonAereView. initInvadeAreaView
 * loads the first TripWireParamList entry into the view. The two list initializers attach adapters
 * that report row selections back to the activity. saveCordonData writes the view's current lines
 * back into the same JSON object and sends it through the inherited deviceManager. Loading and
 * saving both scale by the view's current width and height, so the view must already be laid out
 * for either one to give real coordinates.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.activity.CordonActivity;
import com.milero.cftvpro.adapter.CordonDirectionAdapter;
import com.milero.cftvpro.adapter.CordonLineAdapter;
import com.milero.cftvpro.bean.CordonParam;
import com.milero.cftvpro.mvp.view.InsightInterfase;
import com.milero.cftvpro.view.CordonAereView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds only the tripwire steps to InsightActivityPre; saveCordonData uses the deviceManager field
 * that InsightActivityPre supplies.
 */
public class CordonActivityPre extends InsightActivityPre {
    public CordonActivityPre(Context context, InsightInterfase insightInterfase) {
        super(context, insightInterfase);
    }

    /**
     * Reads every region of the first TripWireParamList entry, scales its line to pixels and hands
     * it to the view. A missing key anywhere raises JSONException, which is printed and ends the
     * loop, and any lines already added stay in the view.
     */
    public void initInvadeAreaView(CordonAereView p_CordonAereView, JSONObject p_jsnParam) {
        try {
            JSONArray jsnPerimeterList = p_jsnParam.getJSONArray("TripWireParamList");
            // Only the first parameter entry is read; saveCordonData likewise writes back only
            // into entry 0.
            JSONObject jsnData = jsnPerimeterList.getJSONObject(0);
            JSONArray jsnArray = jsnData.getJSONArray("TripWireRegionParamList");
            int width = p_CordonAereView.getWidth();
            int height = p_CordonAereView.getHeight();
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnLineData = jsnArray.getJSONObject(i);
                int startX, startY, endX, endY;
                int direction = jsnLineData.getInt("TriggerDirection");
                JSONObject jsnTempData = jsnLineData.getJSONObject("TripWireLine");
                // The int product is computed first and then divided as float, for example 25 *
                // 800 / 100.0f = 200 on an 800 px wide view, and the cast truncates toward zero.
                startX = (int) (jsnTempData.getInt("LineCrossStartX") * width / 100.0f);
                startY = (int) (jsnTempData.getInt("LineCrossStartY") * height / 100.0f);
                endX = (int) (jsnTempData.getInt("LineCrossEndX") * width / 100.0f);
                endY = (int) (jsnTempData.getInt("LineCrossEndY") * height / 100.0f);
                // All-zero lines are the placeholders that saveCordonData writes when no line
                // exists, so they are not drawn. If the view still has width and height 0, every
                // line scales to zero and nothing is added.
                if( startX == 0&& startY == 0&& endX == 0&& endY == 0){
                    continue;
                }
                // The number passed is the region's position in the JSON array plus one, so it
                // keeps counting past skipped entries. For example, if entry 0 is all zero, the
                // first line drawn is numbered 2.
                p_CordonAereView.addCordonData(startX, startY, endX, endY,direction,i+1);
            }
            // Redraws once after all lines are added; this is skipped when a JSONException ends
            // the loop.
            p_CordonAereView.invaliViewdate();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists the lines the view currently holds, using the list the view returns, and sends row
     * selections to the activity, which must implement the adapter's listener.
     */
    public void initCordonLineDate(CordonActivity p_CordonActivity, RecyclerView p_RecycleView, CordonAereView p_CordonAereView){
        List<CordonParam> cordonParamList =  p_CordonAereView.getCordonParamList();
        CordonLineAdapter cordonLineAdapter = new CordonLineAdapter(p_CordonActivity,cordonParamList);
        cordonLineAdapter.setSelectCordonLineListener(p_CordonActivity);
        LinearLayoutManager layoutManager=new LinearLayoutManager(p_CordonActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        p_RecycleView.setLayoutManager(layoutManager);
        p_RecycleView.setAdapter(cordonLineAdapter);
    }

    public void initCordonDirectionDate(CordonActivity p_CordonActivity, RecyclerView p_RecycleView){
        // The direction list always offers the same three values, 0, 1 and 2, whatever lines
        // exist.
        int[] cordonDirection = {0,1,2};
        CordonDirectionAdapter cordonDirectionAdapter = new CordonDirectionAdapter(p_CordonActivity,cordonDirection);
        cordonDirectionAdapter.setSelectCordonLineListener(p_CordonActivity);
        LinearLayoutManager layoutManager=new LinearLayoutManager(p_CordonActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        p_RecycleView.setLayoutManager(layoutManager);
        p_RecycleView.setAdapter(cordonDirectionAdapter);
    }

    /**
     * 将界面上的拌线转换为百分比坐标写入参数并下发到设备
     */
    public String saveCordonData(CordonAereView p_CordonAereView, JSONObject p_jon, String p_DeviceSerial, int p_iChannel) {
        // Returns the sent JSON text on success, "" on a JSON error or a nonzero device result,
        // and "-1" when detection is enabled but only an empty placeholder line would be sent.
        try {
            int width = p_CordonAereView.getWidth();
            int height = p_CordonAereView.getHeight();
            List<CordonParam> cordonParamList =  p_CordonAereView.getCordonParamList();
            // These arrays belong to p_jon, so every change below edits the caller's object in
            // place, and it is p_jon itself that gets serialized and sent.
            JSONObject jsnPerimeterList = p_jon.getJSONArray("TripWireParamList").getJSONObject(0);
            JSONArray jsnESParamArray = jsnPerimeterList.getJSONArray("TripWireRegionParamList");
            // With no existing regions there is no template, so fixed defaults are used. With no
            // drawn lines either, one all-zero line is still written, so the array never ends up
            // empty.
            if(jsnESParamArray.length() == 0 ){
                if(cordonParamList.size() == 0){
                    JSONObject jsnESParamItem = new JSONObject();
                    jsnESParamItem.put("TargetTypeConstrain",false);
                    jsnESParamItem.put("TargetType",0);
                    jsnESParamItem.put("TargetSizeConstrain",false);
                    jsnESParamItem.put("MinTargetSize",1000);
                    jsnESParamItem.put("MaxTargetSize",100000);
                    jsnESParamItem.put("IsBidirection",false);
                    jsnESParamItem.put("TriggerDirection",0);
                    JSONObject jsnESParamItemLine = new JSONObject();
                    jsnESParamItemLine.put("LineCrossStartX",0);
                    jsnESParamItemLine.put("LineCrossStartY",0);
                    jsnESParamItemLine.put("LineCrossEndX",0);
                    jsnESParamItemLine.put("LineCrossEndY",0);
                    jsnESParamItem.put("TripWireLine",jsnESParamItemLine);
                    jsnESParamArray.put(jsnESParamItem);
                }else {
                    for(int i=0;i<cordonParamList.size();i++){
                        CordonParam cordonParam = cordonParamList.get(i);
                        JSONObject jsnESParamItem = new JSONObject();
                        jsnESParamItem.put("TargetTypeConstrain", false);
                        jsnESParamItem.put("TargetType", 0);
                        jsnESParamItem.put("TargetSizeConstrain", false);
                        jsnESParamItem.put("MinTargetSize", 1000);
                        jsnESParamItem.put("MaxTargetSize", 100000);
                        jsnESParamItem.put("IsBidirection", false);
                        jsnESParamItem.put("TriggerDirection", cordonParam.direction);
                        JSONObject jsnESParamItemLine = new JSONObject();
                        // Inverse of the load scaling with truncation, for example 200 * 100 /
                        // 800f = 25. A pixel value such as 199 gives 24.875, which becomes 24, so
                        // a load and save cycle can move an endpoint down by one percent.
                        jsnESParamItemLine.put("LineCrossStartX", (int)(cordonParam.startX*100/(float)width));
                        jsnESParamItemLine.put("LineCrossStartY", (int)(cordonParam.startY*100/(float)height));
                        jsnESParamItemLine.put("LineCrossEndX", (int)(cordonParam.endX*100/(float)width));
                        jsnESParamItemLine.put("LineCrossEndY", (int)(cordonParam.endY*100/(float)height));
                        jsnESParamItem.put("TripWireLine", jsnESParamItemLine);
                        jsnESParamArray.put(jsnESParamItem);
                    }
                }
            }else {
                // The first existing region is kept as a template before the array is emptied. Its
                // target type, size limits and bidirection flag are then copied into every rebuilt
                // line, so these settings survive an edit. If any of those keys is missing, the
                // whole save returns "".
                JSONObject  jsnESParamItemTemp = jsnESParamArray.getJSONObject(0);
                while (jsnESParamArray.length() > 0) {
                    jsnESParamArray.remove(0);   // 逐项删除，或者用最后一项开始删
                }
                // When every line was removed, the placeholder uses the fixed defaults, not the
                // template values.
                if(cordonParamList.size() == 0){
                    JSONObject jsnESParamItem = new JSONObject();
                    jsnESParamItem.put("TargetTypeConstrain",false);
                    jsnESParamItem.put("TargetType",0);
                    jsnESParamItem.put("TargetSizeConstrain",false);
                    jsnESParamItem.put("MinTargetSize",1000);
                    jsnESParamItem.put("MaxTargetSize",100000);
                    jsnESParamItem.put("IsBidirection",false);
                    jsnESParamItem.put("TriggerDirection",0);
                    JSONObject jsnESParamItemLine = new JSONObject();
                    jsnESParamItemLine.put("LineCrossStartX",0);
                    jsnESParamItemLine.put("LineCrossStartY",0);
                    jsnESParamItemLine.put("LineCrossEndX",0);
                    jsnESParamItemLine.put("LineCrossEndY",0);
                    jsnESParamItem.put("TripWireLine",jsnESParamItemLine);
                    jsnESParamArray.put(jsnESParamItem);
                }else {
                    for (int i = 0; i < cordonParamList.size(); i++) {
                        CordonParam cordonParam = cordonParamList.get(i);
                        JSONObject jsnESParamItem = new JSONObject();
                        jsnESParamItem.put("TargetTypeConstrain", jsnESParamItemTemp.getBoolean("TargetTypeConstrain"));
                        jsnESParamItem.put("TargetType", jsnESParamItemTemp.getInt("TargetType"));
                        jsnESParamItem.put("TargetSizeConstrain", jsnESParamItemTemp.getBoolean("TargetSizeConstrain"));
                        jsnESParamItem.put("MinTargetSize", jsnESParamItemTemp.getInt("MinTargetSize"));
                        jsnESParamItem.put("MaxTargetSize", jsnESParamItemTemp.getInt("MaxTargetSize"));
                        jsnESParamItem.put("IsBidirection", jsnESParamItemTemp.getBoolean("IsBidirection"));
                        jsnESParamItem.put("TriggerDirection", cordonParam.direction);
                        JSONObject jsnESParamItemLine = new JSONObject();
                        jsnESParamItemLine.put("LineCrossStartX", (int) (cordonParam.startX * 100 / (float) width));
                        jsnESParamItemLine.put("LineCrossStartY", (int) (cordonParam.startY * 100 / (float) height));
                        jsnESParamItemLine.put("LineCrossEndX", (int) (cordonParam.endX * 100 / (float)width));
                        jsnESParamItemLine.put("LineCrossEndY", (int) (cordonParam.endY * 100 / (float) height));
                        jsnESParamItem.put("TripWireLine", jsnESParamItemLine);
                        jsnESParamArray.put(jsnESParamItem);
                    }
                }
            }
            // 判断数据是不是都是0，再判断是否为启用vca
            JSONObject jsnIntelligentEvent = jsnPerimeterList.getJSONObject("IntelligentEvent");
            // The empty-line check applies only when IntelligentEvent.EnableFlag is true. With
            // detection disabled, a single all-zero line is sent as is, and the check never runs
            // when there are two or more lines.
            if(jsnIntelligentEvent.getBoolean("EnableFlag")){
                //判断是不是只有一条拌线，而且所有点都是0，则返回-1
                boolean flag = false;
                if(jsnESParamArray.length() == 1){
                    if(jsnESParamArray.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossStartX") == 0
                            && jsnESParamArray.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossStartY") == 0
                            && jsnESParamArray.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossEndX") == 0
                            && jsnESParamArray.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossEndY") == 0 ){
                        flag = true;
                    }
                }
                if(flag){
                    // Returned before anything is sent, but p_jon has already been rewritten with
                    // the placeholder line.
                    return "-1";
                }
            }

            String p_strSendJson = p_jon.toString();
            // The whole document, not only the tripwire part, is sent for this serial and channel,
            // with the constant selector 2.
            int iRet = deviceManager.setIaPerimeterOrSvfParam(p_DeviceSerial, p_iChannel, 2, p_strSendJson);
            if(iRet != 0 ){
                // A nonzero result means failure, so the caller gets "" and can tell it apart from
                // the sent text.
                p_strSendJson = "";
            }
            return p_strSendJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Loads and saves the intrusion-detection regions drawn on an InvadeAreaView, using a device
 * parameter JSON object. initInvadeAreaView copies each region's points from objData into the view
 * by region index. saveInvadeAreaView rewrites the region list inside that same object from the
 * view's points, scaled to 0..100 of the view size, and sends it to the device through the
 * inherited DeviceManager. Both methods read only the first entry of PerimeterParamList.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.InsightParam;
import com.milero.cftvpro.mvp.view.InsightInterfase;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.InvadeAreaView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvadeActivityPre extends InsightActivityPre {

    public InvadeActivityPre(Context mContext, InsightInterfase mInsightInterfase) {
        super(mContext, mInsightInterfase);
    }

    /**
     * 初始化智能侦测区域数据
     *
     * @param invadeAreaView
     * @param objData
     */
    public void initInvadeAreaView(final InvadeAreaView invadeAreaView, JSONObject objData) {

        // A missing key or index throws JSONException, which is only logged; points added before
        // the failure stay in the view, and the hint is not updated.
        try {
            JSONArray PerimeterParamList = objData.getJSONArray("PerimeterParamList");
            JSONObject PerimeterParamList_0 = PerimeterParamList.getJSONObject(0);
            JSONArray PerimeterRegionParamList = PerimeterParamList_0.getJSONArray("PerimeterRegionParamList");

            for (int i = 0; i < PerimeterRegionParamList.length(); i++) {// 所有防区数
                // 一个防区的所有点
                JSONArray jsonArray = PerimeterRegionParamList.getJSONObject(i).getJSONArray("SNPoint");
                for (int j = 0; j < jsonArray.length(); j++) {// 一个防区的所 有点
                    int x = jsonArray.getJSONObject(j).getInt("Xval");
                    int y = jsonArray.getJSONObject(j).getInt("Yval");
                    // The outer index i is the region number, so each region's points are grouped
                    // in the view; Xval and Yval are passed as read, with no scaling here.
                    invadeAreaView.addInvadeData(x, y, i);
                }
            }
            // One redraw after all points are added, not one per point.
            invadeAreaView.invaliViewdate();

            List<List<InsightParam>> allPointList = invadeAreaView.getAllPointList();
            if (allPointList.size() > 0) {
                List<InsightParam> insightParamList = allPointList.get(0);

                // The hint changes only when the first region has at least three points, the same
                // minimum that saving uses to treat a region as valid.
                if (insightParamList.size() > 2) {
                    mInsightInterfase.updateHint(UIUtils.getString(R.string.TK_InvadeHint2));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 保持侦测区域数据
     *
     * @param invadeAreaView
     * @param objData
     * @return
     */
    public String saveInvadeAreaView(InvadeAreaView invadeAreaView, JSONObject objData, String devicCode, int chanelID) {

        // objData is rewritten in place. The method returns its full JSON text when the device
        // accepts it, an empty string on rejection or malformed JSON, and -1 when every region is
        // empty while detection is enabled; objData stays changed in the last two cases.
        try {

            // The view size is the scaling base, so the view must already be laid out: a point at
            // x 540 in a 1080-wide view is stored as 540*100/1080 = 50.
            int width = invadeAreaView.getWidth();
            int height = invadeAreaView.getHeight();

            List<List<InsightParam>> allPointList = invadeAreaView.getAllPointList();

            JSONObject PerimeterParamList_0     = objData.getJSONArray("PerimeterParamList").getJSONObject(0);//ok
            JSONArray PerimeterRegionParamList  = PerimeterParamList_0.getJSONArray("PerimeterRegionParamList");
            int PerimeterRegionParamListlen     = PerimeterRegionParamList.length();

            if (PerimeterRegionParamListlen == 0) {// 原始防区设置列表为空，第一次设置防区

                // Zero regions, or one region with fewer than three points, counts as no valid
                // region, and a placeholder with default settings and an empty SNPoint array is
                // written. Two or more regions that all have fewer than three points skip this and
                // leave the list empty.
                if (allPointList.size() == 0 || (allPointList.size() == 1 && allPointList.get(0).size() <= 2)) {// 防区列表为空 或者只有一个防区且这个防区的点数小于3，无效防区

                    JSONObject perimeterRegionParamList_0 = new JSONObject();
                    perimeterRegionParamList_0.put("Sensitivity", 0);// 灵敏度（0低，1中，2高）
                    perimeterRegionParamList_0.put("TargetTypeConstrain", false);// 是否 开起
                    perimeterRegionParamList_0.put("TargetType", 0);// 目标类型过滤 0所有目标 1人类目标 2车辆目标 3非车辆目标 4人类和车辆目标
                    perimeterRegionParamList_0.put("TargetSizeConstrain", false);//  目标尺寸过滤 0不过滤，1过滤
                    perimeterRegionParamList_0.put("MinTargetSize", 1000);//  最小目标尺寸
                    perimeterRegionParamList_0.put("MaxTargetSize", 100000);//  最大目标尺寸
                    perimeterRegionParamList_0.put("SNPoint", new JSONArray());// 无有效点

                    PerimeterRegionParamList.put(perimeterRegionParamList_0);

                } else {// 防区列表有正常防区，做解析

                    // Regions with fewer than three points are dropped, so the JSON keeps the
                    // view's region order with those gaps closed.
                    for (int i = 0; i < allPointList.size(); i++) {
                        List<InsightParam> insightParams = allPointList.get(i);
                        if (insightParams.size() > 2) {//  有效防区

                            JSONObject perimeterRegionParamList_0 = new JSONObject();

                            perimeterRegionParamList_0.put("Sensitivity", 0);// 灵敏度（0低，1中，2高）

                            perimeterRegionParamList_0.put("TargetTypeConstrain", false);// 是否开起
                            perimeterRegionParamList_0.put("TargetType", 0);// 目标类型过滤 0所有目标 1人类目标 2车辆目标 3非车辆目标 4人类和车辆目标
                            perimeterRegionParamList_0.put("TargetSizeConstrain", false);// 目标尺寸过滤 0不过滤，1过滤
                            perimeterRegionParamList_0.put("MinTargetSize", 1000);// 最小目标尺寸
                            perimeterRegionParamList_0.put("MaxTargetSize", 100000);// 最大目标尺寸

                            JSONArray snPoint = new JSONArray();// 有效点的集合

                            for (int j = 0; j < insightParams.size(); j++) {
                                InsightParam insightParam = insightParams.get(j);
                                JSONObject obj = new JSONObject();
                                // The int cast truncates: x 333 in a 1000-wide view gives 33.3 and
                                // is stored as 33.
                                obj.put("Xval", (int) (insightParam.x * 100 / (float) width));
                                obj.put("Yval", (int) (insightParam.y * 100 / (float) height));
                                snPoint.put(obj);
                            }

                            perimeterRegionParamList_0.put("SNPoint", snPoint);

                            PerimeterRegionParamList.put(perimeterRegionParamList_0);

                        }
                    }
                }

            } else {// 原始防区设置列表不是空
                // The first old region's settings become the template for every new region, so
                // per-region settings after index 0 are not kept.
                JSONObject perimeterRegionParamList_Old = PerimeterRegionParamList.getJSONObject(0);// 第0个 防区参数做为所有防区的公用参数,第0个参数肯定有
                // The array is emptied in place rather than replaced because PerimeterParamList_0
                // and objData hold this same array object; the template was read before the clear.
                while (PerimeterRegionParamList.length()>0){
                    PerimeterRegionParamList.remove(0);
                }

                // Same validity rule as the first-time branch, but with the template's settings in
                // place of the defaults.
                if (allPointList.size() == 0 || (allPointList.size() == 1 && allPointList.get(0).size() <= 2)) {

                    JSONObject perimeterRegionParamList_0 = new JSONObject();
                    // A template missing any of these keys throws after the list was already
                    // cleared, leaving objData with an empty region list and returning an empty
                    // string.
                    perimeterRegionParamList_0.put("Sensitivity", perimeterRegionParamList_Old.getInt("Sensitivity"));// 灵敏度（0低，1中，2高）
                    perimeterRegionParamList_0.put("TargetTypeConstrain", perimeterRegionParamList_Old.getBoolean("TargetTypeConstrain"));// 是否开起
                    perimeterRegionParamList_0.put("TargetType", perimeterRegionParamList_Old.getInt("TargetType"));// 目标类型过滤 0所有目标 1人类目标 2车辆目标 3非车辆目标 4人类和车辆目标
                    perimeterRegionParamList_0.put("TargetSizeConstrain", perimeterRegionParamList_Old.getBoolean("TargetSizeConstrain"));// 目标尺寸过滤 0不过滤，1过滤
                    perimeterRegionParamList_0.put("MinTargetSize", perimeterRegionParamList_Old.getInt("MinTargetSize"));// 最小目标尺寸
                    perimeterRegionParamList_0.put("MaxTargetSize", perimeterRegionParamList_Old.getInt("MaxTargetSize"));// 最大目标尺寸
                    perimeterRegionParamList_0.put("SNPoint", new JSONArray());// 无有效点

                    PerimeterRegionParamList.put(perimeterRegionParamList_0);

                } else {

                    for (int i = 0; i < allPointList.size(); i++) {
                        List<InsightParam> insightParams = allPointList.get(i);
                        if (insightParams.size() > 2) {

                            JSONObject perimeterRegionParamList_0 = new JSONObject();
                            perimeterRegionParamList_0.put("Sensitivity", perimeterRegionParamList_Old.getInt("Sensitivity"));// 灵敏度（0低，1中，2高）

                            perimeterRegionParamList_0.put("TargetTypeConstrain", perimeterRegionParamList_Old.getBoolean("TargetTypeConstrain"));// 是否开起
                            perimeterRegionParamList_0.put("TargetType", perimeterRegionParamList_Old.getInt("TargetType"));// 目标类型过滤 0所有目标 1人类目标 2车辆目标 3非车辆目标 4人类和车辆目标
                            perimeterRegionParamList_0.put("TargetSizeConstrain", perimeterRegionParamList_Old.getBoolean("TargetSizeConstrain"));// 目标尺寸过滤 0不过滤，1过滤
                            perimeterRegionParamList_0.put("MinTargetSize", perimeterRegionParamList_Old.getInt("MinTargetSize"));// 最小目标尺寸
                            perimeterRegionParamList_0.put("MaxTargetSize", perimeterRegionParamList_Old.getInt("MaxTargetSize"));// 最大目标尺寸

                            JSONArray snPoint = new JSONArray();
                            for (int j = 0; j < insightParams.size(); j++) {
                                InsightParam insightParam = insightParams.get(j);
                                JSONObject obj = new JSONObject();
                                obj.put("Xval", (int) (insightParam.x * 100 / (float) width));
                                obj.put("Yval", (int) (insightParam.y * 100 / (float) height));
                                snPoint.put(obj);
                            }

                            perimeterRegionParamList_0.put("SNPoint", snPoint);

                            PerimeterRegionParamList.put(perimeterRegionParamList_0);
                        }
                    }
                }
            }

            // A lone region with no points means nothing usable was drawn; if
            // IntelligentEvent.EnableFlag is on, saving stops with -1 and nothing is sent. If the
            // flag is off, the empty region is sent as is.
            if(PerimeterRegionParamList.length() == 1 && PerimeterRegionParamList.getJSONObject(0).getJSONArray("SNPoint").length() == 0){
                boolean enableFlag = PerimeterParamList_0.getJSONObject("IntelligentEvent").getBoolean("EnableFlag");
                if(enableFlag){
                    return  "-1";
                }
            }

            String str = objData.toString();
            int ret = deviceManager.setIaPerimeterOrSvfParam(devicCode, chanelID,1,str);
            // A non-zero return means the device did not take the settings, so the caller gets an
            // empty string instead of the JSON.
            if (ret != 0) {
                str="";
            }
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

}

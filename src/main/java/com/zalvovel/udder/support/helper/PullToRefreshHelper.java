/*
 * Configures a pull-to-refresh layout with an animated line-drawing header. The constructor only
 * stores the context and the layout. init must be called afterwards to build the header from a
 * fixed set of line segments and tune the pull and close behaviour. It then attaches the header
 * both as the layout's header view and as a UI handler of the layout.
 */
package com.zalvovel.udder.support.helper;

import android.content.Context;
import android.graphics.Point;

import com.zalvovel.udder.R;
import com.zalvovel.udder.utils.DensityUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshHelper {

    PtrClassicFrameLayout mPCFRefresh;
    Context context;

    public PullToRefreshHelper(Context context, PtrClassicFrameLayout mPCFRefresh) {
        this.mPCFRefresh = mPCFRefresh;
        this.context = context;
    }

    public void init() {
        // Header padding, colour and segments are all set before the header is handed to the
        // layout.
        StoreHouseHeader header = new StoreHouseHeader(context);
        header.setPadding(0, DensityUtils.dp2px(context, 5), 0, 0);
        header.setTextColor(context.getResources().getColor(R.color.app_core));
        header.initWithPointList(getPointList());

        // The pull refreshes at 1.2 times the header height with resistance 1.7. With
        // setPullToRefresh(true), the refresh starts as soon as that distance is reached while
        // pulling, rather than on release.
        mPCFRefresh.setDurationToClose(200);
        mPCFRefresh.setDurationToCloseHeader(1000);
        mPCFRefresh.setKeepHeaderWhenRefresh(true);
        mPCFRefresh.setPullToRefresh(true);
        mPCFRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        mPCFRefresh.setResistance(1.7f);
        // This second header close duration overrides the 1000 set above, so 2000 is the one in
        // effect.
        mPCFRefresh.setDurationToCloseHeader(2000);
        mPCFRefresh.setHeaderView(header);
        mPCFRefresh.addPtrUIHandler(header);
    }

    /**
     * 头部动画的线段，每条线段由起点和终点组成，坐标平移到以最小点为原点
     */
    private ArrayList<float[]> getPointList() {
        List<Point> startPoints = new ArrayList<>();
        startPoints.add(new Point(220, 60));
        startPoints.add(new Point(250, 60));
        startPoints.add(new Point(245, 83));
        startPoints.add(new Point(235, 45));
        startPoints.add(new Point(255, 60));
        startPoints.add(new Point(255, 60));
        startPoints.add(new Point(282, 60));
        startPoints.add(new Point(255, 87));
        startPoints.add(new Point(300, 50));
        startPoints.add(new Point(293, 60));
        startPoints.add(new Point(310, 43));
        startPoints.add(new Point(295, 67));
        startPoints.add(new Point(310, 60));
        startPoints.add(new Point(295, 80));
        startPoints.add(new Point(310, 70));
        startPoints.add(new Point(295, 90));
        startPoints.add(new Point(325, 45));
        startPoints.add(new Point(337, 47));
        startPoints.add(new Point(343, 83));
        startPoints.add(new Point(355, 60));
        startPoints.add(new Point(355, 60));
        startPoints.add(new Point(405, 60));
        startPoints.add(new Point(360, 75));
        startPoints.add(new Point(380, 43));

        List<Point> endPoints = new ArrayList<>();
        endPoints.add(new Point(250, 60));
        endPoints.add(new Point(250, 90));
        endPoints.add(new Point(250, 90));
        endPoints.add(new Point(230, 90));
        endPoints.add(new Point(255, 87));
        endPoints.add(new Point(282, 60));
        endPoints.add(new Point(282, 87));
        endPoints.add(new Point(282, 87));
        endPoints.add(new Point(320, 50));
        endPoints.add(new Point(340, 60));
        endPoints.add(new Point(310, 60));
        endPoints.add(new Point(320, 67));
        endPoints.add(new Point(295, 80));
        endPoints.add(new Point(325, 78));
        endPoints.add(new Point(310, 100));
        endPoints.add(new Point(325, 88));
        endPoints.add(new Point(340, 100));
        endPoints.add(new Point(343, 55));
        endPoints.add(new Point(325, 97));
        endPoints.add(new Point(360, 75));
        endPoints.add(new Point(405, 60));
        endPoints.add(new Point(400, 75));
        endPoints.add(new Point(400, 75));
        endPoints.add(new Point(380, 100));

        ArrayList<float[]> list = new ArrayList<>();

        // Offsets are the smallest x and y among the start points only: x 220 from (220,60) and y
        // 43 from (310,43). No end point lies below these (smallest end x 230, y 50), so every
        // translated coordinate is non-negative.
        int offsetX = Integer.MAX_VALUE;
        int offsetY = Integer.MAX_VALUE;

        for (int i = 0; i < startPoints.size(); i++) {
            offsetX = Math.min(startPoints.get(i).x, offsetX);
            offsetY = Math.min(startPoints.get(i).y, offsetY);
        }
        // Both lists hold 24 points and are indexed together, so segment i runs from start i to
        // end i, and the lists must stay the same length. For example, (220,60)->(250,60) becomes
        // {0,17,30,17}.
        for (int i = 0; i < endPoints.size(); i++) {
            float[] point = new float[]{
                    startPoints.get(i).x - offsetX,
                    startPoints.get(i).y - offsetY,
                    endPoints.get(i).x - offsetX,
                    endPoints.get(i).y - offsetY
            };
            list.add(point);
        }
        return list;
    }
}

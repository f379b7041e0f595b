/*
 * Fills a row of check-in day views from TaskCenterData. renderSignItems saves the sign task list
 * into a static field, then renders each view in turn, using its index as the day. For each day,
 * renderSignItem picks a state (signed, today, or upcoming) by comparing the index with
 * continuityDays - 1 and the doubleSigned flag.
 */
package com.jallenia.weather.module.earn.view.render;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallenia.base.data.bean.TaskCenterData;
import com.jallenia.weather.R;
import com.jallenia.weather.util.MyAnimationUtils;
import com.jallenia.weather.util.PointUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述 签到布局渲染器
 */
public final class SignLayoutRenderer {

    public static final SignLayoutRenderer INSTANCE = new SignLayoutRenderer();

    private SignLayoutRenderer() {
    }

    /**
     * Shared across calls and overwritten by every renderSignItems call. renderSignItem reads it,
     * so it must not be called on its own before renderSignItems.
     */
    private static ArrayList<TaskCenterData.SignTask> signDataList;
    /**
     * 渲染签到布局
     *
     * @param signItemVies item视图列表
     */
    public final void renderSignItems(List<? extends View> signItemVies, TaskCenterData earnGold) {
        // If the task list is null, each tile returns early and keeps whatever it showed before.
        signDataList = earnGold.getSignTaskList();
        // The number of views sets the loop count, so the task list must hold at least that many
        // entries, or get(day) throws IndexOutOfBoundsException.
        for (int i = 0, len = signItemVies.size(); i < len; i++) {
            View itemView = signItemVies.get(i);
            renderSignItem(itemView, i, earnGold, earnGold.getPoint());
        }
    }
    /**
     * 渲染签到布局
     *
     * @param itemView 签到视图
     * @param day      签到天的下标
     */
    private void renderSignItem(View itemView, int day, TaskCenterData earnGold, int point) {
        if (signDataList == null) {
            return;
        }
        // Turns the count into a zero-based index. For example, 3 days gives 2, so days 0 and 1
        // show as signed, day 2 is today, and day 3 onward is upcoming. A count of 0 gives -1,
        // which makes every tile upcoming.
        int continuityDay = earnGold.getContinuityDays() - 1;
        // When the flag is 1, today's tile is drawn exactly like an already signed day.
        boolean isRemedy = earnGold.getDoubleSigned() == 1;

        ImageView ivSeizeGoldIcon = itemView.findViewById(R.id.iv_seize_gold_icon);
        TextView tvSeizeGoldNum = itemView.findViewById(R.id.tv_seize_gold_num);
        TextView tvSeizeGoldDes = itemView.findViewById(R.id.tv_seize_gold_des);
        TextView tvSuspension = itemView.findViewById(R.id.tv_suspension);
        // The floating animation starts on every tile, even tiles whose badge is hidden further
        // down.
        MyAnimationUtils.INSTANCE.translationYsuspension(tvSuspension);
        tvSuspension.setText("最高8元");
        TaskCenterData.SignTask signTask = signDataList.get(day);
        // A null task entry shows the point value derived from 0.
        long signPoint = signTask != null ? signTask.getPoint() : 0L;
        tvSeizeGoldNum.setText(String.valueOf(PointUtils.filterPoint(point, 0, signPoint)));

        if (day < continuityDay) {
            // 已签到
            tvSeizeGoldNum.setVisibility(View.VISIBLE);
            tvSuspension.setVisibility(View.INVISIBLE);
            ivSeizeGoldIcon.setImageResource(R.drawable.icon_sign_gold_gray);
            tvSeizeGoldDes.setText("已签到");
            tvSeizeGoldDes.setTextColor(Color.parseColor("#333333"));
        } else if (day == continuityDay) {
            // 当天
            if (!isRemedy) {
                tvSeizeGoldNum.setVisibility(View.GONE);
                tvSuspension.setVisibility(View.VISIBLE);
                // On the last tile, today's icon is the wallet instead of the double-video icon.
                if (day == signDataList.size()-1) {
                    ivSeizeGoldIcon.setImageResource(R.drawable.icon_sign_gold_wallet);
                } else {
                    ivSeizeGoldIcon.setImageResource(R.drawable.icon_sign_gold_double_video);
                }
                tvSeizeGoldDes.setText("领现金");
                tvSeizeGoldDes.setTextColor(Color.parseColor("#BF2525"));
            } else {
                tvSeizeGoldNum.setVisibility(View.VISIBLE);
                tvSuspension.setVisibility(View.INVISIBLE);
                ivSeizeGoldIcon.setImageResource(R.drawable.icon_sign_gold_gray);
                tvSeizeGoldDes.setText("已签到");
                tvSeizeGoldDes.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            // The last upcoming tile hides its number and shows the wallet icon.
            if (day == signDataList.size()-1) {
                tvSeizeGoldNum.setVisibility(View.GONE);
                ivSeizeGoldIcon.setImageResource(R.drawable.icon_sign_gold_wallet);
            } else {
                tvSeizeGoldNum.setVisibility(View.VISIBLE);
                ivSeizeGoldIcon.setImageResource(R.drawable.icon_sign_gold_light);
            }
            tvSuspension.setVisibility(View.INVISIBLE);
            // The label counts from one, so index 0 shows "1天".
            tvSeizeGoldDes.setText((day+1) + "天");
            tvSeizeGoldDes.setTextColor(Color.parseColor("#BF2525"));
        }
    }

}

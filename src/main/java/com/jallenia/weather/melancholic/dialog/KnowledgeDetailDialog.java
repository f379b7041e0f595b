/*
 * Shows one text passage in a dialog that slides in from the bottom of the screen. The text comes
 * from the "data" string in the fragment arguments and is put into tvContent when the view is set
 * up.
 */
package com.jallenia.weather.melancholic.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jallenia.weather.R;
import com.jallenia.weather.base.BaseDialogFragment;
import com.jallenia.weather.databinding.DialogKnowledgeDetailBinding;

public final class KnowledgeDetailDialog extends BaseDialogFragment<DialogKnowledgeDetailBinding> {


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public DialogKnowledgeDetailBinding provideBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogKnowledgeDetailBinding.inflate(inflater);
    }

    @Override
    public int getAnimEnter() {
        return R.style.DialogEnterBottomSheet;
    }

    @Override
    public int getAnimExit() {
        // Exit reuses the enter style, so one style resource defines both animations.
        return R.style.DialogEnterBottomSheet;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        String content = null;
        // If there are no arguments or no "data" key, content stays null and is passed to setText
        // as is.
        if (bundle != null) {
            content = bundle.getString("data");
        }
        getBinding().tvContent.setText(content);
    }

}

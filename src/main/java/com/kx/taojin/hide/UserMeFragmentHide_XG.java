package com.kx.taojin.hide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kx.taojin.R;
import com.kx.taojin.ui.usercenter.UserMeFragment;

/**
 * The Me tab of the review mode (IS_HIDE): UserMeFragment without its money entries (the gift
 * banner, the balances header with recharge, withdrawal, flow, coupons and bank card, the recharge
 * banners and the profit ticker). Profile editing, messages, address, service, settings, version
 * and about stay.
 */
public class UserMeFragmentHide_XG extends UserMeFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // UserMeFragment only ever shows or hides the children of this group, so it stays hidden.
        view.findViewById(R.id.money_layout).setVisibility(View.GONE);
        return view;
    }
}

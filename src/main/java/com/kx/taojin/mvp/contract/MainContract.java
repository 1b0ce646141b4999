package com.kx.taojin.mvp.contract;

import com.kx.taojin.entity.AdvertisementBean;

/**
 * The main screen's floating images: the voucher image for members and the register image for
 * visitors.
 */
public interface MainContract {

    interface MainView {
        void showVoucherBanner(AdvertisementBean bean);

        void showRegisterBanner(AdvertisementBean bean);
    }
}

package com.kx.taojin.ui.transaction;

import com.kx.taojin.entity.DealCloseWareHouseEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Deal tab of the review-mode set, which has no platform switch: each page holds that page of
 * both platforms.
 */
public class TransactionDealFragment extends TransactionDealFragmentXGJJ {

    @Override
    Observable<List<DealCloseWareHouseEntity>> request(int page) {
        return Observable.zip(request(page, 1), request(page, 2), (datong, ziying) -> {
            datong.addAll(ziying);
            return datong;
        });
    }
}

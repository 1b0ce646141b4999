/*
 * Shows closed deals grouped under time headers in a multi-type list. The list mixes
 * TimeHeaderItem entries (type 1) and DealItem entries (type 2), and the constructor maps each
 * type to its own layout. convert casts each entry, and dispatchItem routes it to the matching
 * bind method. Header and deal rows decide whether to show their divider lines by looking at
 * neighbouring positions, so the order of entries in the data list shapes the layout.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kx.taojin.R;
import com.kx.taojin.entity.DealCloseWareHouseEntity;
import com.kx.taojin.util.NumberUtil;

import java.util.List;

public class TransactionDealAdapterXGJJ extends BaseMultiItemQuickAdapter {

    public TransactionDealAdapterXGJJ(List data) {
        super(data);
        // These numbers must match what the item classes return from getItemType, or rows get the
        // wrong layout or a failing cast.
        addItemType(1, R.layout.heal_transation_deal);
        addItemType(2, R.layout.item_transation_deal);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        MultiItemEntity item = (MultiItemEntity) o;
        dispatchItem(baseViewHolder, item);
    }


    protected void dispatchItem(BaseViewHolder baseViewHolder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                // This cast holds only while every entry reporting type 1 is a TimeHeaderItem and
                // every entry reporting type 2 is a DealItem.
                bindTimeHeader(baseViewHolder, (TimeHeaderItem) item);
                break;
            case 2:
                bindDealItem(baseViewHolder, (DealItem) item);
            default:
                break;
        }
    }

    private void bindTimeHeader(BaseViewHolder viewHolder, TimeHeaderItem item) {
        // Every header except the one at position 0 shows its divider, which separates it from the
        // group before it.
        boolean isHeader = viewHolder.getAdapterPosition() != 0;
        String time = item.time;
        View view = viewHolder.getView(R.id.divide_line);
        view.setVisibility(isHeader ? View.VISIBLE : View.GONE);
        viewHolder.setText(R.id.time, time);
    }




    private void bindDealItem(BaseViewHolder baseViewHolder, DealItem item) {
        Context context = baseViewHolder.itemView.getContext();
        DealCloseWareHouseEntity entity = item.getDealEntity();
        int next = baseViewHolder.getAdapterPosition() + 1;
        // A deal is the last in its group when the next position is past the end of the data or
        // holds a header. For data [header, deal, deal, header, deal], the deal at 2 sees a header
        // at 3 and the deal at 4 sees the end, so both show the divider. The deal at 1 does not.
        boolean isLastDeal = next >= getData().size() || getItemViewType(next) == 1;

        //品名
        String productName = entity.productName;
        // Direction 1 means buying a fall and is shown in the green colour. Any other value means
        // buying a rise and is shown in red.
        String typeText = entity.direction == 1 ? "买跌" : "买涨";
        int typeColor = entity.direction == 1 ? R.color.color_00AA3B : R.color.color_FF424A;

        // Size is amount times number. For example, amount 10 and number 3 give 30, followed by 元.
        double ff=entity.amount * entity.number;
        String sizeValueString =NumberUtil.formatTrimmedDecimals(ff) + "元";

        //代金券

        boolean haveTicket = !TextUtils.isEmpty(entity.couponId);
        //时间
        String time = entity.closeTime;
        //盈亏
        String floatPl = null;
        int floatPlColor;
        // A gain gets an explicit plus sign and the red colour. A loss gets no added prefix and
        // uses green, and zero gets no prefix and uses a third colour.
        if (entity.plAmount > 0) {//盈利 红字
            floatPl = "+" +NumberUtil.formatTrimmedDecimals(entity.plAmount);
            floatPlColor = R.color.color_FF424A;
        } else if (entity.plAmount < 0) {//亏损 绿字
            floatPl = NumberUtil.formatTrimmedDecimals(entity.plAmount) + "";
            floatPlColor = R.color.color_00AA3B;
        } else {//盈亏持平
            floatPl = NumberUtil.formatTrimmedDecimals(entity.plAmount) + "";
            floatPlColor = R.color.color_353535;
        }

        baseViewHolder.setText(R.id.product, productName);
        baseViewHolder.setText(R.id.txt_buy_type, typeText);
        baseViewHolder.setText(R.id.txt_buy_size, sizeValueString);
        baseViewHolder.setText(R.id.txt_product_floating_profit_or_loss, floatPl);
        baseViewHolder.setText(R.id.time, time);

        baseViewHolder.setTextColor(R.id.txt_buy_type, context.getResources().getColor(typeColor));
        baseViewHolder.setTextColor(R.id.txt_product_floating_profit_or_loss, context.getResources().getColor(floatPlColor));

        View view = baseViewHolder.getView(R.id.divide_line);
        view.setVisibility(isLastDeal ? View.VISIBLE : View.GONE);


        View image_haved_tra_voucher=baseViewHolder.getView(R.id.image_haved_tra_voucher);
        // The coupon icon is shown only when couponId is non-empty.
        image_haved_tra_voucher.setVisibility(haveTicket ? View.VISIBLE : View.GONE);

    }




    public static class TimeHeaderItem implements MultiItemEntity {

        /**
         * bindTimeHeader reads this field directly. Only a setter is exposed to other code.
         */
        private String time;

        @Override
        public int getItemType() {
            // Must equal the type registered for the header layout in the adapter constructor.
            return 1;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class DealItem implements MultiItemEntity {
        private DealCloseWareHouseEntity dealEntity;

        @Override
        public int getItemType() {
            // Must equal the type registered for the deal layout in the adapter constructor.
            return 2;
        }


        public DealCloseWareHouseEntity getDealEntity() {
            return dealEntity;
        }

        public void setDealEntity(DealCloseWareHouseEntity dealEntity) {
            this.dealEntity = dealEntity;
        }
    }
}

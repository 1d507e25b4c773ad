/*
 * Shows one MyIncomeModel per item_wallet_detail row. The flag, fixed at construction, chooses
 * which time field and which amount appear, and whether the amount gets a + or - sign.
 */
package com.tornemex.friend.feature.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.feature.me.model.MyIncomeModel;

import java.util.List;

public class MyWalletAdapter extends BaseQuickAdapter<MyIncomeModel, BaseViewHolder> {

    /**
     * 0 shows money with a plus sign and 1 shows money with a minus sign. Any other value shows
     * cashGold with a minus sign.
     */
    private int flag=0;

    public MyWalletAdapter(List<MyIncomeModel> list,int flag) {
        super(R.layout.item_wallet_detail, list);
        this.flag=flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIncomeModel item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, flag==2?item.applyTime:item.createTime);
        if (flag==0){
            // For example, flag 0 with a money of 12.5 shows "+12.5元", and flag 1 shows "-12.5元".
            helper.setText(R.id.tv_money, "+"+item.money+"元");
        }else if (flag==1){
            helper.setText(R.id.tv_money,"-"+item.money+"元");
        }else {
            helper.setText(R.id.tv_money,"-"+item.cashGold+"元");
        }

    }
}

/*
 * Tests the wallet, income, withdrawal, bank-card and membership screens against the shared
 * FriendServer. Most tests seed a Store.User, open MainActivity with it and walk through the Mine
 * tab. They then check both the text on screen and the user's fields in the store. The nested
 * @Implements classes replace PayTask.payV2 and AuthTask.authV2 only in tests that name them in
 * @Config; tests without them expect a failure toast and nothing credited. call() sends single
 * protocol requests straight to the server, which lets tests check ownership, repeat-validation
 * and amount rules that the screens cannot reach.
 */
package com.tornemex.friend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.AddCardActivity;
import com.tornemex.friend.feature.me.MyAccountDetailActivity;
import com.tornemex.friend.feature.me.MyIncomeActivity;
import com.tornemex.friend.feature.me.MyIncomeDetailActivity;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.feature.me.SubVipCenterActivity;
import com.tornemex.friend.feature.me.VipCenterActivity;
import com.tornemex.friend.feature.me.protocol.CashApplyNet;
import com.tornemex.friend.feature.me.protocol.RechargeNet;
import com.tornemex.friend.feature.me.protocol.WxPayNet;
import com.tornemex.friend.protocol.AlipayResult;
import com.tornemex.friend.ui.activity.BindAliActivity;
import com.tornemex.friend.ui.activity.LebiActivity;
import com.tornemex.friend.ui.activity.RechargeActivity;
import com.tornemex.friend.ui.activity.WithDrawActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import server.FriendServer;
import server.Store;

import static com.tornemex.friend.AppRun.envelope;
import static com.tornemex.friend.AppRun.idle;
import static com.tornemex.friend.AppRun.inDialog;
import static com.tornemex.friend.AppRun.mineTab;
import static com.tornemex.friend.AppRun.signIn;
import static com.tornemex.friend.AppRun.tap;
import static com.tornemex.friend.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet (I1-I8) and membership (J1, J2) jobs; payments go through the Alipay stand-in, paid only where a test says so. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** No request of this test is left to answer into the next one. */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }
    /**
     * The same server instance every test uses, so the store keeps users, orders and codes from
     * earlier tests; most tests create a fresh user with AppRun.newUser.
     */
    private final FriendServer mServer = TestServer.get();

    /** Test-side Alipay that completes every payment: status 9000 with the order's own out_trade_no. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) throws Exception {
            // Cuts the biz_content parameter out of the order string with the regex, URL-decodes
            // it and reads out_trade_no from its JSON. For
            // "a=1&biz_content=%7B%22out_trade_no%22%3A%22X%22%7D&c=2" the decoded value is
            // {"out_trade_no":"X"}, so the result names order X, the order the server created.
            String biz = URLDecoder.decode(orderInfo.replaceAll(".*biz_content=([^&]*).*", "$1"), "UTF-8");
            JSONObject response = new JSONObject();
            response.put("out_trade_no", JSON.parseObject(biz).getString("out_trade_no"));
            JSONObject result = new JSONObject();
            result.put("alipay_trade_app_pay_response", response);
            Map<String, String> map = new HashMap<>();
            // The result nests the order id under alipay_trade_app_pay_response, serialised back
            // to a JSON string.
            map.put("resultStatus", "9000");
            map.put("result", result.toJSONString());
            return map;
        }
    }

    /** Test-side Alipay that grants every authorisation. */
    @Implements(AuthTask.class)
    public static class GrantingAlipayAuth {
        @Implementation
        protected Map<String, String> authV2(String authInfo, boolean showLoading) {
            Map<String, String> map = new HashMap<>();
            map.put("resultStatus", "9000");
            // A fixed result in key="value" pairs joined by &; every grant carries the same
            // auth_code.
            map.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"a1b2c3\"");
            return map;
        }
    }

    /** Taps the view with this id and opens the screen the tap started. */
    private static Activity tapAndFollow(Activity activity, int id) {
        tap(activity, id);
        // follow is given the activity whose tap started the next screen.
        return AppRun.follow(activity);
    }

    /** The wallet, reached from the Mine tab. */
    private static MyWalletActivity wallet(Store.User user) throws Exception {
        // Each call goes through AppRun.main and the Mine tab again, so opening the wallet twice,
        // as the Alipay binding test does, starts from a new main screen each time.
        Activity main = AppRun.main(user);
        mineTab(main);
        return (MyWalletActivity) tapAndFollow(main, R.id.rl_account);
    }

    /** The membership screen, reached from the Mine tab. */
    private static VipCenterActivity vipCenter(Store.User user) throws Exception {
        Activity main = AppRun.main(user);
        mineTab(main);
        return (VipCenterActivity) tapAndFollow(main, R.id.rl_vip);
    }

    private static void tapItem(GridView grid, int position) {
        // Builds the tile from the adapter and passes position as both the position and the id. It
        // then idles so that the click's main-looper work has run.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /** The texts of a list's rows, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView list) {
        // Binds each row into a new holder instead of reading the list's laid-out children, so
        // every item the adapter reports is included. TextView texts are joined with " | ", e.g. a
        // row titled 打赏 with amount -30元 gives "打赏 | -30元 | ".
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts(holder.itemView, out);
        }
        return out.toString();
    }

    /**
     * Visits a view before its children, so texts come out in depth-first layout order; a view
     * that is both a TextView and a ViewGroup passes through both branches.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Sends one request through an app protocol class with no screen involved; keysAndValues
     * alternate key and value, as in "goodsId", "2", and AppRun.envelope wraps them.
     */
    private static Response call(com.tornemex.friend.base.BaseProtocol<? extends Response> net, String... keysAndValues) throws Exception {
        return net.loadData(envelope(keysAndValues));
    }

    /**
     * Gives the last order of this user in store.orders iteration order, or null if there is none;
     * tests call it right after creating an order to get its outTradeNo or state.
     */
    private Store.PaymentOrder lastOrder(Store.User user) {
        Store.PaymentOrder last = null;
        synchronized (mServer.store) {
            for (Store.PaymentOrder o : mServer.store.orders.values()) {
                if (o.userId.equals(user.uId)) {
                    last = o;
                }
            }
        }
        return last;
    }

    @Test
    public void walletShowsUsableBalanceIncomeCoinsAndSpending() throws Exception {
        Store.User user = AppRun.newUser();
        // The usable balance is balance minus froze, 120 - 20 = 100, shown as "100元"; income and
        // coins are shown as plain numbers.
        user.balance = 120;
        user.froze = 20;
        user.income = 35;
        user.virtualCoin = 60;
        // A spending record of 30 that the account detail list must show as -30元 under its title.
        mServer.store.addRecord(user.uId, "spend", "打赏", 30);
        MyWalletActivity wallet = wallet(user);
        assertEquals("100元", text(wallet, R.id.tv_balance));
        assertEquals("35", text(wallet, R.id.tv_income));
        assertEquals("60", text(wallet, R.id.tv_lebi));
        GridView products = wallet.findViewById(R.id.gv_product);
        // The product grid has four tiles; tile 1 shows 100元, and buying it in the paid recharge
        // test credits 105 to the balance.
        assertEquals(4, products.getAdapter().getCount());
        View tile = products.getAdapter().getView(1, null, products);
        assertEquals("100元", ((TextView) tile.findViewById(R.id.tv_value)).getText().toString());

        Activity detail = tapAndFollow(wallet, R.id.tv_sure);
        assertEquals(MyAccountDetailActivity.class, detail.getClass());
        String shown = rows((RecyclerView) detail.findViewById(R.id.rv));
        assertTrue(shown, shown.startsWith("打赏 | ") && shown.contains("-30元"));
    }

    @Test
    public void rechargeThatAlipayLeavesUnpaidOrWeChatCannotPayCreditsNothing() throws Exception {
        Store.User user = AppRun.newUser();
        MyWalletActivity wallet = wallet(user);
        // Without the PaidAlipay shadow the payment does not complete, so the failure toast
        // appears and the server order stays "created".
        tapItem((GridView) wallet.findViewById(R.id.gv_product), 1);
        AppRun.waitForToast("支付失败");
        assertEquals("created", lastOrder(user).state);

        // After switching the channel to WeChat, buying still creates an order with channel "wx"
        // but nothing is paid, so the balance stays 0 in the store and on screen.
        tap(wallet, R.id.pay_wx);
        tapItem((GridView) wallet.findViewById(R.id.gv_product), 1);
        AppRun.waitFor(() -> "wx".equals(lastOrder(user).channel));
        assertEquals(0, user.balance);
        assertEquals("0元", text(wallet, R.id.tv_balance));
    }

    @Test
    public void paymentValidationCreditsOnlyTheCallersOwnAlipayOrderOnce() throws Exception {
        Store.User user = AppRun.newUser(), other = AppRun.newUser();
        signIn(other);
        // Creates an order owned by the other user first, so validating it later as user checks
        // that orders are tied to their owner.
        assertEquals(0, call(new RechargeNet(), "goodsId", "2").code);
        String othersOrder = lastOrder(other).outTradeNo;
        signIn(user);
        assertEquals("商品不存在", call(new RechargeNet(), "goodsId", "999").msg);
        assertEquals(0, call(new WxPayNet(), "goodsId", "2").code);
        String wxOrder = lastOrder(user).outTradeNo;
        assertEquals(0, call(new RechargeNet(), "goodsId", "2").code);
        String aliOrder = lastOrder(user).outTradeNo;

        // Validation answers code 1 for a WeChat order, another user's order and an unknown
        // out_trade_no, and the balance stays 0. The caller's own Alipay order is accepted twice
        // with code 0 but credited once: 105, not 210. The other user's balance stays 0.
        assertEquals(1, call(new AlipayResult(), "outTradeNo", wxOrder).code);
        assertEquals(1, call(new AlipayResult(), "outTradeNo", othersOrder).code);
        assertEquals(1, call(new AlipayResult(), "outTradeNo", "20240101000000abc").code);
        assertEquals(0, user.balance);
        assertEquals(0, call(new AlipayResult(), "outTradeNo", aliOrder).code);
        assertEquals(0, call(new AlipayResult(), "outTradeNo", aliOrder).code);
        assertEquals(105, user.balance);
        assertEquals(0, other.balance);

        // For a gold member (level "1", gold valid to 2099), paying for goods 21 leaves vipLevelId
        // at "1" and sets silverLevelValidTime to a yyyy-MM-dd date.
        user.isVip = "1";
        user.vipLevelId = "1";
        user.goldLevelValidTime = "2099-01-01";
        assertEquals(0, call(new RechargeNet(), "goodsId", "21").code);
        assertEquals(0, call(new AlipayResult(), "outTradeNo", lastOrder(user).outTradeNo).code);
        assertEquals("1", user.vipLevelId);
        assertTrue(user.silverLevelValidTime.matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    @Config(shadows = {PaidAlipay.class, GrantingAlipayAuth.class})
    public void rechargePaidThroughAlipayCreditsTheBalance() throws Exception {
        // With both shadows, payV2 reports the order paid; afterwards the server has credited 105,
        // marked the order "paid", and the screen shows "105元".
        Store.User user = AppRun.newUser();
        MyWalletActivity wallet = wallet(user);
        tapItem((GridView) wallet.findViewById(R.id.gv_product), 1);
        AppRun.waitForToast("充值成功");
        assertEquals("105元", text(wallet, R.id.tv_balance));
        assertEquals(105, user.balance);
        assertEquals("paid", lastOrder(user).state);
    }

    @Test
    @Config(shadows = {PaidAlipay.class, GrantingAlipayAuth.class})
    public void coinsPaidThroughAlipayAreCredited() throws Exception {
        Store.User user = AppRun.newUser();
        LebiActivity lebi = (LebiActivity) tapAndFollow(wallet(user), R.id.ll_lebi_detail);
        assertEquals("0", text(lebi, R.id.tv_lebi));
        RecyclerView list = lebi.findViewById(R.id.rv);
        // The first coin package is 60 coins for ￥6, and clicking its tv_money starts the
        // purchase; the coin count moves from 0 to 60 once it is paid.
        assertTrue(rows(list), rows(list).startsWith("60乐币 | ￥6 | "));
        // Clicks tv_money on a holder bound to row 0, the view whose click starts the purchase.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.tv_money).performClick();
        AppRun.waitForToast("充值成功！");
        assertEquals("60", text(lebi, R.id.tv_lebi));
        assertEquals(60, user.virtualCoin);
    }

    @Test
    public void coinPurchaseLeftUnpaidCreditsNothing() throws Exception {
        Store.User user = AppRun.newUser();
        LebiActivity lebi = (LebiActivity) tapAndFollow(wallet(user), R.id.ll_lebi_detail);
        RecyclerView list = lebi.findViewById(R.id.rv);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // Without PaidAlipay the coin purchase fails and virtualCoin stays 0.
        row.itemView.findViewById(R.id.tv_money).performClick();
        AppRun.waitForToast("支付失败！");
        assertEquals(0, user.virtualCoin);
    }

    @Test
    public void incomeAndWithdrawalRecordsShowInTheirTabs() throws Exception {
        Store.User user = AppRun.newUser();
        // Income 200 minus a 50 withdrawal sent through CashApplyNet with cashType "1" leaves 150,
        // which the income detail header shows.
        user.income = 200;
        user.alipayUserId = "2088000000000001";
        mServer.store.addRecord(user.uId, "income", "收到礼物", 30);
        signIn(user);
        assertEquals(0, call(new CashApplyNet(), "userId", user.uId, "gold", "50", "cashType", "1").code);

        final FragmentActivity detail = (FragmentActivity) tapAndFollow(wallet(user), R.id.ll_income_detail);
        assertEquals(MyIncomeDetailActivity.class, detail.getClass());
        assertEquals("150", text(detail, R.id.tv_balance));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 is the income tab; its list shows the seeded 收到礼物 record as +30元.
        String income = rows((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv));
        assertTrue(income, income.startsWith("收到礼物 | ") && income.contains("+30元"));
        pager.setCurrentItem(1);
        idle();
        String cash = "";
        // After switching to page 1, the withdrawal list is found by scanning attached pages for
        // rows starting with 提现, since ViewPager child order need not match page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv);
            if (rv.getAdapter() != null && rows(rv).startsWith("提现")) {
                cash = rows(rv);
            }
        }
        assertTrue(cash, cash.contains("-50元"));
    }

    @Test
    public void alipayAuthorisationThatAlipayRefusesBindsNothing() throws Exception {
        // Without GrantingAlipayAuth the authorisation fails and alipayUserId stays "".
        Store.User user = AppRun.newUser();
        Activity detail = tapAndFollow(wallet(user), R.id.ll_income_detail);
        tap(detail, R.id.rl_bind_ali);
        AppRun.waitForToast("授权失败！");
        assertEquals("", user.alipayUserId);
    }

    @Test
    @Config(shadows = {PaidAlipay.class, GrantingAlipayAuth.class})
    public void alipayAuthorisationGrantedBindsTheAccountShownInLaterSessions() throws Exception {
        // A granted authorisation leads the server to store an Alipay id and a masked nickname. A
        // withdraw screen reached later through a new main screen shows the same nickname, so the
        // binding comes from the server.
        Store.User user = AppRun.newUser();
        Activity withdraw = tapAndFollow(tapAndFollow(wallet(user), R.id.ll_income_detail), R.id.tv_sure);
        tap(withdraw, R.id.ll_has_bind);
        AppRun.waitForToast("授权成功！");
        assertTrue(user.alipayUserId.startsWith("2088"));
        assertEquals(user.aliNickName, text(withdraw, R.id.tv_ali_account));
        assertTrue(user.aliNickName.contains("****"));
        Activity later = tapAndFollow(tapAndFollow(wallet(user), R.id.ll_income_detail), R.id.tv_sure);
        assertEquals(user.aliNickName, text(later, R.id.tv_ali_account));
    }

    @Test
    public void unbindingAlipayAsksForACodeToTheBoundNumber() throws Exception {
        Store.User user = AppRun.newUser();
        user.alipayUserId = "2088000000000001";
        AppRun.main(user);
        Activity bound = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), BindAliActivity.class).putExtra("isBind", true));
        Activity unbind = tapAndFollow(bound, R.id.tv_unbind);
        // Asks for an unbind code, then scans the stored codes under the store's monitor for one
        // sent to the user's phone with type "2".
        tap(unbind, R.id.tv_getCode);
        boolean sent = false;
        synchronized (mServer.store) {
            for (Store.Verification code : mServer.store.codes.values()) {
                sent |= code.phone.equals(user.uTelephone) && "2".equals(code.type);
            }
        }
        assertTrue(sent);
    }

    @Test
    public void withdrawToAlipayTakesTheAmountFromIncome() throws Exception {
        Store.User user = AppRun.newUser();
        user.income = 300;
        user.alipayUserId = "2088000000000001";
        final Activity withdraw = tapAndFollow(tapAndFollow(wallet(user), R.id.ll_income_detail), R.id.tv_sure);
        assertEquals(WithDrawActivity.class, withdraw.getClass());
        EditText money = withdraw.findViewById(R.id.et_money);
        // For 100 the confirm dialog shows 80.00 to be received, 80 of 100. Confirming takes the
        // full 100 from income (300 to 200) and records cashGold 100, and closing the dialog
        // finishes the screen.
        money.setText("100");
        tap(withdraw, R.id.tv_withdraw);
        assertEquals("80.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_withdraw_money)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_withdraw).performClick();
        idle();
        assertEquals(200, user.income);
        assertEquals(100, mServer.store.cashRecords.get(mServer.store.cashRecords.size() - 1).cashGold);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_close).performClick();
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void withdrawChecksTheAmountOnScreenAndOnTheServer() throws Exception {
        Store.User user = AppRun.newUser();
        user.income = 300;
        Activity withdraw = tapAndFollow(tapAndFollow(wallet(user), R.id.ll_income_detail), R.id.tv_sure);
        EditText money = withdraw.findViewById(R.id.et_money);
        // Checks on screen: under 10 is refused when tapped. Typing more than the income shows a
        // toast at once and resets the field to the income, 300, and 600 is capped the same way.
        money.setText("5");
        tap(withdraw, R.id.tv_withdraw);
        assertEquals("提现金额不得少于10", AppRun.toast());
        money.setText("400");
        assertEquals("输入金额超过收入余额", AppRun.toast());
        assertEquals("300", money.getText().toString());
        money.setText("600");
        assertEquals("300", money.getText().toString());

        // A valid amount is still refused by the server while no Alipay account is bound, and
        // income stays at 300.
        money.setText("100");
        tap(withdraw, R.id.tv_withdraw);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_withdraw).performClick();
        AppRun.waitForToast("请先绑定支付宝账号");
        assertEquals(300, user.income);

        user.alipayUserId = "2088000000000001";
        user.income = 1000;
        // Server limits through CashApplyNet: more than 500 in one request, under 10, a userId
        // other than the caller's (code 1), and more than the income (60 > 50). The last leaves
        // income unchanged.
        assertEquals("单笔提现最高500元！", call(new CashApplyNet(), "userId", user.uId, "gold", "600", "cashType", "1").msg);
        assertEquals("提现金额不得少于10", call(new CashApplyNet(), "userId", user.uId, "gold", "9", "cashType", "1").msg);
        assertEquals(1, call(new CashApplyNet(), "userId", "10001", "gold", "100", "cashType", "1").code);
        user.income = 50;
        assertEquals("收入不足，提现失败", call(new CashApplyNet(), "userId", user.uId, "gold", "60", "cashType", "1").msg);
        assertEquals(50, user.income);
    }

    @Test
    public void oldIncomeScreenExchangesIncomeAndWithdrawsToTheBankCard() throws Exception {
        Store.User user = AppRun.newUser();
        // Income 400 is shown with 320元 withdrawable, 80 per cent of it; without a bank card
        // submitting only asks for one.
        user.income = 400;
        AppRun.main(user);
        Activity income = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        assertEquals("400", text(income, R.id.tv_account));
        assertEquals("320元", text(income, R.id.tixian_count));
        tap(income, R.id.btn_submit);
        assertEquals("请绑定银行卡", AppRun.toast());

        // Once a card is stored, the reopened screen masks the name to its last character ("*三")
        // and the number to groups of stars ending in its last three digits ("***333").
        Store.BankCard card = new Store.BankCard();
        card.realName = "张三";
        card.bankCardNumber = "6222000011112222333";
        card.openBank = "中国银行";
        mServer.store.bankCards.put(user.uId, card);
        income = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        assertEquals("中国银行", text(income, R.id.tv_card_name));
        assertEquals("*三  **** **** **** ***333", text(income, R.id.tv_name_and_card_no));
        tap(income, R.id.tv_custom_num);
        com.tornemex.friend.widget.ConfirmDialog dialog = (com.tornemex.friend.widget.ConfirmDialog) ShadowDialog.getLatestDialog();
        // Typing 500 is over the 400 income and brings a toast. 300 is accepted, and the button
        // then reads 240 to withdraw (80% of 300) with 100 left.
        dialog.et_tixian.setText("500");
        idle();
        assertEquals("最大兑换额度是400元", AppRun.toast());
        dialog.et_tixian.setText("300");
        tap(inDialog("确定"));
        assertEquals("提现240元(剩余100元)", text(income, R.id.tv_custom_num));
        // Submitting sends the 300 to the bank card: income falls to 100 and the record's cashType
        // is "0", against "1" for the Alipay requests above.
        tap(income, R.id.btn_submit);
        AppRun.waitForToast("提现申请成功");
        assertEquals(100, user.income);
        assertEquals("0", mServer.store.cashRecords.get(mServer.store.cashRecords.size() - 1).cashType);

        // A new screen with income 100 refuses a withdrawal below 300; after btn_duizuan the
        // submit exchanges the whole 100 of income into balance instead.
        income = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        tap(income, R.id.btn_submit);
        assertEquals("最少提现 300 元", AppRun.toast());
        tap(income, R.id.btn_duizuan);
        tap(income, R.id.btn_submit);
        AppRun.waitForToast("兑换成功");
        assertEquals(0, user.income);
        assertEquals(100, user.balance);
    }

    @Test
    public void oldIncomeScreenSurvivesADotOrAnOverlongAmount() throws Exception {
        Store.User user = AppRun.newUser();
        user.income = 400;
        AppRun.main(user);
        Activity income = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        tap(income, R.id.tv_custom_num);
        com.tornemex.friend.widget.ConfirmDialog dialog = (com.tornemex.friend.widget.ConfirmDialog) ShadowDialog.getLatestDialog();
        // A lone dot and an 11-digit value are typed before a valid 300; the screen ends in the
        // same state as the plain 300 case.
        dialog.et_tixian.setText(".");
        dialog.et_zuan.setText("99999999999");
        dialog.et_tixian.setText("300");
        tap(inDialog("确定"));
        assertEquals("提现240元(剩余100元)", text(income, R.id.tv_custom_num));
    }

    @Test
    public void bankCardIsBoundWithAPhoneCode() throws Exception {
        Store.User user = AppRun.newUser();
        AppRun.main(user);
        Activity add = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class));
        // Submit checks run in order: no bank chosen, then the 17-digit number refused. The
        // dialog's 确定 picks 中国银行, and the 19-digit number with a name goes on to the code dialog.
        tap(add, R.id.btn_submit);
        assertEquals("请选择银行", AppRun.toast());
        tap(add, R.id.tv_select_bank);
        tap(inDialog("确定"));
        assertEquals("中国银行", text(add, R.id.tv_select_bank));
        ((EditText) add.findViewById(R.id.tv_input_bank_no)).setText("62220000111122223");
        tap(add, R.id.btn_submit);
        assertEquals("请填写正确的卡号", AppRun.toast());
        ((EditText) add.findViewById(R.id.tv_input_bank_no)).setText("6222000011112222333");
        ((EditText) add.findViewById(R.id.name)).setText("张三");
        tap(add, R.id.btn_submit);

        // The code dialog is prefilled with the user's phone; the code of type "3" sent to that
        // phone is read from the store and entered to finish the binding.
        com.tornemex.friend.widget.ConfirmDialogByCode dialog = (com.tornemex.friend.widget.ConfirmDialogByCode) ShadowDialog.getLatestDialog();
        assertEquals(user.uTelephone, dialog.et_phone.getText().toString());
        dialog.tv_getCode.performClick();
        String code = null;
        for (Store.Verification v : mServer.store.codes.values()) {
            if (v.phone.equals(user.uTelephone) && "3".equals(v.type)) {
                code = v.code;
            }
        }
        dialog.et_code.setText(code);
        tap(inDialog("确定"));
        AppRun.waitForToast("绑定银行卡成功！");
        assertEquals("6222000011112222333", mServer.store.bankCards.get(user.uId).bankCardNumber);
        assertEquals("中国银行", mServer.store.bankCards.get(user.uId).openBank);
    }

    @Test
    public void membershipCentreShowsTheMembersLevelAndValidity() throws Exception {
        // A gold member (vipLevelId "1" with a gold date) gets the gold privilege line and the
        // validity label, while a new user gets the plain-user line.
        Store.User member = AppRun.newUser();
        member.isVip = "1";
        member.vipLevelId = "1";
        member.goldLevelValidTime = "2030-01-01";
        VipCenterActivity vip = vipCenter(member);
        assertEquals("您已是金级会员，可享金级会员特权", text(vip, R.id.tv_authority));
        assertEquals("金级有效期:2030-01-01", text(vip, R.id.goldLevelValidTime));

        VipCenterActivity plain = vipCenter(AppRun.newUser());
        assertEquals("您还是普通用户，成为会员尊享互动特权", text(plain, R.id.tv_authority));
    }

    @Test
    public void membershipLeftUnpaidStaysUnset() throws Exception {
        Store.User user = AppRun.newUser();
        // ll1 opens the silver screen, and its first grid item leads to payment at 30.00 for one
        // month. Without PaidAlipay the payment fails, isVip stays "0" and vipLevelId stays "".
        Activity sub = tapAndFollow(vipCenter(user), R.id.ll1);
        assertEquals(SubVipCenterActivity.class, sub.getClass());
        assertEquals("银级会员", text(sub, R.id.tv_title));
        tapItem((GridView) sub.findViewById(R.id.gv_vip), 0);
        Activity pay = AppRun.follow(sub);
        assertEquals(RechargeActivity.class, pay.getClass());
        assertEquals("银级会员1个月", text(pay, R.id.tv_name));
        assertEquals("30.00", text(pay, R.id.tv_money));
        assertEquals("1个月", text(pay, R.id.tv_diamond));
        tap(pay, R.id.pay_now);
        AppRun.waitForToast("支付失败");
        assertEquals("0", user.isVip);
        assertEquals("", user.vipLevelId);
    }

    @Test
    @Config(shadows = {PaidAlipay.class, GrantingAlipayAuth.class})
    public void goldMembershipPaidThroughAlipayIsSet() throws Exception {
        Store.User user = AppRun.newUser();
        // ll2 opens the gold screen; grid item 1, paid through PaidAlipay, sets isVip and
        // vipLevelId to "1" and finishes the payment screen.
        Activity sub = tapAndFollow(vipCenter(user), R.id.ll2);
        assertEquals("金级会员", text(sub, R.id.tv_title));
        tapItem((GridView) sub.findViewById(R.id.gv_vip), 1);
        Activity pay = AppRun.follow(sub);
        tap(pay, R.id.pay_now);
        AppRun.waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals("1", user.isVip);
        assertEquals("1", user.vipLevelId);
        // The gold validity is expected three months from today in yyyy-MM-dd form, worked out
        // here with Calendar.
        java.util.Calendar in3Months = java.util.Calendar.getInstance();
        in3Months.add(java.util.Calendar.MONTH, 3);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(in3Months.getTime()), user.goldLevelValidTime);
    }
}

// Backend replacement (stubs/server): module "wallet" — account, records, withdrawals, bank card, products, Alipay and WeChat orders.
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Amounts are whole 元. Nothing here can see Alipay or WeChat: an order is credited only through
 * /alipay/validatePaymentResult, with the out_trade_no that a completed Alipay payment hands back to
 * the app (it is random and travels only inside the order string given to Alipay), for the caller's
 * own Alipay order, once. WeChat orders are never credited here.
 */
public class WalletModule {
    private static final String ALI_APP_ID = "2021000000000000";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private final Store mStore;

    public WalletModule(Store store) {
        mStore = store;
    }

    public void register(Map<String, FriendServer.Handler> handlers) {
        handlers.put("/me/getAccountInfo", this::getAccountInfo);
        handlers.put("/me/getAccountRecord", call -> records(call, "spend"));
        handlers.put("/me/getIncomeRecord", call -> records(call, "income"));
        handlers.put("/me/getCashRecord", this::getCashRecord);
        handlers.put("/me/cashApply", this::cashApply);
        handlers.put("/me/goldExchangeDiamond", this::goldExchangeDiamond);
        handlers.put("/me/updateBankCard", this::updateBankCard);
        handlers.put("/product/getProductList", this::getProductList);
        handlers.put("/alipay/recharge", this::aliRecharge);
        handlers.put("/alipay/validatePaymentResult", this::validatePaymentResult);
        handlers.put("/wxpay/recharge", this::wxRecharge);
        handlers.put("/alipay/alipayAuth", this::alipayAuth);
        handlers.put("/alipay/alipayAuthRedirect", this::alipayAuthRedirect);
    }

    private FriendServer.Reply getAccountInfo(FriendServer.Call call) {
        Store.User u = mStore.caller(call, "userId");
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        synchronized (mStore) {
            JSONObject o = new JSONObject();
            o.put("balance", u.balance);
            o.put("froze", u.froze);
            o.put("income", u.income);
            o.put("virtualCoin", u.virtualCoin);
            Store.BankCard card = mStore.bankCards.get(u.uId);
            o.put("bankCardNumber", card == null ? "" : card.bankCardNumber);
            o.put("realName", card == null ? "" : card.realName);
            o.put("openBank", card == null ? "" : card.openBank);
            return FriendServer.Reply.ok(o);
        }
    }

    /** The caller's wallet records of one kind, newest first. */
    private FriendServer.Reply records(FriendServer.Call call, String kind) {
        Store.User u = mStore.caller(call, "userId");
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.WalletRecord r : mStore.walletRecords) {
                if (r.userId.equals(u.uId) && r.kind.equals(kind)) {
                    JSONObject o = new JSONObject();
                    o.put("title", r.title);
                    o.put("money", String.valueOf(r.money));
                    o.put("createTime", Store.time(r.createTime));
                    rows.add(0, o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    private FriendServer.Reply getCashRecord(FriendServer.Call call) {
        Store.User u = mStore.caller(call, "userId");
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        synchronized (mStore) {
            for (Store.CashRecord r : mStore.cashRecords) {
                if (r.userId.equals(u.uId)) {
                    JSONObject o = new JSONObject();
                    o.put("title", r.title);
                    o.put("cashGold", String.valueOf(r.cashGold));
                    o.put("applyTime", Store.time(r.applyTime));
                    o.put("cashType", r.cashType);
                    o.put("status", r.status);
                    rows.add(0, o);
                }
            }
        }
        return FriendServer.Reply.page(rows, call);
    }

    /** Income to Alipay (cashType "1": 10..500, a bound account) or to the bank card (no cashType: from 300, a card). */
    private FriendServer.Reply cashApply(FriendServer.Call call) {
        Store.User u = mStore.caller(call, "userId");
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        boolean alipay = "1".equals(call.str("cashType"));
        int gold = call.num("gold", 0);
        synchronized (mStore) {
            if (alipay && gold < 10) {
                return FriendServer.Reply.fail("提现金额不得少于10");
            }
            if (alipay && gold > 500) {
                return FriendServer.Reply.fail("单笔提现最高500元！");
            }
            if (!alipay && gold < 300) {
                return FriendServer.Reply.fail("最少提现 300 元");
            }
            if (gold > u.income) {
                return FriendServer.Reply.fail("收入不足，提现失败");
            }
            if (alipay && u.alipayUserId.isEmpty()) {
                return FriendServer.Reply.fail("请先绑定支付宝账号");
            }
            if (!alipay && mStore.bankCards.get(u.uId) == null) {
                return FriendServer.Reply.fail("请绑定银行卡");
            }
            u.income -= gold;
            Store.CashRecord r = new Store.CashRecord();
            r.id = mStore.nextId();
            r.userId = u.uId;
            r.cashGold = gold;
            r.cashType = alipay ? "1" : "0";
            r.applyTime = System.currentTimeMillis();
            mStore.cashRecords.add(r);
        }
        return FriendServer.Reply.ok(null);
    }

    /** Income into balance: 90 % plus a 10 % bonus, so the whole amount. */
    private FriendServer.Reply goldExchangeDiamond(FriendServer.Call call) {
        Store.User u = mStore.caller(call, "userId");
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        int gold = call.num("gold", 0);
        synchronized (mStore) {
            if (gold <= 0 || gold > u.income) {
                return FriendServer.Reply.fail("最大兑换额度是" + u.income + "元");
            }
            u.income -= gold;
            u.balance += gold;
            mStore.addRecord(u.uId, "exchange", "收益兑换余额", gold);
        }
        return FriendServer.Reply.ok(null);
    }

    /** Binds (or replaces) the card once the code sent for type 3 is given back. */
    private FriendServer.Reply updateBankCard(FriendServer.Call call) {
        Store.User u = mStore.caller(call, "userId");
        if (u == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        String number = call.str("bankCardNumber"), name = call.str("realName"), bank = call.str("openBank");
        if (bank == null) {
            return FriendServer.Reply.fail("请选择银行");
        }
        if (number == null || !number.matches("\\d{16}|\\d{18,19}")) {
            return FriendServer.Reply.fail("请填写正确的卡号");
        }
        if (name == null) {
            return FriendServer.Reply.fail("请填写持卡人真实姓名");
        }
        synchronized (mStore) {
            Store.Verification v = call.str("sessionId") == null ? null : mStore.codes.get(call.str("sessionId"));
            if (v == null || !mStore.useCode(v.sessionId, v.phone, "3", call.str("code"))) {
                return FriendServer.Reply.fail("验证码错误");
            }
            Store.BankCard card = new Store.BankCard();
            card.realName = name;
            card.bankCardNumber = number;
            card.openBank = bank;
            mStore.bankCards.put(u.uId, card);
        }
        return FriendServer.Reply.ok(null);
    }

    private FriendServer.Reply getProductList(FriendServer.Call call) {
        int type = call.num("type", 0);
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : mStore.products) {
            if (p.type == type) {
                list.add(p);
            }
        }
        return FriendServer.Reply.ok(list);
    }

    /** A new order of the caller for goodsId, or (type "1") for a top-up of totalMoney 元. */
    private Store.PaymentOrder order(FriendServer.Call call, String channel) {
        Store.User u = mStore.users.get(call.userId);
        Store.PaymentOrder o = new Store.PaymentOrder();
        o.productId = call.num("goodsId", 0);
        if (u == null || (o.productId == 0 ? !"1".equals(call.str("type")) || call.num("totalMoney", 0) <= 0 : product(o.productId) == null)) {
            return null;
        }
        o.amount = o.productId == 0 ? call.num("totalMoney", 0) : 0;
        o.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        o.userId = u.uId;
        o.channel = channel;
        o.createTime = System.currentTimeMillis();
        synchronized (mStore) {
            mStore.orders.put(o.outTradeNo, o);
        }
        return o;
    }

    private Store.Product product(int productId) {
        for (Store.Product p : mStore.products) {
            if (p.productId == productId) {
                return p;
            }
        }
        return null;
    }

    /** The Alipay order string that PayTask.payV2 takes; its biz_content carries out_trade_no. */
    private FriendServer.Reply aliRecharge(FriendServer.Call call) {
        Store.PaymentOrder o = order(call, "alipay");
        if (o == null) {
            return FriendServer.Reply.fail("商品不存在");
        }
        Store.Product p = product(o.productId);
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", o.outTradeNo);
        biz.put("total_amount", String.format("%.2f", p == null ? (double) o.amount : p.priceCny));
        biz.put("subject", p == null ? "充值" + o.amount + "元" : p.titile);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=" + ALI_APP_ID + "&biz_content=" + encode(biz.toJSONString()) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + encode(Store.time(o.createTime)) + "&version=1.0";
        // The sign is a Base64 SHA-256 digest of the unsigned string. Alipay's RSA2 sign type
        // instead means an RSA signature made with the merchant's private key, which Alipay checks
        // against the registered public key, so Alipay would reject this string.
        return FriendServer.Reply.ok(content + "&sign=" + encode(digest(content)));
    }

    /** Credits the caller's own Alipay order named by the payment's out_trade_no; the first call fulfils it. */
    private FriendServer.Reply validatePaymentResult(FriendServer.Call call) {
        String outTradeNo = call.str("outTradeNo");
        synchronized (mStore) {
            Store.PaymentOrder o = outTradeNo == null ? null : mStore.orders.get(outTradeNo);
            if (o == null || !"alipay".equals(o.channel) || !o.userId.equals(call.userId)) {
                return FriendServer.Reply.fail("订单不存在");
            }
            if ("created".equals(o.state)) {
                o.state = "paid";
                fulfil(mStore.users.get(o.userId), o);
            }
        }
        return FriendServer.Reply.ok(null);
    }

    private void fulfil(Store.User u, Store.PaymentOrder o) {
        Store.Product p = product(o.productId);
        if (p == null || p.type == 1) {
            long money = p == null ? o.amount : p.value + p.giftValue;
            u.balance += money;
            mStore.addRecord(u.uId, "recharge", "充值", money);
        } else if (p.type == 5) {
            u.virtualCoin += p.value;
        } else {
            boolean gold = p.type == 2;
            String until = extend(gold ? u.goldLevelValidTime : u.silverLevelValidTime, p.value);
            if (gold) {
                u.goldLevelValidTime = until;
            } else {
                u.silverLevelValidTime = until;
            }
            u.isVip = "1";
            u.vipLevelId = gold || after(u.goldLevelValidTime, new Date()) ? "1" : "2";
            mStore.addNotice(u.uId, "system", 4, (gold ? "金级" : "银级") + "会员开通成功",
                    "您已成为" + (gold ? "金级" : "银级") + "会员，有效期至" + until, 0);
        }
    }

    /** A validity date "yyyy-MM-dd" moved on by months from itself or from today, whichever is later. */
    private static String extend(String validTime, int months) {
        Calendar c = Calendar.getInstance();
        if (after(validTime, c.getTime())) {
            c.setTime(parse(validTime));
        }
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static boolean after(String validTime, Date date) {
        return !validTime.isEmpty() && parse(validTime).after(date);
    }

    private static Date parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of a WeChat PayReq; WeChat pays nothing here, so such an order stays unpaid. */
    private FriendServer.Reply wxRecharge(FriendServer.Call call) {
        Store.PaymentOrder o = order(call, "wx");
        if (o == null) {
            return FriendServer.Reply.fail("商品不存在");
        }
        JSONObject r = new JSONObject();
        r.put("appid", WX_APP_ID);
        // partnerid is a fixed value here. In WeChat Pay it is the merchant number the merchant
        // was issued.
        r.put("partnerid", "1900000109");
        // prepayid is built locally from out_trade_no. WeChat Pay issues prepay_id only from its
        // own unified-order request.
        r.put("prepayid", "wx" + o.outTradeNo);
        r.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        r.put("timestamp", String.valueOf(o.createTime / 1000));
        // The sign is a SHA-256 digest of these fields as JSON, and no package field is sent. A
        // WeChat Pay PayReq carries package "Sign=WXPay" and is signed over its sorted key=value
        // pairs together with the merchant's API key.
        r.put("sign", digest(r.toJSONString()));
        return FriendServer.Reply.ok(r);
    }

    /** The auth-info string for AuthTask.authV2; the caller may then be redirected back once. */
    private FriendServer.Reply alipayAuth(FriendServer.Call call) {
        if (mStore.users.get(call.userId) == null) {
            return FriendServer.Reply.fail("用户不存在");
        }
        synchronized (mStore) {
            mStore.aliAuthPending.add(call.userId);
        }
        String content = "apiname=com.alipay.account.auth&app_id=" + ALI_APP_ID + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&sign_type=RSA2&target_id=" + UUID.randomUUID().toString().replace("-", "");
        // This is signed the same way as the Alipay order string, with a plain digest rather than
        // the RSA2 signature that sign_type names.
        return FriendServer.Reply.ok(content + "&sign=" + encode(digest(content)));
    }

    /** Binds the Alipay account of an auth code to a caller who asked for the authorisation. */
    private FriendServer.Reply alipayAuthRedirect(FriendServer.Call call) {
        String code = call.str("authCode");
        synchronized (mStore) {
            Store.User u = mStore.users.get(call.userId);
            if (u == null || code == null || !mStore.aliAuthPending.remove(u.uId)) {
                return FriendServer.Reply.fail("授权失败！");
            }
            // The Alipay user id comes from the auth code's hash, and Alipay is never contacted.
            // With Alipay, the auth code is exchanged through its OAuth token call for the real
            // user id.
            u.alipayUserId = "2088" + String.format("%012d", Math.abs((long) code.hashCode()));
            // The nickname is the caller's masked telephone, not the Alipay profile name that
            // Alipay's user-info call would return.
            u.aliNickName = u.uTelephone.substring(0, 3) + "****" + u.uTelephone.substring(7);
            JSONObject o = new JSONObject();
            o.put("aliNickName", u.aliNickName);
            o.put("aliAvatar", u.aliAvatar);
            return FriendServer.Reply.ok(o);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

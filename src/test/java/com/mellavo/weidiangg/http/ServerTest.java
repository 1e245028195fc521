/*
 * Sends the app's own request classes through HttpManager to the StubServer that ServerRule
 * starts, and waits for each answer on a ServerRule.Result. The helpers login, order, pay and
 * balance each build one request. The tests chain them, so the user id and session id from login
 * are sent with every later call. The server's store is then read back to check paging totals and
 * the wallet balance after payments.
 */
package com.mellavo.weidiangg.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.entry.api.GetUserApi;
import com.mellavo.weidiangg.entry.api.LoginApi;
import com.mellavo.weidiangg.entry.api.ProductListApi;
import com.mellavo.weidiangg.entry.api.PutUserOrderApi;
import com.mellavo.weidiangg.entry.api.UserPayOrderApi;
import com.mellavo.weidiangg.http.ServerRule.Result;
import com.pelvano.ymhttp.exception.HttpTimeException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own requests (entry.api through HttpManager) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Result ends with the user in data when the server accepts, or with the failure in error when
     * it refuses.
     */
    private Result<UserInfo> login(String pass) throws InterruptedException {
        Result<UserInfo> result = new Result<>();
        LoginApi api = new LoginApi(result, rule.activity);
        api.setName("13800000000");
        api.setPass(pass);
        return rule.call(api, result);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws InterruptedException {
        Result<UserInfo> refused = login("654321");
        assertNull(refused.data);
        // A refusal reaches onError as an HttpTimeException, and its message carries the server's
        // own text, here the word for password.
        assertTrue(refused.error instanceof HttpTimeException);
        assertTrue(refused.error.getMessage().contains("密码"));

        // The right password gives user 1 with a session id, which order, pay and balance send
        // along.
        UserInfo user = login("123456").data;
        assertEquals(1L, (long) user.getId());
        assertNotNull(user.getSessionId());
    }

    @Test
    public void productSearchIsPaged() throws InterruptedException {
        Set<Long> seen = new HashSet<>();
        int total = 0;
        // The loop has no upper bound. It pages in fives until the first page that comes back as
        // an error instead of data, and that error must carry code -1.
        for (int pageNo = 1; ; pageNo++) {
            Result<List<ProductInfo>> page = new Result<>();
            ProductListApi api = new ProductListApi(page, rule.activity);
            api.setPageNo(pageNo);
            api.setRow(5);
            rule.call(api, page);
            if (page.data == null) {
                assertEquals(-1, ((HttpTimeException) page.error).getCode());
                break;
            }
            assertTrue(page.data.size() <= 5);
            for (ProductInfo info : page.data) {
                // Set.add returns false for an id already seen, so any product repeated across
                // pages fails the test here.
                assertTrue("a product on two pages", seen.add(info.getId()));
            }
            total += page.data.size();
        }
        // The page sizes must add up to the products table, so paging neither drops nor repeats
        // rows. For example, 12 products would give pages of 5, 5 and 2, then the -1 error.
        assertEquals(rule.server.store().table("products").size(), total);
    }

    private UserOrder order(UserInfo user, double money) throws InterruptedException {
        Result<UserOrder> result = new Result<>();
        PutUserOrderApi api = new PutUserOrderApi(result, rule.activity);
        api.setUserId(user.getId());
        api.setSessionId(user.getSessionId());
        // The single cart line is priced at the order's money, so the line and the total agree.
        api.setContent("[{\"id\":101,\"goodId\":0,\"carCount\":1,\"name\":\"t\",\"price\":" + money + "}]");
        api.setUserName("张三");
        api.setUserPhone("13900000000");
        api.setUserAddr("杭州");
        api.setMoney(money);
        api.setShopId(1);
        return rule.call(api, result).data;
    }

    private Result<Object> pay(UserInfo user, UserOrder order) throws InterruptedException {
        Result<Object> result = new Result<>();
        UserPayOrderApi api = new UserPayOrderApi(result, rule.activity);
        api.setUserId(user.getId());
        api.setSessionId(user.getSessionId());
        api.setOrderId(order.getId());
        return rule.call(api, result);
    }

    /**
     * Asks the server afresh, so the balance reflects payments made after login rather than the
     * login answer.
     */
    private double balance(UserInfo user) throws InterruptedException {
        Result<UserInfo> result = new Result<>();
        GetUserApi api = new GetUserApi(result, rule.activity);
        api.setUserId(user.getId());
        api.setSessionId(user.getSessionId());
        return rule.call(api, result).data.getMoney();
    }

    @Test
    public void orderIsPaidFromTheWalletUnlessTheBalanceIsShort() throws InterruptedException {
        UserInfo user = login("123456").data;
        double before = balance(user);

        UserOrder cheap = order(user, 30);
        // A freshly submitted order carries status 0 before it is paid.
        assertEquals(0, cheap.getOrderStatus());
        assertNull(pay(user, cheap).error);
        assertEquals(before - 30, balance(user), 1e-9);

        // This order costs the whole starting balance, but 30 has already been spent. Paying is
        // refused with the insufficient-balance message, and the balance stays at before - 30.
        UserOrder dear = order(user, before);
        Result<Object> refused = pay(user, dear);
        assertTrue(refused.error.getMessage().contains("余额不足"));
        assertEquals(before - 30, balance(user), 1e-9);
    }
}

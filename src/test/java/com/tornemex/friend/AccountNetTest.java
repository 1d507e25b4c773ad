/*
 * Calls the app's Net classes directly with request bodies from AppRun.envelope, with no screens,
 * to check how the server answers register, code, login and token requests. A code of 0 means
 * success and 1 a refusal; codes are read from mServer.store by session id in place of an SMS.
 */
package com.tornemex.friend;

import com.alibaba.fastjson.JSON;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.LoginBean;
import com.tornemex.friend.protocol.GetTokenNet;
import com.tornemex.friend.protocol.GetVerificationNet;
import com.tornemex.friend.protocol.LoginNet;
import com.tornemex.friend.protocol.SimplyRegisterNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FriendServer;

import static com.tornemex.friend.AppRun.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The network layer: the app's own Net classes through NetWorkUtil's envelope against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountNetTest {
    private final FriendServer mServer = TestServer.get();

    /**
     * Asks for a code of the given purpose, fails with the server's message unless the reply code
     * is 0, and returns the sessionId that keys the code in store.codes.
     */
    private String requestCode(String phone, String type) throws Exception {
        Response reply = new GetVerificationNet().loadData(envelope("userName", phone, "type", type));
        assertEquals(reply.msg, 0, reply.code);
        return JSON.parseObject(reply.data).getString("sessionId");
    }

    @Test
    public void registersAPhoneAndLogsInWithIt() throws Exception {
        // A random eleven-digit "139" number, so the phone starts unregistered.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        String session = requestCode(phone, Constants.CODE_TYPE_REGISTER);
        // A wrong code is refused with code 1 before the right one registers the phone and returns
        // its uId.
        Response wrongCode = new SimplyRegisterNet().loadData(envelope("userName", phone, "password", "secret1", "code", "x", "sessionId", session));
        assertEquals(1, wrongCode.code);
        Response registered = new SimplyRegisterNet().loadData(envelope("userName", phone, "password", "secret1",
                "code", mServer.store.codes.get(session).code, "sessionId", session));
        assertEquals(registered.msg, 0, registered.code);
        String uId = JSON.parseObject(registered.data).getString("uId");

        // Asking again for a register code on this phone gets the already-registered message.
        Response again = new GetVerificationNet().loadData(envelope("userName", phone, "type", Constants.CODE_TYPE_REGISTER));
        assertEquals("您的手机号码已注册!", again.msg);

        // Login type "1" takes a password; type "0" below takes a session id and a code instead.
        LoginBean wrongPassword = new LoginNet().loadData(envelope("userName", phone, "password", "secret2", "type", "1"));
        assertEquals(1, wrongPassword.code);
        assertFalse(wrongPassword.msg.isEmpty());
        LoginBean login = new LoginNet().loadData(envelope("userName", phone, "password", "secret1", "type", "1"));
        assertEquals(0, login.code);
        assertEquals(uId, JSON.parseObject(login.data).getString("uId"));

        String loginSession = requestCode(phone, Constants.CODE_TYPE_LOGIN);
        LoginBean byWrongCode = new LoginNet().loadData(envelope("userName", phone, "type", "0", "sessionId", loginSession, "code", "000000x"));
        assertEquals(1, byWrongCode.code);
        assertFalse(byWrongCode.msg.isEmpty());
        LoginBean byCode = new LoginNet().loadData(envelope("userName", phone, "type", "0", "sessionId", loginSession,
                "code", mServer.store.codes.get(loginSession).code));
        assertEquals(0, byCode.code);

        // The token for a user id has the form "rt-" plus that id.
        BaseCodeDataBean token = new GetTokenNet().loadData(envelope("userId", uId, "type", "1"));
        assertEquals("rt-" + uId, JSON.parseObject(token.data).getString("token"));
    }
}

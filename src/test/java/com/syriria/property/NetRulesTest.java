/*
 * Drives NetUtils.enqueue with stub calls and one real request, and records in got what reaches
 * the ResponseCallBack, so each test can check how a reply is routed. Reply answers synchronously
 * inside enqueue. run binds each reply to a live screen from screen(). expect compares got and
 * then clears it, so the tests alternate run and expect. Dialogs raised by the routing are read
 * back through phone.
 */
package com.syriria.property;

import android.app.Activity;

import com.syriria.property.net.BaseModel;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.login.GuideActivity;
import com.syriria.property.ui.login.LoginActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** NetUtils / NetRequestCallback: how a reply's HTTP status, status flag and code are routed. */
public class NetRulesTest extends JobTest {

    /** What reached the caller: "ok <msg>", "fail", or nothing. */
    private final List<String> got = new ArrayList<>();

    /**
     * Launching and waiting for GuideActivity gives NetUtils a running Activity, which the tests
     * later finish or prompt on.
     */
    private Activity screen() {
        phone.launch();
        await(() -> phone.top() instanceof GuideActivity);
        return phone.top();
    }

    /**
     * Success records "ok " plus the model's msg and failure records "fail", so each outcome
     * leaves exactly one entry.
     */
    private void run(Activity on, Call<BaseModel> call) {
        new NetUtils<BaseModel>(on).enqueue(call, new ResponseCallBack<BaseModel>() {
            @Override
            public void onResponseCallback(BaseModel m) {
                got.add("ok " + m.msg);
            }

            @Override
            public void onFailureCallback() {
                got.add("fail");
            }
        });
        phone.step(0);
    }

    /** Passwords travel in the form body, not in the address that servers and proxies log. */
    @Test
    public void passwordsGoInTheBodyAndNotInTheAddress() throws IOException {
        // The old and new passwords both contain "secret". The calls are only built and never
        // sent, because request() already exposes the URL and the body.
        for (Call<?> call : Arrays.asList(NetworkRequest.getInstance().resetPassword("old-secret", "new-secret"),
                NetworkRequest.getInstance().forgetPassword("13800138003", "123456", "new-secret"))) {
            Request request = call.request();
            assertFalse(request.url().toString(), request.url().toString().contains("secret"));
            Buffer body = new Buffer();
            // The body is written into an okio Buffer and read back as UTF-8 to find the new
            // password among the form fields.
            request.body().writeTo(body);
            assertTrue(body.readUtf8().contains("new-secret"));
        }
    }

    private static BaseModel model(boolean status, int code, String msg) {
        BaseModel m = new BaseModel();
        m.status = status;
        m.code = code;
        m.msg = msg;
        return m;
    }

    /**
     * Compares, in order, everything recorded since the last expect and then clears it. With no
     * arguments it asserts that nothing reached the caller.
     */
    private void expect(String... seen) {
        assertEquals(java.util.Arrays.asList(seen), got);
        got.clear();
    }

    @Test
    public void statusFalseNullBodiesAndNetworkErrorsFailWhileCodesReachTheCaller() {
        Activity on = screen();
        // A true status passes the model on whatever its code is. Codes 0, 1, and 2 with an
        // ordinary message all reach onResponseCallback with their msg.
        run(on, new Reply(Response.success(model(true, 0, "成功"))));
        expect("ok 成功");
        run(on, new Reply(Response.success(model(true, 1, "用户名或密码错误"))));
        expect("ok 用户名或密码错误");
        // A false status fails even with code 0. An HTTP 500 fails too, and so does a null
        // response, which Reply turns into an IOException.
        run(on, new Reply(Response.success(model(false, 0, "成功"))));
        expect("fail");
        run(on, new Reply(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        expect("fail");
        run(on, new Reply(null));
        expect("fail");
        run(on, new Reply(Response.success(model(true, 2, "参数错误"))));
        expect("ok 参数错误");
        assertNull(phone.dialog());
    }

    @Test
    public void http401AndTheSessionMessagesOfCode2BringTheLoginPrompt() {
        // Code 2 with either session message reaches neither callback. Instead it shows a dialog
        // titled 提示 that carries that message, and its 登录 button opens LoginActivity.
        for (String msg : new String[]{"会话失效，请重新登录", "禁止访问，会话无效，请重新登录"}) {
            Activity on = screen();
            run(on, new Reply(Response.success(model(true, 2, msg))));
            expect();
            assertTrue(phone.describe().contains("提示") && phone.describe().contains(msg));
            phone.clickText("登录");
            await(() -> phone.top() instanceof LoginActivity);
            phone.close();
        }
        // A real call refused by the server (no session) gives HTTP 401.
        Activity on = screen();
        // The raw ResponseCallBack receives Object. This reply travels over the network, so the
        // test waits for the dialog rather than relying on run's stepping.
        new NetUtils<BaseObjectModel<Object>>(on).enqueue(NetworkRequest.getInstance().getUser(), new ResponseCallBack() {
            @Override
            public void onResponseCallback(Object o) {
                got.add("ok");
            }

            @Override
            public void onFailureCallback() {
                got.add("fail");
            }
        });
        await(() -> phone.dialog() != null);
        // HTTP 401 also reaches neither callback, and its prompt shows its own fixed message.
        expect();
        assertTrue(phone.describe().contains("提示") && phone.describe().contains("登录失效，请重新登录"));
    }

    @Test
    public void repliesForAClosingScreenAreDropped() {
        Activity on = screen();
        // Once the screen is finished, both a success and a network error must be dropped.
        on.finish();
        run(on, new Reply(Response.success(model(true, 0, "成功"))));
        run(on, new Reply(null));
        expect();
    }

    /** A call that answers at once with the given response, or with a network error when it is null. */
    private static class Reply implements Call<BaseModel> {
        private final Response<BaseModel> response;
        private boolean executed;

        Reply(Response<BaseModel> response) {
            this.response = response;
        }

        @Override
        public void enqueue(Callback<BaseModel> callback) {
            // Marks the call as executed and answers before enqueue returns.
            executed = true;
            if (response == null) {
                callback.onFailure(this, new IOException("network unreachable"));
            } else {
                callback.onResponse(this, response);
            }
        }

        @Override
        public Response<BaseModel> execute() {
            // Only asynchronous use is supported.
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call<BaseModel> clone() {
            return new Reply(response);
        }

        @Override
        public okhttp3.Request request() {
            return new okhttp3.Request.Builder().url("http://localhost/").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}

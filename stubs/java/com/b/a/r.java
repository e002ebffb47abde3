// Stand-in for the HTTP client as the app calls it: hands on to OkHttp 2.7.5.
package com.b.a;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class r {

    private final OkHttpClient client = new OkHttpClient();

    /** Connect timeout. */
    public void a(long timeout, TimeUnit unit) {
        client.setConnectTimeout(timeout, unit);
    }

    /** Read timeout. */
    public void b(long timeout, TimeUnit unit) {
        client.setReadTimeout(timeout, unit);
    }

    public Call a(t request) {
        return new Call(client.newCall(request.request));
    }

    public static class Call {
        private final com.squareup.okhttp.Call call;

        Call(com.squareup.okhttp.Call call) {
            this.call = call;
        }

        /** Executes the call. */
        public Response a() throws IOException {
            return new Response(call.execute());
        }
    }

    public static class Response {
        private final com.squareup.okhttp.Response response;

        Response(com.squareup.okhttp.Response response) {
            this.response = response;
        }

        /** The body. */
        public Body f() {
            return new Body(response.body());
        }
    }

    public static class Body {
        private final com.squareup.okhttp.ResponseBody body;

        Body(com.squareup.okhttp.ResponseBody body) {
            this.body = body;
        }

        /** The body as text. */
        public String e() throws IOException {
            return body.string();
        }
    }
}

// Stand-in for the HTTP client's request and its builder: hands on to OkHttp 2.7.5's.
package com.b.a;

import com.squareup.okhttp.Request;

public class t {

    final Request request;

    t(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        /** The URL. */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** Builds the request. */
        public t a() {
            return new t(builder.build());
        }
    }
}

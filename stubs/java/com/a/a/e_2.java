// Stand-in for the image loader as the app calls it: hands on to Picasso 2.5.2.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class e_2 {

    private final Picasso picasso;

    private e_2(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader for this context. */
    public static e_2 b(Context context) {
        return new e_2(Picasso.with(context));
    }

    /** Starts a load of the image at the URL. */
    public Load a(String url) {
        return new Load(picasso.load(url));
    }

    public static class Load {
        private final RequestCreator request;

        Load(RequestCreator request) {
            this.request = request;
        }

        /** The placeholder shown until the image loads. */
        public Load a(int placeholderId) {
            request.placeholder(placeholderId);
            return this;
        }

        /** Loads into the view. */
        public void a(ImageView view) {
            request.into(view);
        }
    }
}

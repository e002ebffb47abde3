// Stand-in for the support library's AlertDialog under its other name; its builder is
// AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class d {

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }
    }
}

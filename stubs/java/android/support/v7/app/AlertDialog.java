// Stand-in for the support library's AlertDialog (no registry here serves it): its builder hands
// on to the framework's AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder a(CharSequence title) {
            setTitle(title);
            return this;
        }

        public Builder a(int iconId) {
            setIcon(iconId);
            return this;
        }

        public Builder b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public Builder a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        public android.app.AlertDialog c() {
            return show();
        }
    }
}

/*
 * Stand-in for EasyPermissions 0.x's AppSettingsDialog (not the real library): an AlertDialog
 * whose positive button opens this app's system settings screen (startActivityForResult with the
 * request code); the negative button calls its listener, if any.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final Builder b;

    private AppSettingsDialog(Builder builder) {
        b = builder;
    }

    public void show() {
        // Unset title or button texts are passed on as null, so a button without text is not
        // shown, whereas the library falls back to the platform OK and Cancel texts; an unset
        // request code stays 0 here instead of the library's own default settings request code.
        new AlertDialog.Builder(b.activity).setTitle(b.title).setMessage(b.rationale)
                .setPositiveButton(b.positive, (d, w) -> b.activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", b.activity.getPackageName(), null)), b.requestCode))
                .setNegativeButton(b.negative, b.negativeListener)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final String rationale;
        private String title;
        private String positive;
        private String negative;
        private DialogInterface.OnClickListener negativeListener;
        private int requestCode;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positive = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}

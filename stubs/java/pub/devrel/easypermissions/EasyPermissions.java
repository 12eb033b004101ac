// Stand-in for pub.devrel:easypermissions (served, but built on AndroidX, whose resources cannot be
// merged with the support library's): checks and asks for runtime permissions with the support
// library's ContextCompat and ActivityCompat.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /** True when every permission is granted (always before Android 6, where grants are at install). */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions not yet granted. When the system says the user should be
     * told why first, the rationale is shown in a dialog and the request follows its OK button.
     * The answer reaches the activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(final Activity host, String rationale, final int requestCode,
                                          String... perms) {
        final List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String perm : perms) {
            if (!hasPermissions(host, perm)) {
                missing.add(perm);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        final String[] ask = missing.toArray(new String[0]);
        if (!explain || rationale == null || rationale.isEmpty()) {
            ActivityCompat.requestPermissions(host, ask, requestCode);
            return;
        }
        new AlertDialog.Builder(host)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(host, ask, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

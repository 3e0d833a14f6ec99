// Stand-in for EasyPermissions (support-library flavour): checks and asks runtime permissions through the platform.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {
	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
		}
		return true;
	}

	public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
		request(host, host, rationale, requestCode, perms);
	}

	public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
		request(host, host.getActivity(), rationale, requestCode, perms);
	}

	/** Splits the answer into granted and denied and tells each receiver that implements PermissionCallbacks. */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			(grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
		}
		// Unlike EasyPermissions, this stub runs no @AfterPermissionGranted method when everything
		// is granted.
		for (Object receiver : receivers) {
			if (!(receiver instanceof PermissionCallbacks)) continue;
			if (!granted.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
			if (!denied.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
		}
	}

	/** True when the user chose "don't ask again" for one of the permissions. */
	public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
		return permanentlyDenied(host, perms);
	}

	public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> perms) {
		return permanentlyDenied(host, perms);
	}

	private static boolean permanentlyDenied(Object host, List<String> perms) {
		for (String perm : perms) {
			if (!showRationale(host, perm)) return true;
		}
		return false;
	}

	private static boolean showRationale(Object host, String perm) {
		return host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
				: ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
	}

	private static void request(final Object host, Activity activity, String rationale, final int requestCode, final String... perms) {
		if (hasPermissions(activity, perms)) {
			onRequestPermissionsResult(requestCode, perms, new int[perms.length], host);
			return;
		}
		boolean explain = false;
		for (String perm : perms) explain |= showRationale(host, perm);
		if (!explain) {
			ask(host, requestCode, perms);
			return;
		}
		new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ask(host, requestCode, perms);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (host instanceof PermissionCallbacks) ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
					}
				}).show();
	}

	private static void ask(Object host, int requestCode, String[] perms) {
		if (host instanceof Fragment) ((Fragment) host).requestPermissions(perms, requestCode);
		else ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
	}
}

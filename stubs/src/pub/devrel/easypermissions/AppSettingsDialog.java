// Stand-in for EasyPermissions' AppSettingsDialog: a dialog that opens this app's system settings screen.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
	private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
	private final Object host;
	private final Activity activity;

	private AppSettingsDialog(Object host, Activity activity) {
		this.host = host;
		this.activity = activity;
	}

	public void show() {
		new AlertDialog.Builder(activity).setTitle("需要权限")
				.setMessage("没有所需的权限，此功能可能无法正常使用。请打开应用设置页面修改应用权限。")
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						if (host instanceof Fragment) ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
						else activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	public static class Builder {
		private final Object host;
		private final Activity activity;

		public Builder(Activity activity) {
			this.host = activity;
			this.activity = activity;
		}

		public Builder(Fragment fragment) {
			this.host = fragment;
			this.activity = fragment.getActivity();
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(host, activity);
		}
	}
}

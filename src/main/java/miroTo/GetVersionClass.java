package miroTo;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetVersionClass {
	/**
	 * The manifest's versionName, or an empty string when the package can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}

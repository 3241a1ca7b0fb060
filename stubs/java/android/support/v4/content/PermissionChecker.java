package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's PermissionChecker (not served here): hands on to the framework.
 */
public class PermissionChecker {

	public static int checkSelfPermission(Context context, String permission) {
		// Unlike the support library, there is no app-op check here, so PERMISSION_DENIED_APP_OP
		// never comes back.
		return context.checkSelfPermission(permission);
	}
}

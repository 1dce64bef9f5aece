/*
 * Opens the system notification settings for this app and checks whether its notifications are
 * enabled. The settings intent is chosen by a device model check first and then by API level. The
 * enabled check uses NotificationManagerCompat on API 24+ and reflection on AppOpsManager on API
 * 19–23, and assumes notifications are enabled below 19. The reflected method and field names are
 * resolved once, when the class loads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 推送权限管理类
 */

public class NotificationPermissionUtil {

    public static final String reflectMethodName = StringResolver.resolve("");

    public static final String reflectFieldName = StringResolver.resolve("");

    /**
     * 跳转到通知的设置页面
     */
    public static void openNotificationSettings(Context context) {
        final Intent intent = new Intent();
        // Needed because context may be a non-Activity context, which cannot start an activity
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check runs before the API checks, so a matching device takes this branch on
        // any API level.
        if (isTargetDevice()) {
            intent.setAction(StringResolver.resolve(""));
            intent.setData(Uri.fromParts(StringResolver.resolve(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringResolver.resolve(""));
            intent.putExtra(StringResolver.resolve(""), context.getPackageName());
            intent.putExtra(StringResolver.resolve(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(StringResolver.resolve(""));
            intent.putExtra(StringResolver.resolve(""), context.getPackageName());
            intent.putExtra(StringResolver.resolve(""), context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringResolver.resolve(""));
            intent.setData(Uri.fromParts(StringResolver.resolve(""), context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    /**
     * 判断 显示通知栏权限是否获取
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            } else {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringResolver.resolve(""));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class appOpsClass = null;
                try {
                    // The method looked up takes two ints and a String, and it is invoked with the
                    // op value, the app uid and the package name.
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod(reflectMethodName, Integer.TYPE, Integer.TYPE, String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField(reflectFieldName);
                    // The field is static, so the object passed to get is ignored and the op code
                    // is read from the class.
                    int value = (int) opPostNotificationValue.get(Integer.class);
                    return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only on API 19–23 after a reflection exception, so a failure reports
            // notifications as disabled.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断手机是否为指定机型
     * @return
     */
    public static boolean isTargetDevice() {
        // Exact, case-sensitive match of the resolved string against Build.MODEL.
        return StringResolver.resolve("").equals(android.os.Build.MODEL);
    }
}

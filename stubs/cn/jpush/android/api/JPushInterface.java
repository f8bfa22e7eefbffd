/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no package registry serves.
 * There is no push service to reach: the alias is kept on the device (SharedPreferences), checked as
 * JPush checks it, and every alias operation is answered, as JPush does, by a broadcast to this
 * app's JPushMessageReceiver (action RECEIVE_MESSAGE), which calls its onAliasOperatorResult hook.
 * Opened notifications are counted on the device.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class JPushInterface {
    /** the broadcast that carries an operation's result to the app's JPushMessageReceiver */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    /** extras of ACTION_RECEIVE_MESSAGE (stand-in's own names) */
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";

    public static final int OPERATION_ALIAS = 3;

    /** JPush's error codes for an alias it refuses */
    public static final int ERROR_ALIAS_INVALID = 6003;
    public static final int ERROR_ALIAS_TOO_LONG = 6004;

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_OPENED = "opened_count";
    private static final int ALIAS_MAX_BYTES = 40;
    /** letters (Chinese too), digits, '_' and @!#$&*+=.| */
    private static final Pattern ALIAS_CHARS = Pattern.compile("^[\\p{L}\\p{N}_@!#$&*+=.|]+$");

    private JPushInterface() {
    }

    /** Sets the device's alias; the result reaches the app's JPushMessageReceiver. */
    public static void setAlias(Context context, int sequence, String alias) {
        int error = 0;
        if (alias == null || !ALIAS_CHARS.matcher(alias).matches()) {
            error = ERROR_ALIAS_INVALID;
        } else if (alias.getBytes(StandardCharsets.UTF_8).length > ALIAS_MAX_BYTES) {
            error = ERROR_ALIAS_TOO_LONG;
        }
        if (error == 0) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        answer(context, OPERATION_ALIAS, sequence, error, error == 0 ? alias : null);
    }

    /** Removes the device's alias; the result reaches the app's JPushMessageReceiver. */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        answer(context, OPERATION_ALIAS, sequence, 0, null);
    }

    /** Counts an opened notification (JPush reports it for its statistics). */
    public static void reportNotificationOpened(Context context, String msgId) {
        if (msgId == null || msgId.isEmpty()) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY_OPENED, prefs.getInt(KEY_OPENED, 0) + 1).apply();
    }

    /** The result an ACTION_RECEIVE_MESSAGE broadcast carries. */
    public static JPushMessage operatorResult(Intent intent) {
        JPushMessage message = new JPushMessage();
        message.setSequence(intent.getIntExtra(EXTRA_SEQUENCE, 0));
        message.setErrorCode(intent.getIntExtra(EXTRA_ERROR_CODE, 0));
        message.setAlias(intent.getStringExtra(EXTRA_ALIAS));
        return message;
    }

    private static void answer(Context context, int operation, int sequence, int errorCode, String alias) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, operation);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        if (alias != null) {
            intent.putExtra(EXTRA_ALIAS, alias);
        }
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Sends debug, info and error messages, each gated by its own static flag, either to a registered
 * LogListener or to Android's Log. Each message is tagged with the calling class, method and line,
 * found by walking the stack. Every flag starts false in the shown code, so output appears only
 * once something in the package sets them. logLong is separate and writes info-level chunks
 * straight to Log.
 */
package com.kx.taojin.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    static String tag = "HLTJ";

    static boolean debugEnabled=false;
    static boolean errorEnabled=false;
    static boolean infoEnabled=false;
    static boolean wtfEnabled=false;
    static boolean fineEnabled=false;
    static boolean traceEnabled=false;

    private static boolean initDone = false;
    static {
        if (!initDone) {
            traceEnabled = false;
            fineEnabled = false;
            wtfEnabled = false;
            infoEnabled = false;
            errorEnabled = false;
            debugEnabled = false;
        }
    }



    private static String buildTag(StackTraceElement caller) {
        String callerClazz = caller.getClassName();
        String clazz = callerClazz.substring(callerClazz.lastIndexOf(".") + 1);
        String callerTag = String.format("%s.%s(L:%d)", clazz, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(tag)) {
            return tag + ":" + callerTag;
        } else {
            return callerTag;
        }
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            String callerTag = buildTag(callerElement());
            // A registered listener replaces Log output entirely; String.valueOf turns a null
            // message into "null".
            if (listener!=null) {
                listener.debug(callerTag, String.valueOf(message));
            } else {
                Log.d(callerTag, String.valueOf(message));
            }
        }
    }

    private static final int MAX_LOG_LENGTH = 3072;
    /**
     * Splits long text into 3072-character pieces so each fits one Log.i call: a 7000-character
     * message goes out as 3072, 3072 and 856 characters. It ignores the listener and the caller
     * tag, and drops null or empty tags and messages.
     */
    public static void logLong(final String logTag, final String logMessage) {
        if ( !infoEnabled
                || logTag == null
                || logTag.length() == 0
                || logMessage == null
                || logMessage.length() == 0 ) {
            return;
        }
        if (logMessage.length() <= MAX_LOG_LENGTH) {
            Log.i(logTag, logMessage);
        } else {
            String tmpMessage = logMessage;
            while (tmpMessage.length() > MAX_LOG_LENGTH) {
                String logContent = tmpMessage.substring(0, MAX_LOG_LENGTH);
                tmpMessage = tmpMessage.substring(logContent.length());
                Log.i(logTag, logContent);
            }
            Log.i(logTag, tmpMessage);
        }
    }

    public static void logError(String message) {
        if (errorEnabled) {
            String callerTag = buildTag(callerElement());
            if (listener!=null) {
                listener.error(callerTag, String.valueOf(message));
            } else {
                Log.e(callerTag, String.valueOf(message));
            }
        }
    }

    public static void logInfo(String message) {
        if (infoEnabled) {
            String callerTag = buildTag(callerElement());
            if (listener!=null) {
                listener.info(callerTag, String.valueOf(message));
            } else {
                Log.i(callerTag, String.valueOf(message));
            }
        }
    }


    public static StackTraceElement callerElement() {

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        // Index 4 assumes a fixed call depth: the frames of the stack walk itself, callerElement
        // and one log method sit above it. It points at the real caller only when reached through
        // exactly one of logDebug, logInfo or logError.
        StackTraceElement caller = stacks[4];

        return caller;
    }

    public interface LogListener {
        void debug(String tag, String toString);

        void info(String callerTag, String toString);

        void error(String callerTag, String toString);
    }

    /**
     * Public and static, so one listener set anywhere redirects debug, info and error output for
     * the whole process until it is set back to null.
     */
    public static LogListener listener;
}

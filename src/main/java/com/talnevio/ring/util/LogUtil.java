/*
 * Sends log messages to logcat or to a log file, depending on currentStage. DEVELOP writes to
 * logcat through printLogByMaxLength, BETA appends timestamped entries to log.txt, which the
 * static initializer opens once, and DEBUG and RELEASE drop messages. With currentStage set to
 * RELEASE, every call returns without output.
 */
package com.talnevio.ring.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

public class LogUtil {

    private static final int DEVELOP = 0;
    private static final int DEBUG = 1;
    private static final int BETA = 2;
    public static final int RELEASE = 3;
    /**
     * This value alone selects the stage, and nothing in the class changes it.
     */
    private static int currentStage = RELEASE;

    /**
     * Chunk size for splitting long messages so each logcat entry stays under its per-entry length
     * limit.
     */
    private static final int maxLength = 3400;
    private static Random random = new Random();
    private static String pattern = "yyyy-MM-dd HH:mm:ss";

    private static String path;
    private static File file;
    private static FileOutputStream outputStream;

    static {
        // Runs once on class load: when external storage is mounted, creates a fixed folder at its
        // root and opens log.txt there in append mode; otherwise, or if opening fails,
        // outputStream stays null and BETA writes are skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 创建文件夹
            File sd = Environment.getExternalStorageDirectory();
            path = sd.getAbsolutePath() + "/" + ("zcw") + "/";
            File file1 = new File(path);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            file = new File(new File(path), "log.txt");
            Log.i("SDCARDTAG", path);
            try {
                outputStream = new FileOutputStream(file, true);
            } catch (FileNotFoundException e) {
            }
        }

    }

    public static void info(Class<?> clz, String info) {

        // A null class and null or empty messages are ignored.
        if (clz == null || info == null || "".equals(info)) {
            return;
        }

        switch (currentStage) {
            case DEVELOP:
                printLogByMaxLength(clz.getSimpleName(), info, 0);
                break;
            case DEBUG:
                break;
            case BETA:
                // Each entry is a yyyy-MM-dd HH:mm:ss timestamp and the class simple name on one
                // line, then the message on the next, both ended with \r\n and flushed at once.
                String date = DateFormatUtil.formatDateToString(new Date(), pattern);
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (outputStream != null) {
                        try {
                            outputStream.write(date.getBytes());
                            String simpleName = (clz != null ? clz.getSimpleName() : "");
                            outputStream.write(("    " + simpleName + "\r\n").getBytes());
                            outputStream.write(info.getBytes());
                            outputStream.write("\r\n".getBytes());
                            outputStream.flush();
                        } catch (IOException e) {
                        }
                    } else {
                        Log.i("SDCAEDTAG", "file is null");
                    }
                }
                break;
            case RELEASE:
                break;
            default:
                break;
        }
    }

    public static void info(String info) {
        // Logs under LogUtil's own simple name.
        info(LogUtil.class, info);
    }

    public static void error(Class<?> clz, String info) {

        if (clz == null || ToolsUtil.isStringNullOrEmpty(info)) {
            return;
        }
        switch (currentStage) {
            case DEVELOP:
                printLogByMaxLength(clz.getSimpleName(), info, 1);
                break;
            case DEBUG:
                break;
            case BETA:
                String date = DateFormatUtil.formatDateToString(new Date(), pattern);
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (outputStream != null) {
                        try {
                            outputStream.write(date.getBytes());
                            String simpleName = (clz != null ? clz.getSimpleName() : "");
                            outputStream.write(("    " + simpleName + "\r\n").getBytes());
                            outputStream.write(info.getBytes());
                            outputStream.write("\r\n".getBytes());
                            outputStream.flush();
                        } catch (IOException e) {
                        }
                    } else {
                        Log.e("SDCAEDTAG", "file is null");
                    }
                }
                break;
            case RELEASE:
                break;
            default:
                break;
        }
    }

    public static void error(String info) {
        error(LogUtil.class, info);
    }

    /**
     * Splits info into 3400-character chunks, logs them with Log.i for method 0 or Log.e for
     * method 1, and tags the pieces with one random number n from 0 to 99 so they can be matched.
     * For 7000 characters num is 2: chars 0–3399 end with " --> n", chars 3400–6799 get "n <-- "
     * and " --> n", and the last 200 get only "n <-- ".
     */
    private static void printLogByMaxLength(String clz, String info, int method) {
        int num = info.length() / maxLength;
        int randomNumber = random.nextInt(100);
        int i;
        for (i = 0; i < num; i++) {
            String logInfo = "";
            if (i != 0) {
                logInfo += randomNumber + " <-- ";
            }
            logInfo += info.substring(i * maxLength, (i + 1) * maxLength);
            logInfo += " --> " + randomNumber;
            switch (method) {
                case 0:
                    Log.i(clz, logInfo);
                    break;
                case 1:
                    Log.e(clz, logInfo);
                    break;
            }
        }
        // The tail is always logged, so a length that is an exact multiple of 3400 ends with an
        // entry holding only the "n <-- " prefix.
        String logInfo = "";
        if (i != 0) {
            logInfo += randomNumber + " <-- ";
        }
        logInfo += info.substring(i * maxLength, info.length());
        switch (method) {
            case 0:
                Log.i(clz, logInfo);
                break;
            case 1:
                Log.e(clz, logInfo);
                break;
        }

    }
}

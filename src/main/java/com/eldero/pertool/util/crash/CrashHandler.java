/*
 * Takes over as the process-wide handler for uncaught exceptions once init has stored the context
 * and the previous default handler and installed this singleton. On a crash, uncaughtException
 * writes the full stack trace to error.txt under AppConfig.errorDir. It then asks isCrashHandled
 * whether to pass the crash to the previous handler or to broadcast an exit action and end the
 * process itself. init must run before any crash, since the exit path uses the stored context.
 */
package com.eldero.pertool.util.crash;

import android.content.Context;
import android.content.Intent;

import com.eldero.pertool.util.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 * 1.保存错误日志到文件
 * 2.通知并退出应用程序
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    /**
     * CrashHandler实例
     */
    private static CrashHandler instance;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * Lazily creates the single instance; the null check repeated inside the lock stops a thread
     * that waited there from building a second one.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理错误方法
     */
    private boolean isCrashHandled(Throwable ex) {
        // A true result makes uncaughtException skip the previous default handler and take the
        // broadcast-and-exit path.
        return true;
    }

    /**
     * 记录保存错误报告
     */
    private String saveErrorToFile(Throwable ex) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // After the trace of ex, walks getCause until null, printing each link of the chain into
        // the same buffer.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        String error = sw.toString();
        // 写入文件
        File dir = new File(AppConfig.errorDir);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File errorFile = new File(AppConfig.errorDir, "error.txt");
            // A FileOutputStream opened without append overwrites the file, so only the latest
            // crash report is kept.
            FileOutputStream fw = new FileOutputStream(errorFile);
            fw.write(error.getBytes());
            fw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pw.close();
        return null;
    }

    /**
     * 初始化crashHandler
     */
    public void init(Context context) {
        this.context = context;
        // Read the current default before replacing it; after the next line the getter would
        // return this handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 退出应用程序
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 保存错误报告文件
        saveErrorToFile(ex);
        // 处理
        if (!isCrashHandled(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Intent intent = new Intent("com.eldero.pertool.intent.action.exit");
            // The broadcast must go out before killProcess ends this process; System.exit(10) ends
            // the VM with status 10 should execution get past it.
            context.sendBroadcast(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}

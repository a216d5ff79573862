package com.alritra.alonesdk.internal.log.local;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import rx.Observable;
import rx.Subscriber;

/**
 * The BI log files: lines are appended to bi.log in the log folder; once it reaches MAX_SIZE
 * moveLog moves it aside as bi_<time>.log and a new bi.log begins.
 */
public class BiLog {
    private static final String CURRENT = "bi.log";
    private static final long MAX_SIZE = 64 * 1024;

    private File dir;

    private BiLog() {
    }

    public static BiLog get() {
        return CREATOR.INS;
    }

    public synchronized void init(String logDir) {
        dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + logDir);
        }
    }

    /**
     * Appends the line and emits the path of the file it went to.
     */
    public Observable<String> log(final String line) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(append(line));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private synchronized String append(String line) throws IOException {
        File file = new File(dir, CURRENT);
        OutputStream out = new FileOutputStream(file, true);
        try {
            out.write(line.getBytes(Charset.forName("UTF-8")));
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /**
     * Moves the file aside when it is full; returns the path the lines are in now.
     */
    public synchronized String moveLog(String path) {
        File file = new File(path);
        if (file.length() < MAX_SIZE) {
            return path;
        }
        File moved = new File(dir, "bi_" + System.currentTimeMillis() + ".log");
        return file.renameTo(moved) ? moved.getPath() : path;
    }

    private static final class CREATOR {
        private static final BiLog INS = new BiLog();
    }
}

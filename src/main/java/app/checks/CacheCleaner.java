/*
 * Deletes the regular files directly inside a directory that were last modified more than an hour
 * before the call. Candidates are collected first and then deleted in a second pass. If listFiles
 * returns null, because the path is not a directory or cannot be read, nothing happens.
 */
package app.checks;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;

public final class CacheCleaner {
    public static final long MAX_AGE_MILLIS = TimeUnit.HOURS.toMillis(1);

    public static void deleteOldFiles(File directory) {
        long now = System.currentTimeMillis();
        File[] files = directory.listFiles();
        if (files != null) {
            ArrayList oldFiles = new ArrayList<>();
            int i = 0;
            for (File file : files) {
                // Subdirectories are skipped and not searched. For example, a file modified 61
                // minutes ago gives now minus lastModified = 3,660,000 ms, which is above
                // 3,600,000, so it is deleted.
                if (file.isFile() && now - file.lastModified() > MAX_AGE_MILLIS) {
                    oldFiles.add(file);
                }
            }
            int size = oldFiles.size();
            while (i < size) {
                Object obj = oldFiles.get(i);
                i++;
                File oldFile = (File) obj;
                // A throw from delete is caught, so one failing file does not stop the remaining
                // deletions.
                try {
                    oldFile.delete();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        }
    }
}

package app.checks;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;

public final class CacheCleaner {
    /**
     * One hour, which is 3,600,000 ms.
     */
    public static final long MAX_AGE_MILLIS = TimeUnit.HOURS.toMillis(1);

    public static void deleteOldFiles(File file) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Null when the path is not a directory or cannot be read; then nothing is deleted.
        File[] files = file.listFiles();
        if (files != null) {
            ArrayList arrayList = new ArrayList<>();
            int i = 0;
            for (File file2 : files) {
                // Only regular files are checked; subdirectories are neither entered nor removed.
                // The check is strict, so a file exactly one hour old is kept.
                if (file2.isFile() && jCurrentTimeMillis - file2.lastModified() > MAX_AGE_MILLIS) {
                    arrayList.add(file2);
                }
            }
            int size = arrayList.size();
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                File file3 = (File) obj;
                try {
                    // The boolean result is ignored, so a file that cannot be deleted stays in
                    // place silently.
                    file3.delete();
                } catch (Throwable th) {
                    // A thrown error is wrapped and discarded, so one failure does not stop the
                    // remaining deletions.
                    ResultKt.createFailure(th);
                }
            }
        }
    }
}

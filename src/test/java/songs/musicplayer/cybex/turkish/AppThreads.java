package songs.musicplayer.cybex.turkish;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The activities fill their screens on threads of their own (new Thread, named "Thread-N"). Tests
 * let those finish before the activity goes on, as a device usually does, and fail with what
 * stopped one of them.
 */
class AppThreads {
    static void runAndJoin(Runnable start) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
        try {
            start.run();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(30000);
                    if (thread.isAlive()) {
                        throw new AssertionError(thread.getName() + " still runs at "
                                + Arrays.toString(thread.getStackTrace()));
                    }
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        if (!failures.isEmpty()) {
            throw new AssertionError("an app thread failed", failures.get(0));
        }
    }
}

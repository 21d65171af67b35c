package songs.musicplayer.cybex.turkish;

import java.util.HashSet;
import java.util.Set;

/**
 * The activities fill their screens on threads of their own (new Thread, named "Thread-N"). Tests
 * let those finish before the activity goes on, as a device usually does.
 */
class AppThreads {
    static void runAndJoin(Runnable start) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        start.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
    }
}

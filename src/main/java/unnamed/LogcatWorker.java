/*
 * A long-running consumer of the logcat logger's blocking queue. It waits on take() for each entry
 * and prints it with Log.println, using the entry's level value as the priority.
 */
package unnamed;

import android.util.Log;

import com.callalin.core.log.logger.NXToyLogcatLogger;
import com.callalin.core.log.model.NXToyLogcatLog;

import java.util.concurrent.BlockingQueue;

/**
 * Writes the logcat logger's queued entries, one at a time, until its thread is interrupted.
 */
public class LogcatWorker implements Runnable {
    final NXToyLogcatLogger logger;

    public LogcatWorker(NXToyLogcatLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        BlockingQueue<NXToyLogcatLog> queue = NXToyLogcatLogger.accessLogQueue(logger);
        try {
            while (true) {
                // take() blocks while the queue is empty, so the loop idles rather than spins, and
                // interrupting the thread is the only way out.
                NXToyLogcatLog log = queue.take();
                Log.println(log.getLevel().getValue(), log.getTag(), log.getMessage());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared, so the thread's owner can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }
}

/*
 * A runnable that turns one log call into a request and appends it to the logger's shared request
 * queue. It then trims that queue from the front and, if sending is enabled, hands the same
 * request to the network queue. All of the logger's state is read and changed through its static
 * access methods.
 */
package unnamed;

import com.callalin.core.log.constant.NXToyLogLevel;
import com.callalin.core.log.logger.NXToyPlexLogger;
import com.callalin.core.log.model.NXToyLogRequest;
import com.callalin.core.log.model.NXToyStackTraceInfo;

import java.util.LinkedList;

/**
 * Builds one entry's log parameters, queues them, and sends them at once when sending is on. The
 * oldest entries are dropped past the queue's cap.
 */
public class LogSubmitTask implements Runnable {
    final NXToyPlexLogger logger;
    final NXToyStackTraceInfo stackInfo;
    final NXToyLogLevel logLevel;
    final String logMessage;
    final Object[] keyValues;

    public LogSubmitTask(NXToyPlexLogger logger, NXToyStackTraceInfo stackInfo, NXToyLogLevel logLevel, String logMessage, Object[] keyValues) {
        this.logger = logger;
        this.stackInfo = stackInfo;
        this.logLevel = logLevel;
        this.logMessage = logMessage;
        this.keyValues = keyValues;
    }

    @Override
    public void run() {
        NXToyLogRequest request = new NXToyLogRequest(NXToyPlexLogger.accessBuildLogParams(logger, stackInfo, logLevel, logMessage, keyValues));
        LinkedList<NXToyLogRequest> queue = NXToyPlexLogger.accessRequestQueue(logger);
        queue.add(request);
        // The cap is read on each pass. With a cap of 3 and three entries already queued, the add
        // makes four, and one pass removes the oldest to leave three.
        while (queue.size() > NXToyPlexLogger.accessMaxQueueSize(logger)) {
            queue.removeFirst();
        }
        // Sending uses the request just built, whether or not the trim kept it in the queue.
        if (NXToyPlexLogger.accessEnableSend(logger)) {
            NXToyPlexLogger.accessAddToVolleyQueue(logger, request);
        }
    }
}

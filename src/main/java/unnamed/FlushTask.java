/*
 * Makes one pass over the logger's request queue. Sent entries are removed, and unsent ones are
 * handed to the send queue until the batch size is reached.
 */
package unnamed;

import com.callalin.core.log.logger.NXToyPlexLogger;
import com.callalin.core.log.model.NXToyLogRequest;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Drops the entries already sent and, when sending is on, sends the unsent ones, a batch at most.
 */
public class FlushTask implements Runnable {
    final NXToyPlexLogger logger;

    public FlushTask(NXToyPlexLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        LinkedList<NXToyLogRequest> queue = NXToyPlexLogger.accessRequestQueue(logger);
        boolean enableSend = NXToyPlexLogger.accessEnableSend(logger);
        int sent = 0;
        for (Iterator<NXToyLogRequest> it = queue.iterator(); it.hasNext(); ) {
            NXToyLogRequest request = it.next();
            if (request.isSentLog()) {
                // Removing through the iterator keeps the loop valid. Handed-on entries stay
                // queued until a later pass sees them as sent; with a batch of 2 and three unsent,
                // two go now and one waits.
                it.remove();
            } else if (enableSend && sent < NXToyPlexLogger.accessBatchSize(logger)) {
                NXToyPlexLogger.accessAddToVolleyQueue(logger, request);
                sent++;
            }
        }
    }
}

/*
 * Queues each log message that passes the isNull check as an entry holding its level, a JSON
 * rendering of the message and its key-value pairs, and the caller's tag. addLog only produces
 * entries; the worker thread started in the constructor is handed this logger so it reaches the
 * same queue.
 */
package com.callalin.core.log.logger;

import com.callalin.core.log.constant.NXToyLogLevel;
import com.callalin.core.log.model.NXToyLogcatLog;
import com.callalin.core.log.model.NXToyStackTraceInfo;
import com.callalin.core.log.util.NXToyLogUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.LogcatWorker;

public class NXToyLogcatLogger extends NXToyLogger {
  private final int capacity = 2048;
  private final BlockingQueue<NXToyLogcatLog>  logQueue;
  private final Thread workerThread;

  // Accessor used by the worker task.
  public static BlockingQueue accessLogQueue(NXToyLogcatLogger logger) {
    return logger.logQueue;
  }

  public NXToyLogcatLogger() {
    // The queue is assigned before the worker is built and started, because the worker receives
    // this logger and could read the queue at once.
    logQueue = new LinkedBlockingQueue();
    workerThread = new Thread(new LogcatWorker(this));
    workerThread.start();
  }

  @Override
  public void addLog(NXToyStackTraceInfo stackInfo, NXToyLogLevel logLevel, String logMessage, Object... keyValues) {
    if (NXStringUtil.isNull(logMessage)) {
      return;
    }
    logQueue.add(new NXToyLogcatLog(logLevel, NXJsonUtil.toJsonString(NXToyLogUtil.parseVarargs(logMessage, keyValues)), stackInfo.getTag()));
  }
}

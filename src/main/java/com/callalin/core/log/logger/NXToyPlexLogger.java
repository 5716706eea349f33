/*
 * Sends log entries as byte requests on a Volley network queue. addLog drops levels below DEBUG
 * and submits each remaining entry, together with this logger, as a task on a single-thread
 * scheduler. The same scheduler runs a flush task on a fixed delay, so the two kinds of task never
 * run at once. The static access methods give those tasks the private request list, size limits,
 * send flag, parameter builder and Volley hand-off. buildLogParams adds time, level, call site,
 * device IDs, service ID and instance ID to the caller's pairs.
 */
package com.callalin.core.log.logger;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.callalin.core.log.constant.NXToyLogLevel;
import com.callalin.core.log.model.NXToyLogRequest;
import com.callalin.core.log.model.NXToyStackTraceInfo;
import com.callalin.core.log.util.NXToyLogUtil;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.FlushTask;
import unnamed.LogSubmitTask;

public class NXToyPlexLogger extends NXToyLogger {
  private final int maxQueueSize = 1000;
  private final int flushIntervalSeconds = 60;
  private final int timeoutMillis = 10000;
  private final int maxRetryCount = 0;
  private final float samplingRate = 0;
  private final int batchSize = 200;
  private final String  logServerUrl = "https://log.example";
  private final String testLogServerUrl = "http://test-log.example:5050";
  private final String  debugResultUrl = "http://203.0.113.10:8888/result.json";
  private final String  devResultUrl = "http://10.10.44.152:8888/result.json";
  private final ScheduledExecutorService  scheduler;
  private final LinkedList<NXToyLogRequest> requestQueue;
  private final String  instanceId;
  private final RequestQueue volleyRequestQueue;
  /**
   * Starts false and changes only through setEnableSend; the tasks read it through
   * accessEnableSend.
   */
  private boolean enableSend = false;

  // Accessors used by the scheduled tasks.
  public static LinkedList accessRequestQueue(NXToyPlexLogger logger) {
    return logger.requestQueue;
  }

  public static Map accessBuildLogParams(NXToyPlexLogger logger, NXToyStackTraceInfo stackInfo, NXToyLogLevel logLevel, String logMessage, Object[] keyValues) {
    return logger.buildLogParams(stackInfo, logLevel, logMessage, keyValues);
  }

  public static void accessAddToVolleyQueue(NXToyPlexLogger logger, NXToyLogRequest params) {
    logger.addToVolleyQueue(params);
  }

  public static boolean accessEnableSend(NXToyPlexLogger logger) {
    return logger.enableSend;
  }

  public static int accessMaxQueueSize(NXToyPlexLogger logger) {
    return logger.maxQueueSize;
  }

  public static int accessBatchSize(NXToyPlexLogger logger) {
    return logger.batchSize;
  }

  public static ScheduledExecutorService accessScheduler(NXToyPlexLogger logger) {
    return logger.scheduler;
  }

  public NXToyPlexLogger() {
    scheduler   = Executors.newSingleThreadScheduledExecutor();
    requestQueue = new LinkedList<>();
    // Combines the clock with a random suffix so loggers created in the same millisecond still
    // tend to differ: at 5 ms and a draw of 42 this gives 5 * 10000 + 42 = 50042. nextInt(9999)
    // yields 0 to 9998, so the suffix stays below the next millisecond's range.
    instanceId  = String.valueOf(System.currentTimeMillis() * 10000 + new Random(System.currentTimeMillis()).nextInt(9999));
    volleyRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
    // With a fixed delay the first flush runs 60 seconds after construction, and each later one 60
    // seconds after the previous run ends, so a slow flush delays the next one instead of
    // overlapping it.
    scheduler.scheduleWithFixedDelay(new FlushTask(this), flushIntervalSeconds, flushIntervalSeconds, TimeUnit.SECONDS); //Flush every 60 seconds.
    volleyRequestQueue.start(); //Volley Queue Start.
  }

  @Override
  public void addLog(NXToyStackTraceInfo stackInfo, NXToyLogLevel logLevel, String logMessage, Object... keyValues) {
    // Only levels whose numeric value is at least DEBUG's reach the network path; lower ones
    // return before any task is created.
    if (logLevel.getValue() < NXToyLogLevel.DEBUG.getValue()) {
      return;
    }
    // The entry is built on the scheduler's single thread, not the caller's, so that work is
    // serialized with the flush task and the caller never waits on it.
    scheduler.submit(new LogSubmitTask(this, stackInfo, logLevel, logMessage, keyValues));
  }

  public void setEnableSend(boolean enableSend) {
    this.enableSend = enableSend;
  }

  private void addToVolleyQueue(NXToyLogRequest params) {
    // A null request, or one without a byte request, is skipped silently; otherwise it is flagged
    // as sent before Volley takes it.
    if (params != null && params.getByteArrayRequest() != null) {
      params.setSentLog(true);
      volleyRequestQueue.add(params.getByteArrayRequest());
    }
  }

  private Map<String, Object> buildLogParams(NXToyStackTraceInfo stackInfo, NXToyLogLevel logLevel, String logMessage, Object... keyValues) {
    // The fixed keys below are put after the caller's pairs, so a caller pair with the same name,
    // such as logLevel, is replaced by the computed value while keeping its original position in
    // the ordered map.
    Map<String, Object> logParmas = new LinkedHashMap<String, Object>(NXToyLogUtil.parseVarargs(logMessage, keyValues)); //Convert to Linked Map to keep the order of log key values

    // A new formatter is built on each call because SimpleDateFormat is not thread-safe. Times are
    // always rendered in UTC with Latin digits and Gregorian years, whatever the device zone and
    // locale.
    SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

    logParmas.put("createDate", dateFormatUTC.format(Calendar.getInstance().getTime()));
    logParmas.put("logLevel", logLevel.toString());
    // Any level not listed in this switch leaves log_type out of the map.
    switch (logLevel) {
      case DEBUG:
      case INFO:
        logParmas.put("log_type", "toy.sdk.aos-debug");
        break;
      case VERBOSE:
      case DEVELOP:
        logParmas.put("log_type", "toy.sdk.aos-verbose");
        break;
      case ERROR:
        logParmas.put("log_type", "toy.sdk.aos-error");
        break;
    }
    // stackInfo must be non-null here; a null throws a NullPointerException on the scheduler
    // thread.
    logParmas.put("className", stackInfo.getClassName());
    logParmas.put("methodName", stackInfo.getMethodName());
    logParmas.put("lineNumber", stackInfo.getLineNumber());

    NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
    // Before the preference controller is initialized its preferences are null, so both IDs fall
    // back to empty strings instead of throwing; getUUID may also create and store a new UUID.
    logParmas.put("uuid",         (preferenceController.getPreference() == null ? "" : preferenceController.getUUID()));
    logParmas.put("uuid2",        (preferenceController.getPreference() == null ? "" : preferenceController.getUUID2()));
    final NXToySession session = NXToySessionManager.getInstance().getSession();
    logParmas.put("serviceID",    (session == null ? "" : session.getServiceId()));
    // Stays the same for every entry from this logger instance.
    logParmas.put("instanceID",   instanceId);

    return logParmas;
  }
}

package com.sap.engine.core.log.impl1;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A log that stores its records in the cluster configuration.<br>
 * The typical file format follows the common cluster configuration concept:
 * <xmp>
 * RootName
 * +--logsID
 *  |
 *  +--id_1
 *  |  |
 *  |  +-- 1964376
 *  |  +-- 2894758
 *  |  +-- 2583487
 *  |  +-- 2788346
 *  |  +-- 2872388
 *  |
 *  +--id_2
 *  |  |
 *  |  +-- 1964300
 *  |  +-- 2894001
 *  |  +-- 2583987
 *  |  +-- 2788600
 *  |  +-- 2872000
 *  |  +-- 2890876
 *  |
 *  +--id_3
 * </xmp>
 * The <code>DatabaseLog</code> is actually mapped to the configuration<br>
 * <code>RootName/logsID/id_3</code>. Every day a new subconfiguration<br>
 * <code>id_4</code>, <code>id_5</code>, ........., <code>id_J</code> is created<br>
 * and the configuration <code>RootName/logsID/id_i</code> is deleted,<br>
 * in case <code>J - (i - 1) = N</code>, where <code>N</code> is a configuration parameter<br>
 * defined while creating the <code>DatabaseLog</code>. The configurations are rolled<br>
 * every day at midnight GMT.<br>
 * <br>
 * The names of the configurations are taken from <code>System.currentTimeMillis()</code>.<br>
 * The logs inside are mapped to files named after the time of the log record.<br>
 * By default the UTF-8 encoding is used.
 */
public class DatabaseLog extends Log {
  public static final long MINUTE = 60000L;
  public static final long HOUR = 60 * MINUTE;
  public static final long DAY = 24 * HOUR;

  public static final int DEFAULT_ATTEMPTS = 20;
  public static final int DEFAULT_ATTEMPTS_TIMEOUT = 5;
  public static final int DEFAULT_LOG_PERIOD = 7;
  public static final String DEFAULT_ENCODING = "UTF-8";
  public static final String DEFAULT_ROOT_ID = "Logs";

  private Timer timer;
  private String encoding;
  private int deletionHelper;
  private String todaysConfigID;
  private String commonElementID;
  private String configurationID;
  private String[] deletionScheduled;
  private ConfigurationHandlerFactory factory;
  private final Object monitor = new Object();

  /**
   * Creates a DatabaseLog.
   * @param elementID The common configuration element name.
   * @param factory Used to get a ConfigurationHandler from.
   * @throws ConfigurationException If no Root Configuration can be created or opened.
   */
  public DatabaseLog(String elementID, ConfigurationHandlerFactory factory) throws ConfigurationException {
    this(DEFAULT_ATTEMPTS, DEFAULT_ATTEMPTS_TIMEOUT, DEFAULT_LOG_PERIOD, DatabaseLog.DEFAULT_ROOT_ID, elementID, factory);
  }

  /**
   * Creates a DatabaseLog.
   * @param initAttempts Before giving up to attempt to open the Root Configuration.
   * @param attemptsTimeout The interval in seconds between two attempts.
   * @param logPeriod Specifies how long logs are to be saved. Defines log roll.
   * @param rootID The Root Configuration name.
   * @param elementID The common configuration element name.
   * @param factory Used to get a ConfigurationHandler from.
   * @throws ConfigurationException If no Root Configuration can be created or opened.
   */
  public DatabaseLog(int initAttempts, int attemptsTimeout, int logPeriod, String rootID, String elementID, ConfigurationHandlerFactory factory) throws ConfigurationException {
    if (logPeriod < 1) {
      logPeriod = DEFAULT_LOG_PERIOD;
    }
    if (initAttempts < 1) {
      initAttempts = DEFAULT_ATTEMPTS;
    }
    if (attemptsTimeout < 1) {
      attemptsTimeout = DEFAULT_ATTEMPTS_TIMEOUT;
    }
    ConfigurationHandler handler = factory.getConfigurationHandler();
    Configuration conf = null;
    try {
      conf = handler.createRootConfiguration(rootID);
    } catch (ConfigurationException cex) {
      // Creating fails when the root already exists, so it is opened instead, retrying only while
      // it is locked. Other errors end the retries at once and leave conf null.
      for (int i = 0; i < initAttempts; i++) {
        try {
          conf = handler.openConfiguration(rootID, 1);
          break;
        } catch (ConfigurationLockedException cle) {
          try {
            // attemptsTimeout is given in seconds, so 5 waits 5000 ms.
            Thread.sleep(attemptsTimeout * 1000);
          } catch (InterruptedException intr) {
          }
        }
      }
      if (conf == null) {
        throw new ConfigurationException("Timeout opening Root Configuration \""+rootID+"\"");
      }
    }

    // Index of the newest slot; slot 0 holds the config deleted at the next roll.
    deletionHelper = logPeriod - 1;
    deletionScheduled = new String[logPeriod];

    try {
      if (conf.existsSubConfiguration(elementID)) {
        conf = conf.getSubConfiguration(elementID);
        String[] subNames = conf.getAllSubConfigurationNames();
        long deadLine = System.currentTimeMillis() - logPeriod * DAY;
        for (int i = 0; i < subNames.length; i++) {
          // Subconfiguration names must be millisecond timestamps; any other name makes parseLong
          // throw and the whole init is rolled back.
          long timeRemaining = Long.parseLong(subNames[i]) - deadLine;
          if (timeRemaining <= 0) {
            conf.deleteConfiguration(subNames[i]); // delete old logs immediately
          } else {
            // With logPeriod 7 a config made 30 hours ago has about 5.75 days left, so daysLeft is
            // 5 and it is deleted after 5 more rolls. The result is always below logPeriod because
            // timeRemaining is under logPeriod days.
            int daysLeft = (int) (timeRemaining / DAY);
            String id = subNames[i];
            // A taken slot keeps the newer config; the older one moves a day earlier, and one that
            // finds no free slot is deleted now.
            while (daysLeft >= 0 && deletionScheduled[daysLeft] != null) {
              if (Long.parseLong(deletionScheduled[daysLeft]) < Long.parseLong(id)) {
                String older = deletionScheduled[daysLeft];
                deletionScheduled[daysLeft] = id;
                id = older;
              }
              daysLeft--;
            }
            if (daysLeft < 0) {
              conf.deleteConfiguration(id);
            } else {
              deletionScheduled[daysLeft] = id;
            }
          }
        }
        // A config in the last slot is less than a day old, so it is reused as today's log
        // rather than a second one being created.
        todaysConfigID = deletionScheduled[deletionHelper];
      } else {
        conf = conf.createSubConfiguration(elementID);
      }
      if (todaysConfigID == null) { // create today's log
        todaysConfigID = String.valueOf(System.currentTimeMillis());
        conf.createSubConfiguration(todaysConfigID);
        deletionScheduled[deletionHelper] = todaysConfigID;
      }
      // Deletions and the new day's config become visible only together.
      handler.commit();
    } catch (Exception exception) {
      try {
        handler.rollback();
      } catch (ConfigurationException ce) {
      }
      try {
        handler.closeAllConfigurations();
      } catch (ConfigurationException ce) {
      }
      // Other exceptions, such as NumberFormatException from a bad name, are wrapped so the
      // constructor throws only ConfigurationException.
      if (exception instanceof ConfigurationException) {
        throw (ConfigurationException) exception;
      } else {
        throw new ConfigurationException(exception);
      }
    }

    handler.closeAllConfigurations();

    TimerTask task = new TimerTask() {
      public void run() {
        try {
          roll();
        } catch (Exception e) {
          if (Boolean.getBoolean("debug")) {
            e.printStackTrace();
          }
        }
      }
    };

    // sync every day with GMT.
    long time = System.currentTimeMillis();
    // Remainders of the epoch time give the UTC time of day, since epoch days are whole UTC days.
    long gmtHour = (time % DAY / HOUR);
    long gmtMinute = (time % HOUR / MINUTE);
    // At 13:20 UTC this gives 40 minutes plus 10 hours, reaching 00:00. The seconds are ignored,
    // so the first roll can come up to a minute late.
    time = (60 - gmtMinute) * MINUTE + (23 - gmtHour) * HOUR; // next midnight GMT - now() in millis.

    // A daemon timer does not keep the JVM alive.
    timer = new Timer(true);
    // Fixed rate keeps later rolls on the same daily grid even if one run is delayed.
    timer.scheduleAtFixedRate(task, time, DAY);

    this.factory = factory;
    this.encoding = DEFAULT_ENCODING;
    this.commonElementID = rootID + "/" + elementID;
    this.configurationID = commonElementID + "/" + todaysConfigID;
  }

  protected String writeInt(LogRecord rec) throws IOException {
    synchronized (monitor) {
      if (factory == null) {
        throw new IOException("This Log is closed.");
      }
      // The record is formatted and encoded before any handler is taken, so an encoding error
      // leaves nothing open.
      InputStream logStream = new ByteArrayInputStream(super.getFormatter().format(rec).getBytes(encoding));
      ConfigurationHandler handler = null;
      IOException exception = null;
      try {
        handler = factory.getConfigurationHandler();
      } catch (ConfigurationException ce1) {
        throw new IOException(ce1.toString());
      }
      try {
        Configuration conf = handler.openConfiguration(configurationID, 1);
        long recordTime = rec.getTime().getTime();
        // Records with the same millisecond would overwrite each other, so the name is bumped by
        // one until it is free.
        while (conf.existsFile(String.valueOf(recordTime))) {
          recordTime++;
        }
        conf.addFileAsStream(String.valueOf(recordTime), logStream);
        handler.commit();
      } catch (ConfigurationException ce2) {
        exception = new IOException(ce2.toString());
        try {
          handler.rollback();
        } catch (ConfigurationException ce) {
        }
      }
      // Configurations are always closed, even after a failed write; a close error is reported
      // only if nothing failed before.
      try {
        handler.closeAllConfigurations();
      } catch (ConfigurationException ce3) {
        if (exception == null) {
          exception = new IOException(ce3.toString());
        }
      }
      if (exception != null) {
        throw exception;
      }
    }
    return null;
  }

  protected void closeInt() throws IOException {
    synchronized (monitor) {
      if (factory == null) {
        throw new IOException("This Log is closed.");
      }
      // Cancelling stops later rolls; a roll waiting on the monitor may still run after this.
      timer.cancel();
      timer = null;
      factory = null;
      todaysConfigID = null;
      commonElementID = null;
      configurationID = null;
      deletionScheduled = null;
    }
  }

  final void roll() throws Exception {
    synchronized (monitor) {
      // After closeInt the factory is null, so a roll that runs then throws, and the timer task
      // swallows the error.
      ConfigurationHandler handler = factory.getConfigurationHandler();
      Exception exception = null;
      try {
        Configuration conf = handler.openConfiguration(commonElementID, 1);
        // The oldest slot may be empty when the log was created with fewer days of history.
        if (deletionScheduled[0] != null) {
          conf.deleteConfiguration(deletionScheduled[0]);
        }
        String newID = String.valueOf(System.currentTimeMillis());
        conf.createSubConfiguration(newID);
        handler.commit();
        // Moves every slot one day older, so the old slot 0 is dropped and the last slot is then
        // filled with the new ID.
        System.arraycopy(deletionScheduled, 1, deletionScheduled, 0, deletionHelper);
        // The new ID and the slots change only after the commit, so a failed roll keeps writing to
        // the previous day's config and retries the deletion at the next roll.
        todaysConfigID = newID;
        deletionScheduled[deletionHelper] = todaysConfigID;
        configurationID = commonElementID + "/" + todaysConfigID;
      } catch (ConfigurationException ce1) {
        exception = ce1;
        try {
          handler.rollback();
        } catch (ConfigurationException ce) {
        }
      }
      try {
        handler.closeAllConfigurations();
      } catch (ConfigurationException ce2) {
        if (exception == null) {
          exception = ce2;
        }
      }
      if (exception != null) {
        throw exception;
      }
    }
  }

  public String getEncoding() {
    return encoding;
  }

  /**
   * The encoding always stays at DEFAULT_ENCODING.
   */
  public void setEncoding(String enc) {}

}

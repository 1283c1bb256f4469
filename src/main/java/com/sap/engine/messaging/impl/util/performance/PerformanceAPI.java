package com.sap.engine.messaging.impl.util.performance;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.event.PerformanceMeasurementEvent;
import com.sap.engine.interfaces.messaging.api.event.PerformanceMeasurementType;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;

import java.sql.Timestamp;

/**
 * Publishes performance measurement events for messages via the {@link CallbackManager}.
 */
public class PerformanceAPI
{
  /**
   * Holds the Version Id.
   */
  final static String                VERSION_ID    = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/performance/PerformanceAPI.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * The cache is null until the first call to enabled(). The field is not volatile and not
   * synchronized, so two threads may both read the property, but both store the same value.
   */
  private static Boolean             enabled       = null;

  /**
   * Private cstrt. to prevent object creation.
   */
  private PerformanceAPI ()
  {
  }

  /**
   * Checks if the performance statistics ("<code>performanceStatistics</code>" property) is "enabled".
   * <br>NOTADVISABLE Note the following:<ul>
   * <li>For performance reasons this method should only be called once for complex operations.</li>
   * <li>The method internally caches the ("<code>performanceStatistics</code>") property. Therefore if the property has changed during runtime the
   *     changes can only be observed after a messaging system restart already took place.</li>
   * </ul>
   *
   * @return      True if "<code>performanceStatistics</code>" property indicates so. False otherwise.
   */
  public static boolean enabled ()
  {
    final String METHOD = "enabled()";
    TRACE.entering(METHOD);
    // The configuration is read once per JVM lifetime; after that every call returns the cached
    // Boolean.
    if (enabled == null)
    {    
      // Only a substring match is used, so any value that contains "enabled" switches the
      // statistics on. A property change takes effect only after a restart, because the result is
      // cached below.
      boolean enb = ConfigHandler.getProperty("performanceStatistics", "enabled").indexOf("enabled") >= 0;
      TRACE.debugT(METHOD, "Property system.performanceStatistics: {0}",
          new Boolean(enb));
      enabled = new Boolean(enb);
    }
    TRACE.exiting(METHOD, enabled);
    return enabled;
  }

  /**
   * Returns the current time in microseconds.
   * <br>NOTADVISABLE Note the following:<ul>
   * <li>For performance reasons this method should only be called once for complex operations.</li>
   * </ul>
   *
   * @return      Current time in microseconds. Null if not {@link #enabled()}.
   */
  public static Long getMicros ()
  {
    final String METHOD = "getMicros()";
    TRACE.entering(METHOD);
    Long micros = null;
    if (enabled ())
    {
      // The result is null whenever statistics are off. Callers that unbox the value must first
      // check enabled().
      micros = new Long(SystemTime.currentTimeMicros());
    }
    TRACE.exiting(METHOD, micros);
    return micros;
  }

  /**
   * Starts performance measuring with the given {@link MessageKey}.
   * <br>NOTADVISABLE To be called before any other Performance API call with a new MessageKey.
   *
   * @param       messageKey  The MessageKey to start performance measuring on.
   */
  public static void startPerformanceMeasurement (MessageKey messageKey)
  {
    final String METHOD = "startPerformanceMeasurement(MessageKey)";
    TRACE.entering(METHOD, messageKey);
    if (enabled ())
    {
      try
      {
        // Every event carries the same three elements: message key, measurement type and an
        // argument array. START, STOP and CANCEL pass null as the argument array.
        CallbackManager.getInstance().invokeEventCallback(
            PerformanceMeasurementEvent.class,
            new Object[]
            {
              messageKey, PerformanceMeasurementType.START, null
            });
      }
      catch (Exception pmex)
      {
        TRACE.catchingFatal(METHOD, pmex);
        TRACE.errorT(METHOD,
            "The PerformanceMeasurementEvent returned with an Exception: "
                + pmex);
      }
    }
    TRACE.exiting(METHOD);
  }

  /**
   * Stops all performance measuring with the given {@link MessageKey}.
   * <b>Publishes</b> results to event callbacks.
   * <br>NOTADVISABLE Has to be called even in case of error conditions where this kind of measurement fails.
   *
   * @param       messageKey  The MessageKey to stop performance measuring on.
   */
  public static void stopPerformanceMeasurement (MessageKey messageKey)
  {
    final String METHOD = "stopPerformanceMeasurement(MessageKey)";
    TRACE.entering(METHOD, messageKey);
    if (enabled ())
    {
      try
      {
        // STOP is the event that publishes the collected results. Only CANCEL ends a measurement
        // without publishing.
        CallbackManager.getInstance().invokeEventCallback(
            PerformanceMeasurementEvent.class,
            new Object[]
            {
              messageKey, PerformanceMeasurementType.STOP, null
            });
      }
      catch (Exception pmex)
      {
        TRACE.catchingFatal(METHOD, pmex);
        TRACE.errorT(METHOD,
            "The PerformanceMeasurementEvent returned with an Exception: "
                + pmex);
      }
    }
    TRACE.exiting(METHOD);
  }

  /**
   * Cancels all performance measuring with the given {@link MessageKey}.
   * <br>NOTADVISABLE Has to be called even in case of error conditions where this kind of measurement fails.
   *
   * @param       messageKey  The MessageKey to cancel performance measuring on.
   */
  public static void cancelPerformanceMeasurement (MessageKey messageKey)
  {
    final String METHOD = "cancelPerformanceMeasurement(MessageKey)";
    TRACE.entering(METHOD, messageKey);
    if (enabled ())
    {
      try
      {
        CallbackManager.getInstance().invokeEventCallback(
            PerformanceMeasurementEvent.class,
            new Object[]
            {
              messageKey, PerformanceMeasurementType.CANCEL, null
            });
      }
      catch (Exception pmex)
      {
        TRACE.catchingFatal(METHOD, pmex);
        TRACE.errorT(METHOD,
            "The PerformanceMeasurementEvent returned with an Exception: "
                + pmex);
      }
    }
    TRACE.exiting(METHOD);
  }

  /**
   * Adds a measuring point with time stamp (taken during the method call) to the
   * MPL with the given {@link MessageKey}.
   * <br>NOTADVISABLE (Not performance critical) Should be called even in case of error conditions to indicate place of error and error type.
   *
   * @param       messageKey  The message key to add the MPL with.
   * @param       mPointName  The name of the MPL.
   */
  public static void addPerformanceMeasuringPoint (MessageKey messageKey,
      String mPointName)
  {
    final String METHOD = "addPerformanceMeasuringPoint(MessageKey, String)";
    TRACE.entering(METHOD, messageKey, mPointName);
    // Passing sequence 0 and micros null means the measuring point is stamped with the current
    // time.
    addPerformanceMeasuringPoint(messageKey, mPointName, 0, null);
    TRACE.exiting(METHOD);
  }

  /**
   * Adds a measuring point with given time stamp to the MPL with the given {@link MessageKey}.
   * <br>NOTADVISABLE (Not performance critical) Should be called even in case of error conditions to indicate place of error and error type.
   *
   * @param       messageKey  The {@link MessageKey} to add the MPL with.
   * @param       mPointName  The name of the MPL.
   * @param       micros      The time of the MPL as a Long in microseconds.
   */
  public static void addPerformanceMeasuringPoint (MessageKey messageKey,
      String mPointName, Long micros)
  {
    final String METHOD = "addPerformanceMeasuringPoint(MessageKey, String, Long)";
    TRACE.entering(METHOD, messageKey, mPointName, micros);
    // The sequence defaults to 0, so measuring points from parallel branches cannot be told apart
    // through this overload.
    addPerformanceMeasuringPoint(messageKey, mPointName, 0, micros);
    TRACE.exiting(METHOD);
  }

  /**
   * Adds a measuring point with time stamp (taken during the method call) to the MPL with the given {@link MessageKey}.
   * <br>NOTADVISABLE (Not performance critical) Should be called even in case of error conditions to indicate place of error and error type.
   *
   * @param       messageKey  The {@link MessageKey} to add the MPL with.
   * @param       mPointName  The name of the MPL.
   * @param       sequence    The sequence of the MPL (use this to sequence MPLs that happen in parallel).
   */
  public static void addPerformanceMeasuringPoint (MessageKey messageKey,
      String mPointName, int sequence)
  {
    final String METHOD = "addPerformanceMeasuringPoint(MessageKey, String, int)";
    TRACE.entering(METHOD, messageKey, mPointName, new Integer(sequence)
        .toString());
    addPerformanceMeasuringPoint(messageKey, mPointName, sequence, null);
    TRACE.exiting(METHOD);
  }

  /**
   * Adds a measuring point with given time stamp to the MPL with the given {@link MessageKey}.
   * <br>NOTADVISABLE (Not performance critical) Should be called even in case of error conditions to indicate place of error and error type.
   *
   * @param       messageKey  The {@link MessageKey} to add the MPL with.
   * @param       mPointName  The name of the MPL.
   * @param       sequence    The sequence of the MPL (use this to sequence MPLs that happen in parallel).
   * @param       micros      The time of the MPL as a Long in microseconds; the current time is used if null.
   */
  public static void addPerformanceMeasuringPoint (MessageKey messageKey,
      String mPointName, int sequence, Long micros)
  {
    final String METHOD = "addPerformanceMeasuringPoint(MessageKey, String, int, Long)";
    TRACE.entering(METHOD, messageKey, mPointName, String.valueOf(sequence),
        micros);
    if (enabled ())
    {
      // If the caller passes no timestamp, the current time is taken at this point, so the
      // measuring point records when it was added rather than when the event happened.
      if (micros == null)
      {
        // getMicros() is not null here because enabled() was just true and its value is cached, so
        // unboxing it cannot fail. If the cache could ever be reset between the two calls, this
        // line would throw a NullPointerException.
        micros = new Long(getMicros().longValue());
      }
      try
      {
        // The arguments are passed in the order name, sequence, micros, and listeners read them by
        // position. Changing the order breaks every consumer.
        CallbackManager.getInstance().invokeEventCallback(
            PerformanceMeasurementEvent.class,
            new Object[]
            {
              messageKey,
              PerformanceMeasurementType.ADD_MEASURING_POINT,
              new Object[]
              {
                mPointName, new Integer(sequence), micros
              }
            });
      }
      catch (Exception pmex)
      {
        TRACE.catchingFatal(METHOD, pmex);
        TRACE.errorT(METHOD,
            "The PerformanceMeasurementEvent returned with an Exception: "
                + pmex);
      }
    }
    TRACE.exiting(METHOD);
  }

  /**
   * Updates the message size for the given {@link MessageKey}.
   * <br>NOTADVISABLE Needs to be called only once preferably for outbound messages.
   *
   * @param       messageKey  The MessageKey to update with message size.
   * @param       messageSize Size of corresponding message.
   */
  public static void updateMessageSize (MessageKey messageKey, int messageSize)
  {
    final String METHOD = "updateMessageSize(MessageKey, int)";
    TRACE.entering(METHOD, messageKey, new Integer(messageSize));
    if (enabled ())
    {
      try
      {
        // The size is wrapped as an Integer inside a one-element array.
        CallbackManager.getInstance().invokeEventCallback(
            PerformanceMeasurementEvent.class,
            new Object[]
            {
              messageKey, PerformanceMeasurementType.UPDATE_MSG_SIZE,
              new Object[] { new Integer(messageSize) }
            });
      }
      catch (Exception pmex)
      {
        TRACE.catchingFatal(METHOD, pmex);
        TRACE.errorT(METHOD,
            "The PerformanceMeasurementEvent returned with an Exception: "
                + pmex);
      }
    }
    TRACE.exiting(METHOD);
  }
  
  /**
   * Updates the retry count and the transfer delivery time for the given {@link MessageKey} object.
   * <br>ADVISABLE Needs to be called only once preferably for outbound messages.
   *
   * @param       messageKey          The {@link MessageKey} object to update with retry info.
   * @param       retryCount          The retry count for the message.
   * @param       transferDelivTime   The transfer delivery time for the message.
   */
  public static void updateRetryInfo (MessageKey messageKey, Integer retryCount, Timestamp transferDelivTime)
  {
    final String METHOD = "updateRetryInfo(MessageKey, Integer, Timestamp)";
    TRACE.entering(METHOD, messageKey, retryCount, transferDelivTime);
    if (enabled ())
    {
      try
      {
        // Either argument may be null; it is passed on unchanged.
        CallbackManager.getInstance().invokeEventCallback(
            PerformanceMeasurementEvent.class,
            new Object[]
            {
              messageKey, PerformanceMeasurementType.UPDATE_RETRY_INFO,
              new Object[] { retryCount, transferDelivTime }
            });
      }
      catch (Exception pmex)
      {
        TRACE.catchingFatal(METHOD, pmex);
        TRACE.errorT(METHOD,
            "The PerformanceMeasurementEvent returned with an Exception: "
                + pmex);
      }
    }
    TRACE.exiting(METHOD);
  }
                                            
  /**
   * Updates the header attributes of a message for the {@link StatusCollector}.    
   * Same as calling {@link #updateHeaderAttributes(MessageKey, StatusCollectorData, String, boolean)} with null and "false"
   * <br>NOTADVISABLE Needs to be called only once preferably for outbound messages.
   *
   * @param           messageKey                    The {@link MessageKey} object to update.
   * @param           statusCollectorData           The {@link StatusCollectorData} object to update.
   */  
  public static void updateHeaderAttributes (MessageKey messageKey, StatusCollectorData statusCollectorData)
  {
    // Delegates with no reference message ID and the sync-response flag set to false.
    updateHeaderAttributes(messageKey, statusCollectorData, null, false);
  }
    
  /**
   * Updates the header attributes of a message for the {@link StatusCollector}.    
   * <br>NOTADVISABLE Needs to be called only once preferably for outbound messages.
   *
   * @param           messageKey          The {@link MessageKey} object to update.
   * @param           statusCollectorData The {@link StatusCollectorData} object to update.
   * @param           refToMessageID      The ReferenceToMessageID for the message.
   * @param           isSyncResp          Indicator if the message is a sync response
   */
  public static void updateHeaderAttributes (MessageKey messageKey, StatusCollectorData statusCollectorData, String refToMessageID, boolean isSyncResp)
  {
    // This name, which appears in the trace output, does not match the method signature. Searches
    // of the trace should use this string as written.
    final String METHOD = "updateCollectorData(MessageKey, Integer, Timestamp)";
    TRACE.entering(METHOD, messageKey);
    if (enabled ())
    {
      try
      {
        CallbackManager.getInstance().invokeEventCallback(
            PerformanceMeasurementEvent.class,
            new Object[]
            {
              messageKey, PerformanceMeasurementType.UPDATE_HEADER_ATTRIBUTES,
              new Object[] { statusCollectorData, refToMessageID, new Boolean(isSyncResp) }
            });
      }
      catch (Exception pmex)
      {
        TRACE.catchingFatal(METHOD, pmex);
        TRACE.errorT(METHOD,
            "The PerformanceMeasurementEvent returned with an Exception: "
                + pmex);
      } 
    }
    TRACE.exiting(METHOD);
  } 
}  // end class PerformanceAPI

/*
 * Names the resource keys for the kernel's messaging error and information texts, and resolves a
 * key to its text. Callers pass one of these constants to getLocalizedMessage, which asks
 * KernelResourceAccessor for the text in the JVM default locale at the time of the call. The
 * constants hold keys, not message text.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.ResourceAccessor;

import java.util.Locale;

public class MSUtil {
  /**
   * Error keys run without gaps from ARRAY_OUT_OF_BOUNDS to EXCEPTION_THROWN_IN_CALLBACK_METHOD;
   * each must stay unique among these constants so every one resolves to its own text.
   */
  public static final String ARRAY_OUT_OF_BOUNDS = "kernel_2200";
  public static final String CANNOT_CHANGE_STATES = "kernel_2201";
  public static final String CANNOT_FIND_REPLYLISTENER = "kernel_2202";
  public static final String CANNOT_FIND_NOTIFICATIONLISTENER = "kernel_2203";
  public static final String CANNOT_FIND_MESSAGELISTENER = "kernel_2204";
  public static final String CANNOT_FIND_REQUESTLISTENER = "kernel_2205";
  public static final String CANNOT_FIND_ERRORLISTENER = "kernel_2206";
  public static final String INVALID_MESSAGE_SIZE = "kernel_2207";
  public static final String INCONSISTENT_MESSAGE = "kernel_2208";
  public static final String CONNECTION_TO_MS_LOST_EXCEPTION = "kernel_2209";
  public static final String CONNECTION_TO_MS_LOST = "kernel_2210";
  public static final String INVALID_ATTACH_CONFIRMATION = "kernel_2211";
  public static final String CANNOT_DETACH_MS_EXCEPTION = "kernel_2212";
  public static final String CANNOT_RECONNECT = "kernel_2213";
  public static final String CANNOT_RECONNECT_EXCEPTION = "kernel_2214";
  public static final String INVALID_NETWORK_ADDRESS = "kernel_2215";
  public static final String EXCEPTION_THROWN_IN_CALLBACK_METHOD = "kernel_2216";

  // information messages
  public static final String INFO_MSLIB_WRITTEN = "kernel_2220";
  /**
   * The information block runs without gaps through ERROR_RECONNECT_$1.
   */
  public static final String INFO_MSLIB_READ = "kernel_2221";
  public static final String INFO_MSLIB_SERVICE_REGISTRATION = "kernel_2222";
  public static final String INFO_MSLIB_SERVICE_UNREGISTRATION = "kernel_2223";
  public static final String INFO_MSLIB_RECONNECT = "kernel_2224";
  public static final String INFO_MSLIB_RECONNECT_$1 = "kernel_2225";
  public static final String INFO_MSLIB_RECONNECT_$2 = "kernel_2226";
  public static final String INFO_MSLIB_RECONNECT_$3 = "kernel_2227";
  public static final String INFO_MSLIB_RECONNECT_II = "kernel_2228";
  public static final String INFO_MSLIB_RECONNECT_$4 = "kernel_2229";
  public static final String INFO_ATTACH_FAILED = "kernel_2230";
  public static final String INFO_CONFIRMATION_NOTSUPP = "kernel_2231";
  /**
   * Despite their names, ERROR_CONFIRMATION_REPLY_$1, DUPLICATE_MESSAGE_$1 and ERROR_RECONNECT_$1
   * share the numbering run of the information keys.
   */
  public static final String ERROR_CONFIRMATION_REPLY_$1 = "kernel_2232";
  public static final String INFO_NOTIFICATION_REPLY_$1 = "kernel_2233";
  public static final String INFO_REQUEST_TIMEOUT_$1 = "kernel_2234";
  public static final String INFO_ONEWAY_TIMEOUT_$1 = "kernel_2235";
  public static final String INFO_OBJECT_WAIT_RECONNECT_$1 = "kernel_2236";
  public static final String INFO_REMOVE_ELEMENT_FROM_LIST_RECONNECT_$1 = "kernel_2237";
  public static final String INFO_NOTIFICATION_INTERRUPT_OR_TIMEOUT_$1 = "kernel_2238";
  public static final String INFO_NOTIFICATION_TIMEOUT_REBOOT_$1 = "kernel_2239";
  public static final String INFO_NO_PARTICIPANT_$1 = "kernel_2240";
  public static final String DUPLICATE_MESSAGE_$1 = "kernel_2241";
  public static final String INFO_RECONNECT_OK = "kernel_2242";
  public final static String ERROR_RECONNECT_$1 = "kernel_2243";

  public static String getLocalizedMessage(String resourceId) {
    ResourceAccessor kra = KernelResourceAccessor.getInstance();
    String lmsg = null;
    // The locale is read on every call, so a change to the default locale affects the next lookup.
    Locale locale = Locale.getDefault();
    // The result is whatever the accessor returns for the key; this method adds no fallback of its
    // own.
    lmsg = kra.getMessageText(locale, resourceId);
    return lmsg;
  }
}

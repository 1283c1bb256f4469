/*
 * Defines the resource keys for cluster manager messages, grouped by area, plus static helpers
 * that turn a key into text through the kernel resource accessor. getString returns the raw
 * message text for the default locale, which callers such as InternalClusterListener hand to trace
 * calls together with argument arrays. The two formatString variants format the text and return
 * null when localization fails, after tracing a warning.
 */
package com.sap.engine.core.cluster.impl6;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Locale;

/**
 * Message keys of the cluster manager and methods to look up and format
 * their localized texts.
 *
 */
public class Log {

    /**
     * Used only to trace localization failures in the formatString methods.
     */
    private static final Location location = Location.getLocation(Log.class);

    /**
     * Values are resource ids resolved by getString or formatString, not display text.
     */
    public final static String
    FATAL_MANAGER                    = "kernel_2000",
    FATAL_PROP                       = "kernel_2001",
    FATAL_PROP_GR                    = "kernel_2002",
    FATAL_PROP_GR_LS                 = "kernel_2003",
    WARNING_PROP                     = "kernel_2004",
    WARNING_PROP_GR                  = "kernel_2005",
    WARNING_PROP_GR_EQ               = "kernel_2006",
    FATAL_JOIN_PORT                  = "kernel_2007",
    FATAL_ATTACH_MESSAGE_SERVER      = "kernel_2008";

    public final static String
    INFO_INITIALIZED                 = "kernel_2060",
    INFO_SHUTDOWN                    = "kernel_2061";

    /**
     * Used by JoinPortListener both for its exception messages and for its accept and
     * connection-type traces.
     */
    public final static String
    ERROR_JOIN_ACCEPT_DENIED         = "kernel_2020",
    ERROR_JOIN_READ_CONN_TYPE        = "kernel_2021",
    ERROR_JOIN_INVALID_CONN_TYPE     = "kernel_2022",
    ERROR_JOIN_PORT_ON_DISP          = "kernel_2023",
    INFO_JOIN_SOCKET_ACCEPT          = "kernel_2024",
    INFO_JOIN_CONN_TYPE              = "kernel_2025";

    /**
     * Used by InternalClusterListener for registration and event dispatch traces.
     */
    public final static String
    INFO_CLUSTER_LISTENER_REG        = "kernel_2026",
    INFO_CLUSTER_LISTENER_UNREG      = "kernel_2027",
    INFO_CLUSTER_EVENT_RECEIVED      = "kernel_2028",
    INFO_CLUSTER_EVENT_DISPATCHED    = "kernel_2029";

    public final static String
    INFO_LAZY_CONNECTING             = "kernel_2301",
    INFO_LAZY_CONNECTED              = "kernel_2302",
    INFO_LAZY_ACCEPTING              = "kernel_2303",
    INFO_LAZY_ACCEPTED               = "kernel_2304",
    INFO_LAZY_CLOSING                = "kernel_2305",
    ERROR_LAZY_ANSWER_FOR_NO_REQUEST = "kernel_2306",
    INFO_LAZY_WRITTEN                = "kernel_2307",
    INFO_LAZY_READ                   = "kernel_2308",
    INFO_LAZY_CHANNEL_REGISTERED     = "kernel_2309",
    INFO_LAZY_CHANNEL_UNREGISTERED   = "kernel_2310",
    ERROR_LAZY_UNPROPER_REG_ACCEPT   = "kernel_2311",
    ERROR_LAZY_UNPROPER_REG_CONNECT  = "kernel_2312",
    ERROR_LAZY_UNPROPER_UNREG        = "kernel_2313";

    public final static String
    INFO_SESSION_CONNECTING          = "kernel_2400",
    INFO_SESSION_CONNECTED           = "kernel_2401",
    INFO_SESSION_RECONNECTING        = "kernel_2402",
    INFO_SESSION_RECONNECTED         = "kernel_2403",
    INFO_SESSION_ACCEPTING           = "kernel_2404",
    INFO_SESSION_ACCEPTED            = "kernel_2405",
    INFO_SESSION_ACCEPTING_RECONNECT = "kernel_2406",
    INFO_SESSION_ACCEPTED_RECONNECT  = "kernel_2407",
    INFO_SESSION_CLOSING             = "kernel_2408",
    INFO_SESSION_WRITTEN             = "kernel_2409",
    INFO_SESSION_READ                = "kernel_2410",
    INFO_SESSION_CHANNEL_REG         = "kernel_2411",
    INFO_SESSION_CHANNEL_UNREG       = "kernel_2412";
    
    /**
     * No argument substitution happens here; placeholders stay in the returned text.
     */
    public static String getString(String resourceId) {
        return ((ResourceAccessor) KernelResourceAccessor.getInstance()).getMessageText(Locale.getDefault(), resourceId);
    }

    public static String formatString(String key) {
        try {
            // On LocalizationException null is returned, so an IOException built from this result
            // carries a null message.
            return LocalizableTextFormatter.formatString(KernelResourceAccessor.getInstance(),key);
        } catch(LocalizationException ex) {
            // The warning text is the text for key kernel_6101 followed by the failed key; it is
            // traced without checking beWarning, unlike the variant that takes arguments.
            location.traceThrowableT(Severity.WARNING, getString("kernel_6101") + " " + key, ex);
            return null;
        }
    }
    
    /**
     * Arguments are substituted by the formatter; JoinPortListener, for example, passes the
     * rejected remote address as a single argument.
     */
    public static String formatString(String key, Object[] arguments) {
        try {
            return LocalizableTextFormatter.formatString(KernelResourceAccessor.getInstance(),key,arguments);
        } catch (LocalizationException ex) {
            if (location.beWarning()) {
            location.traceThrowableT(Severity.WARNING, getString("kernel_6101")+" "+key,ex);
            }
            return null;
        }
    }
}

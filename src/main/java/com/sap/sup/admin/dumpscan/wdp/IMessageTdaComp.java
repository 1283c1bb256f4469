/*
 * Declares shared Web Dynpro message constants, each built from the same resource identifier, its
 * own message key and a severity. The missing-node and invalid-repeat-count messages are errors,
 * while the thread-selection message uses the standard type.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

public interface IMessageTdaComp
{

  public static final IWDMessage NO_J2_EE_NODE_SELECTED = new WDMessage(
    "com.sap.sup.admin.dumpscan.IMessageTdaComp",
    "NoJ2EENodeSelected",
    WDMessageType.ERROR
    );

  public static final IWDMessage NO_THREAD_SELECTED = new WDMessage(
    "com.sap.sup.admin.dumpscan.IMessageTdaComp",
    "NoThreadSelected",
    WDMessageType.STANDARD
    );

  public static final IWDMessage INVALID_REPEAT_COUNT = new WDMessage(
    "com.sap.sup.admin.dumpscan.IMessageTdaComp",
    "InvalidRepeatCount",
    WDMessageType.ERROR
    );
}

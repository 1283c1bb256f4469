/*
 * Produces lists of EOIOContext objects. One method builds an initial list; the other builds a
 * later list from a previous context and a list of MessageStatus values. Either method may throw
 * MessagingException.
 */
package com.sap.engine.messaging.impl.core.store.util;

import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;

import java.util.List;

public interface EOIOContextFactory {

    public List<EOIOContext> createEOIOContextList()
                          throws MessagingException;

    public List<EOIOContext> createSubsequentEOIOContextList(EOIOContext previousEOIOContext,
                                                             List<MessageStatus> messageState)
                                                      throws MessagingException;

}

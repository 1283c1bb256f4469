package com.sap.engine.interfaces.webservices.esp;

/**
 * A message of a web service call, as the runtime keeps it in the call's context; the kinds of
 * messages (SOAP, MIME) extend it and callers test and cast to them.
 */
public interface Message {
}

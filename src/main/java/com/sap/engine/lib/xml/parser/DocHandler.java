package com.sap.engine.lib.xml.parser;

/**
 * Receives the events of a parse of the library's XML parser. The callbacks are the handler's
 * own; no caller in the build invokes one yet (the schema validator only passes its handler on).
 */
public interface DocHandler {
}

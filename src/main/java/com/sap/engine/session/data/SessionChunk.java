package com.sap.engine.session.data;

/**
 * <p>
 * SessionChunk represents session data component that cannot
 * be stored in serial form, but requires persistent memory component
 * to process with its operations.
 * <p>
 * For example, <code>List implementation based on Hashtable
 * component that requires a connection with DB in
 * order to write entries.</p>
 *
 *
 */
public interface SessionChunk
{

}

/*
 * Logon reply type that declares no fields, constructors or methods.
 */
package com.sap.engine.services.cross.server.system;

public class LogonReply {
}

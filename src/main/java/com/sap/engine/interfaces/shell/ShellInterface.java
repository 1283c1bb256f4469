/*
 * Declares how a command array is registered, yielding an int, and unregistered by an int.
 */
package com.sap.engine.interfaces.shell;

public interface ShellInterface {
	int registerCommands(Command[] commands);
	void unregisterCommands(int sid);
}

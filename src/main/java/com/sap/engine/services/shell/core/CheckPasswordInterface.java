/*
 * Declares a user name and password check that may fail with ShellException.
 */
package com.sap.engine.services.shell.core;

import com.sap.engine.services.shell.ShellException;

public interface CheckPasswordInterface {

	boolean verifyUser(String user, String password) throws ShellException;

}

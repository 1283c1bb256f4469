/*
 * Checked exception for EARs whose descriptors or module names EnvironmentXMLHelper cannot
 * process.
 */
package com.sap.engine.deploy.manager;

public class IncorrectJ2EEException extends Exception {

    public IncorrectJ2EEException(String s) {
        super(s);
    }

    public IncorrectJ2EEException() {
    }
}

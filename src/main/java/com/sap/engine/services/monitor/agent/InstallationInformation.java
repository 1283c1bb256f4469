/*
 * Declares queries over installed systems: their names, the instance numbers of a system, platform
 * and double stack checks, registering a system with an instance number, and matching profile file
 * names.
 */
package com.sap.engine.services.monitor.agent;

public interface InstallationInformation {
    public String[] allSystems();

    public String[] instanceNumbers(String systemName);

    public boolean isWindowsPlatform();

    public boolean isSystemExisting(String systemName);

    public boolean isDoubleStack(String systemName);
    
    public void addInstallledSystem(String sid, String instanceNumber);
    
    public boolean matchesProfileFileNamePattern(String profileFileName);
}

package com.sap.engine.interfaces.sca.spi;

import java.net.URL;

/**
 * 
 * To implement a SCA Containter extension, sub classes of the following
 * {@link Plugin} interfaces need to be implemented:
 * ContainerPlugin, AgentImplementationProvider (or
 * ComponentImplementationProvider), and InterfaceProvider
 * 
 * 
 * 
 */
public interface Plugin {

    /**
     * @return the locations of the XML schemas provided by the Plugin
     */
    URL[] getXSDs();

    /**
     * @return the list of declared types for JaxB, at least SimpleType,
     *         ComplexType or Java supported type
     */
    Class[] getJavaTypes();

    /**
     * @return the name of the Plugin which might be used for Debugging or any
     *         other type of logging
     */
    String getName();

}

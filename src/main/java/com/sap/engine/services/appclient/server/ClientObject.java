package com.sap.engine.services.appclient.server;

import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.AppclientJ2EeEngine;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.services.appclient.server.util.CommonUtils;

import java.io.File;
import java.io.Serializable;

/**
 * Metadata information for the client, used during startup and deployment process
 *
 */
public class ClientObject implements Serializable
{    
    /**
     * The transient fields (application jars, unresolved refs, relative path) come back as null
     * after deserialization; only the jar, the main class and both descriptors are serialized.
     */
    private static final long serialVersionUID = -9125960106847477648L;

    /**
     * The jar deploy item of the client. Filled by constructor; the client name is derived from it.
     */
    protected File clientJar;

    /**
     * The main class name of the client belonging to the {@link ClientObject} instance
     */
    protected String mainClassName = null;

    /**
     * Reference to the application client standard deployment descriptor
     */
    protected ApplicationClientType stdDescr;
    
    /**
     * Reference to J2EE Engine-specific deployment descriptor
     */
    protected AppclientJ2EeEngine addDescr;
    
    /**
     * The libraries of the types application-jar, library-jar depending on the 
     * application to which this client belongs
     */
    protected transient String[] applicationJars = null;

    /**
     * The EJB references that belong to this application client and are not resolved
     * during DS calculation
     */
    protected transient EjbRefType[] unresolvedRefs = null;

    /*
     * Relative path on the client side, if we copy the deploy item.
     */
    protected transient String relativePath = null;
               
    /**
     * Constructor
     * @param _clientJar the jar deploy item with which this client has been deployed
     * @param _mainClassName the main class of this client
     * @param _stdDescr the application client standard deployment descriptor of this client
     * @param _addDescr the J2EE Engine-specific deployment descriptor of this client
     * @param _relativePath the relative path of the deploy item on the client side
     */
    public ClientObject(File _clientJar, String _mainClassName, ApplicationClientType _stdDescr, AppclientJ2EeEngine _addDescr, String _relativePath)
    {        
        // Nothing is checked here; a null clientJar fails only later, in getClientName.
        clientJar = _clientJar;
        mainClassName = _mainClassName;
        stdDescr = _stdDescr;
        addDescr = _addDescr;
        relativePath = _relativePath;
    }
    
    /**
     * @return the jar deploy item of this client
     */
    public File getClientJar()
    {
        return clientJar;
    }

    public String getMainClassName()
    {
        return mainClassName;
    }

    public ApplicationClientType getStandartDescriptor()
    {
        return stdDescr;
    }

    public AppclientJ2EeEngine getAdditionalDescriptor()
    {
        return addDescr;
    }
    
    public String getClientName()
    {
        // The name is recomputed from the jar's file name on every call, so renaming the file
        // changes the client name.
        return CommonUtils.getClientName(clientJar.getName());
    }

    public void setApplicationJars(String[] _applicationJars)
    {
        // The array is stored as given and returned as the same reference, so changes made by a
        // caller are visible here.
        applicationJars = _applicationJars;
    }

    public String[] getApplicationJars()
    {
        return applicationJars;
    }

    public void setUnresolvedRefs(EjbRefType[] _unresolvedRefs)
    {
        this.unresolvedRefs = _unresolvedRefs;
    }

    public EjbRefType[] getUnresolvedRefs()
    {
        return unresolvedRefs;
    }

    public String getRelativePath()
    {
        return relativePath;
    }
}

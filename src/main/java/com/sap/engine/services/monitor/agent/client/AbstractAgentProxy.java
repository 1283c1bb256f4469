package com.sap.engine.services.monitor.agent.client;

import com.sap.engine.services.monitor.agent.AbstractAgent;
import com.sap.engine.services.monitor.agent.AgentConfigurationRuntimeInterface;
import com.sap.engine.services.monitor.agent.Conf;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for agent proxies. Every call is delegated to the runtime
 * interface, identified by the proxy's key.
 */
public class AbstractAgentProxy implements AbstractAgent
{
    static final long serialVersionUID = 2626908644890760808L;

    /* ------------------------------------ *
     *             Runtime                  *
     * ------------------------------------ */

    /**
     * reference to runtime interface
     */
    private transient AgentConfigurationRuntimeInterface ri = null;

    /**
     * Returns the runtime interface.
     */
    protected AgentConfigurationRuntimeInterface getRuntime()
    {
        // Null until the constructor runs and, being transient, null again after deserialization,
        // so every delegating method would then fail with a NullPointerException.
        return ri;
    }

    /**
     * Registers the agent.
     */
    public int register() throws Exception
    {
        // Each call passes this proxy's key, so one runtime can serve many agents and tell them
        // apart by key alone.
        return getRuntime().register(getKey());
    }

    /**
     * Unregisters the agent.
     */
    public int unregister() throws Exception
    {
        return getRuntime().unregister(getKey());
    }

    public int version() throws Exception
    {
        return getRuntime().version(getKey());
    }

    /**
     * Refreshes the agent data.
     */
    public void refresh()
    {
        getRuntime().refresh(getKey());
    }

    /**
     * Verifies the configuration file.
     */
    public boolean isConfigFileValid()
    {
        return getRuntime().isConfigFileValid(getKey());
    }

    /**
     * Verifies the agent's executable.
     */
    public boolean isExecutableValid()
    {
        return getRuntime().isExecutableValid(getKey());
    }

    /**
     * Verifies that the agent is valid.
     */
    public boolean isValid()
    {
        return getRuntime().isValid(getKey());
    }

    /**
     * Returns the output from the last operation.
     */
    public InputStream getOutput()
    {
        // The runtime returns raw bytes; wrapping them gives callers a fresh stream on each call,
        // positioned at the start.
        byte[] output = getRuntime().getOutput(getKey());
        return new ByteArrayInputStream(output);
    }

    /**
     * Starts the SAP agent.
     */
    public int start() throws Exception
    {
        return getRuntime().start(getKey());
    }

    /**
     * Stops the SAP agent.
     */
    public int stop() throws Exception
    {
        return getRuntime().stop(getKey());
    }

    /**
     * Returns the default configuration directory.
     */
    public String getDefaultConfigurationDirectory()
    {
        return getRuntime().getDefaultConfigurationDirectory(getKey());
    }

    /**
     * Returns the default agent directory.
     */
    public String getDefaultAgentDirectory()
    {
        return getRuntime().getDefaultAgentDirectory(getKey());
    }

    /**
     * Returns the name of the agent's default configuration file.
     */
    public String getAgentConfigurationBaseFileName()
    {
        return getRuntime().getAgentConfigurationBaseFileName(getKey());
    }

    /**
     * Returns the agent's default executable file (without path specification).
     */
    public String getAgentBaseFileName()
    {
        return getRuntime().getAgentBaseFileName(getKey());
    }

    /**
     * Returns the installation status.
     */
    public int status() throws Exception
    {
        return getRuntime().status(getKey());
    }

    public void printLog()
    {
    }

    /**
     * Saves the current data; the parent component is not used.
     */
    public boolean makePersistent(Component parent)
    {
        // The parent component is ignored; both overloads end in the same runtime call.
        return makePersistent();
    }

    /**
     * Saves the current data.
     */
    public boolean makePersistent()
    {
        return getRuntime().makePersistent(getKey());
    }

    /**
     * Returns the agent's configuration file name.
     */
    public String getConfigFileName()
    {
        return getRuntime().getConfigFileName(getKey());
    }

    /**
     * Sets the agent's configuration file name.
     */
    public void setConfigFileName(String configFileName)
    {
        getRuntime().setConfigFileName(getKey(), configFileName);
    }

    /**
     * Returns the agent's executable file name.
     */
    public String getExecutableFileName()
    {
        return getRuntime().getExecutableFileName(getKey());
    }

    /**
     * Sets the agent's executable file name.
     */
    public void setExecutableFileName(String executableFileName)
    {
        getRuntime().setExecutableFileName(getKey(), executableFileName);
    }

    /**
     * Return the agent's administrator system identifier.
     */
    public String getAdminSystem()
    {
        return getRuntime().getAdminSystem(getKey());
    }

    /**
     * Return the agent's administrator user identifier.
     */
    public String getAdminUser()
    {
        return getRuntime().getAdminUser(getKey());
    }

    /**
     * Return the agent's administrator client.
     */
    public String getAdminClient()
    {
        return getRuntime().getAdminClient(getKey());
    }

    /**
     * Return the CSMREG system identifier.
     */
    public String getCsmregSystem()
    {
        return getRuntime().getCsmregSystem(getKey());
    }

    /**
     * Return the CSMREG user identifier.
     */
    public String getCsmregUser()
    {
        return getRuntime().getCsmregUser(getKey());
    }

    /**
     * Return the CSMREG client.
     */
    public String getCsmregClient()
    {
        return getRuntime().getCsmregClient(getKey());
    }

    /**
     * Sets the agent's administrator password.
     */
    public void setAdminPassword(String password)
    {
        getRuntime().setAdminPassword(getKey(), password);
    }

    /**
     * Return the current agent administrator user password.
     */
    public String getAdminPassword()
    {
        return getRuntime().getAdminPassword(getKey());
    }

    /**
     * Sets the CSMREG password.
     */
    public void setCsmregPassword(String password)
    {
        getRuntime().setCsmregPassword(getKey(), password);
    }

    /**
     * Return the current CSMREG user password.
     */
    public String getCsmregPassword()
    {
        return getRuntime().getCsmregPassword(getKey());
    }

    /**
     * Sets the administration client.
     */
    public void setAdminClient(String adminClient)
    {
        getRuntime().setAdminClient(getKey(), adminClient);
    }

    /**
     * Sets the administrator user.
     */
    public void setAdminUser(String adminUser)
    {
        getRuntime().setAdminUser(getKey(), adminUser);
    }

    /**
     * Sets the CSMREG client.
     */
    public void setCsmregClient(String csmregClient)
    {
        getRuntime().setCsmregClient(getKey(), csmregClient);
    }

    /**
     * Sets the CSMREG user.
     */
    public void setCsmregUser(String csmregUser)
    {
        getRuntime().setCsmregUser(getKey(), csmregUser);
    }
    
    public Conf getConf()
    {
        // Conf is rebuilt from the byte form the runtime hands back.
        byte[] buf = getRuntime().getConf(getKey());
        Conf conf = null;
        try
        {
            // If the bytes cannot be parsed, the IOException is swallowed and the method returns
            // null, so callers must check for null.
            conf = new Conf(buf);
        }
        catch (IOException e)
        {
            //intentionally left empty
        }
        return conf;
    }
    
    public void setConf(Conf conf)
    {
        // A null conf throws a NullPointerException here before the runtime is reached.
        getRuntime().setConf(getKey(), conf.toByteArray());
    }
    
    public InputStream getLastErrorMessage()
    {
        byte[] message = getRuntime().getLastErrorMessage(getKey());
        return new ByteArrayInputStream(message);
    }
    
    public void setConfigFile(String configFileName, Conf conf)
    {
        // Same as setConf, but also tells the runtime which configuration file name the data
        // belongs to.
        getRuntime().setConf(getKey(), configFileName, conf.toByteArray());
    }
    
    protected AbstractAgentProxy(Integer key, AgentConfigurationRuntimeInterface ri)
    {
        myKey = key;
        this.ri = ri;
    }

    protected Integer getKey()
    {
        return myKey;
    }

    /**
     * Set once in the constructor and never changed, so the key identifies the same runtime-side
     * agent for the proxy's whole life.
     */
    private Integer myKey = null;

    protected void finalize() throws Throwable
    {
        // The superclass finalizer runs first; the runtime entry for this key is then released, so
        // the agent data lives on the runtime side only as long as the proxy is reachable.
        super.finalize();
        // After deserialization the runtime is null, so this call would throw here.
        getRuntime().delete(getKey());
    }
}

/*
 * Reads a running engine's current configuration properties over JNDI, using host, port and logon
 * data from LogonData. Each read connects, looks up "configuration", fetches the properties and
 * disconnects in a finally block, so no connection outlives a call. Synchronized methods keep two
 * calls from sharing the ctx and context fields at once.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class OnlineModuleImpl implements OnlineModule
{
  /**
   * Set only between connect and disconnect; null at all other times.
   */
  private InitialContext ctx;
  private ConfigurationContext context;
  private LogonData data;
  
  public OnlineModuleImpl(LogonData logonData) {
    data = logonData;
  }
  
  public synchronized Properties getCurrentConfigurationProperties() throws java.lang.Exception {
    try
    {
      Properties currentProperties;
      connect();
      currentProperties = context.getCurrentProperties();
      return currentProperties;
    }
    finally {
      disconnect();
    }
  }

  public synchronized void getCurrentConfigurationProperties(File destinationFile) throws java.lang.Exception {
    // Delegates to the no-argument variant, so the connection is already closed before the file is
    // opened.
    Properties props = getCurrentConfigurationProperties();
    // The output stream is closed after storing.
    FileOutputStream out = new FileOutputStream(destinationFile);
    try {
      props.store(out, "");
    }
    finally {
      out.close();
    }
  }

  public synchronized String getJDBCDriver() throws java.lang.Exception {
    return null;
  }

  private void connect() throws java.lang.Exception  {
    //setup login properties
    Properties props = new Properties();
    props.put("java.naming.factory.initial","com.sap.engine.services.jndi.InitialContextFactoryImpl");
    // The provider URL is built as host:port from the logon data.
    props.put("java.naming.provider.url",data.getDestinationHost()+":"+data.getDestinationPort());
    props.put("java.naming.security.principal",data.getLogonPrincipal());
    props.put("java.naming.security.credentials",data.getLogonCredentials());
    ctx = new InitialContext(props);
    ConfigurationRuntimeInterface remote = (ConfigurationRuntimeInterface) ctx.lookup("configuration");
    context = remote.getConfigurationContext();
  }
  
  /**
   * Errors on close are ignored so they cannot hide the result or the exception of the call that
   * is ending.
   */
  private void disconnect() {
    context = null;
    if (ctx != null) {
      try {
        ctx.close();
      }
      catch (NamingException e) {
        //ignore
      }
      ctx = null;
    }
  }
}

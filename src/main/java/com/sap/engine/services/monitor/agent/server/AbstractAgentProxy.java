/*
 * Forwards each AbstractAgent call to one MBean in the monitor service's MBeanServer, so server
 * code can drive an agent through the plain interface. Each public method passes an operation
 * name, usually its own name, to one of the invoke overloads. These put the proxy's Integer key in
 * front of the arguments and give a matching JMX type signature. Failures inside the MBeanServer
 * are logged and become a null result, which callers then cast or unbox. Byte-array results are
 * wrapped again as streams or Conf objects. The key and object name are fixed at construction.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.AbstractAgent;
import com.sap.engine.services.monitor.agent.Conf;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Proxy object to represent AbstractAgent-objects on the server.
 * Every AbstractAgent operation is forwarded to an MBean through
 * the MBeanServer, together with the agent's key.
 */
public class AbstractAgentProxy implements AbstractAgent {

    static final long serialVersionUID = -480062742034279539L;

    private Integer       myKey       = null;
    private ObjectName    objectName  = null;
    /**
     * Fetched when each instance is created; being transient, it is left out of serialized state.
     */
    private transient MBeanServer mBeanServer =
        MonitorServiceRuntime.getMBeanServer();

    /**
     * Holds the Class that names the logging location; the conditional in the initializer below
     * sets it on first use through loadClass.
     */
    static Class agentProxyClass;

    private static final com.sap.tc.logging.Location location =
        com.sap.tc.logging.Location.getLocation
        (agentProxyClass == null
         ? agentProxyClass = loadClass
		("com.sap.engine.services.monitor.agent.server.AbstractAgentProxy")
         : agentProxyClass);

    /**
     * Creates a proxy for one agent.
     * @param key The key passed along with every MBean operation.
     * @param myName The name of the MBean the operations are sent to.
     */
    protected AbstractAgentProxy(Integer key, ObjectName myName) {

        // key and myName must be non-null, because their toString and getCanonicalName calls run
        // before anything else.
        final String me = "AbstractAgentProxy(" + key.toString() 
            + ", " + myName.getCanonicalName() + ")";

        location.infoT(Category.SYS_SERVER, me, mBeanServer.toString());
        myKey      = key;
        objectName = myName;
    }

/* Operations from Interface AbstractAgent begin */

    public int register() throws Exception {
        // The MBean operation must return an Integer; if the call fails, invoke yields null and
        // intValue throws NullPointerException instead of passing on the original exception.
        return ((Integer)invoke("register")).intValue();
    }

    public int unregister() throws Exception {
        return ((Integer)invoke("unregister")).intValue();
    }

    public int version() throws Exception {
        return ((Integer)invoke("version")).intValue();
    }

    public void refresh() {
        // The result is discarded, so a failed refresh shows up only in the log.
        invoke("refresh");
    }

    public boolean isConfigFileValid() {
        // Boolean results unbox the same way, so a failed call here also ends in
        // NullPointerException.
        return ((Boolean)invoke("isConfigFileValid")).booleanValue();
    }

    public boolean isExecutableValid() {
        return ((Boolean)invoke("isExecutableValid")).booleanValue();
    }

    public boolean isValid() {
        return ((Boolean)invoke("isValid")).booleanValue();
    }

    public InputStream getOutput() {
        byte[] result = (byte[])invoke("getOutput");
        // A null result becomes an empty stream, so callers can read without a null check.
        return (result != null) 
            ? new ByteArrayInputStream(result) : new ByteArrayInputStream(new byte[0]);
    }

    public InputStream getLastErrorMessage() {
        byte[] result = (byte[])invoke("getLastErrorMessage");
        return (result != null) 
            ? new ByteArrayInputStream(result) : new ByteArrayInputStream(new byte[0]);
    }

    public int start() throws Exception {
        return ((Integer)invoke("start")).intValue();
    }

    public int stop() throws Exception {
        return ((Integer)invoke("stop")).intValue();
    }

    public String getDefaultConfigurationDirectory() {
        return (String)invoke("getDefaultConfigurationDirectory");
    }

    public String getDefaultAgentDirectory() {
        return (String)invoke("getDefaultAgentDirectory");    }

    public String getAgentConfigurationBaseFileName() {
        return (String)invoke("getAgentConfigurationBaseFileName");
    }

    public String getAgentBaseFileName() {
        return (String)invoke("getAgentBaseFileName");
    }

    public int status() throws Exception {
        return ((Integer)invoke("status")).intValue();
    }

    public void printLog() {
    }

    public boolean makePersistent(Component parent) {
        // The parent component is not passed on; persisting is left wholly to the MBean.
        return makePersistent();
    }

    public boolean makePersistent() {
        return ((Boolean)invoke("makePersistent")).booleanValue();
    }

    public String getConfigFileName() {
        return (String)invoke("getConfigFileName");
    }

    public void setConfigFileName(String configFileName) {
        invoke("setConfigFileName", configFileName);
    }

    public String getExecutableFileName() {
        return (String)invoke("getExecutableFileName");
    }

    public void setExecutableFileName(String executableFileName) {
        invoke("setExecutableFileName", executableFileName);
    }

    public String getAdminSystem() {
        return (String)invoke("getAdminSystem");
    }

    public String getAdminUser() {
        return (String)invoke("getAdminUser");
    }

    public String getAdminClient() {
        return (String)invoke("getAdminClient");
    }

    public String getCsmregSystem() {
        return (String)invoke("getCsmregSystem");
    }

    public String getCsmregUser() {
        return (String)invoke("getCsmregUser");
    }

    public String getCsmregClient() {
        return (String)invoke("getCsmregClient");
    }

    public void setAdminPassword(String password) {
        invoke("setAdminPassword", password);
    }

    public String getAdminPassword() {
        return (String)invoke("getAdminPassword");
    }

    public void setCsmregPassword(String password) {
        invoke("setCsmregPassword", password);
    }

    public String getCsmregPassword() {
        return (String)invoke("getCsmregPassword");
    }

    public void setAdminUser(String adminUser) {
        invoke("setAdminUser", adminUser);
    }

    public void setAdminClient(String adminClient) {
        invoke("setAdminClient", adminClient);
    }

    public void setCsmregUser(String csmregUser) {
        invoke("setCsmregUser", csmregUser);
    }

    public void setCsmregClient(String csmregClient) {
        invoke("setCsmregClient", csmregClient);
    }

    public Conf getConf() {
        byte[] result = (byte[])invoke("getConf");
        Conf conf = null;
        try {
            // If the returned bytes cannot be parsed into a Conf, the IOException is traced and
            // null is returned.
            conf = new Conf(result);
        } catch (IOException exc) {
            location.throwing(exc);
        }
        return conf;
    }

    public void setConf(Conf conf) {
        // The Conf travels in byte-array form, which matches the "[B" signature of the byte[]
        // invoke overload.
        invoke("setConf", conf.toByteArray());
    }

    
    public void setConfigFile(String configFileName, Conf conf) {
        // Uses the same operation name as setConf; JMX picks the target by the (Integer, String,
        // byte[]) signature, so the MBean must offer that overload.
        invoke("setConf", configFileName, conf.toByteArray());
    }

/* Operations from Interface AbstractAgent end */

   protected Object invoke(String operationName) {

        final String me = "invoke(" + operationName + ")";
        location.infoT(Category.SYS_SERVER, me, objectName.getCanonicalName());

        Object result = null;
        try {
            // The key is always the first argument, which lets one MBean tell apart the agents it
            // serves; the signature array must list the types in the same order as the argument
            // array.
            result = mBeanServer.invoke(objectName, operationName,
                                        new Object[] { getKey() }, new String[] { "java.lang.Integer" });
        } catch (Exception exc) {
            // Each exception is logged twice, to the category and as a full trace, and then
            // swallowed, so result stays null.
            Category.SYS_SERVER.error(location, me, exc);
            location.traceThrowableT(Severity.ERROR, me, exc);
        }

        // The closing entry is logged whether or not the call failed.
        location.infoT(Category.SYS_SERVER, me + " done");

        return result;
    }

    protected Object invoke(String operationName, boolean findPassword) {

        final String me = "invoke(" + operationName 
            + ", " + findPassword + ")";
        location.infoT(Category.SYS_SERVER, me, objectName.getCanonicalName());

        Object result = null;
        try {
            // The boolean is boxed so it can travel in the Object[] argument array, declared as
            // java.lang.Boolean.
            result = mBeanServer.invoke(objectName, operationName,
									new Object[] { getKey(), new Boolean(findPassword) },
									new String[] { "java.lang.Integer", "java.lang.Boolean" });
        } catch (Exception exc) {
            Category.SYS_SERVER.error(location, me, exc);
            location.traceThrowableT(Severity.ERROR, me, exc);
        }

        location.infoT(Category.SYS_SERVER, me + " done");

        return result;
    }

    protected Object invoke(String operationName, String param) {

        // password values are kept out of the log
        final String shown = (operationName != null && operationName.endsWith("Password"))
            ? "***" : param;
        // For example, setAdminPassword is logged as invoke(setAdminPassword, ***), while
        // setAdminUser shows the user name itself.
        final String me = "invoke(" + operationName
		+ ", " + shown + ")";
        location.infoT(Category.SYS_SERVER, me, objectName.getCanonicalName());

        Object result = null;
        try {
            result = mBeanServer.invoke(objectName, operationName,
									new Object[] { getKey(), param },
									new String[] { "java.lang.Integer", "java.lang.String" });
        } catch (Exception exc) {
            Category.SYS_SERVER.error(location, me, exc);
            location.traceThrowableT(Severity.ERROR, me, exc);
        }

        location.infoT(Category.SYS_SERVER, me + " done");

        return result;
    }

    protected Object invoke(String operationName, byte[] param) {

        // Only the marker byte[] is logged, never the array's content or length.
        final String me = "invoke(" + operationName
		+ ", byte[])";
        location.infoT(Category.SYS_SERVER, me, objectName.getCanonicalName());

        Object result = null;
        try {
            // "[B" is the JVM class name of byte[], which the MBeanServer needs to match the
            // operation signature.
            result = mBeanServer.invoke(objectName, operationName,
									new Object[] { getKey(), param },
									new String[] { "java.lang.Integer", "[B" });
        } catch (Exception exc) {
            Category.SYS_SERVER.error(location, me, exc);
            location.traceThrowableT(Severity.ERROR, me, exc);
        }

        location.infoT(Category.SYS_SERVER, me + " done");

        return result;
    }

    protected Object invoke(String operationName, String param1, byte[] param2) {

        // The string argument, which is a file name when setConfigFile calls this, appears in the
        // log; the bytes do not.
        final String me = "invoke(" + operationName
		+ ", " + param1 + ", byte[])";
        location.infoT(Category.SYS_SERVER, me, objectName.getCanonicalName());

        Object result = null;
        try {
            result = mBeanServer.invoke(objectName, operationName,
									new Object[] { getKey(), param1, param2 },
									new String[] { "java.lang.Integer", "java.lang.String", "[B" });
        } catch (Exception exc) {
            Category.SYS_SERVER.error(location, me, exc);
            location.traceThrowableT(Severity.ERROR, me, exc);
        }

        location.infoT(Category.SYS_SERVER, me + " done");

        return result;
    }

    /**
     * Every invoke overload reads the key through here, so all MBean calls from this proxy carry
     * the value given to the constructor.
     */
    private Integer getKey() {

        return myKey;

    }

    /**
     * helper for static initializer of class
     */
    static Class loadClass(final String className) {
        try {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so a failure
            // while building the static logging location stops class initialization.
            return Class.forName(className);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}

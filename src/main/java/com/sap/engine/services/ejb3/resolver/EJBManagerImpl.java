/*
 * Implements the EJBManager monitor interface as a stub in which no lookup, JNDI-name query or jar
 * listing produces a result. The constructor takes an EJBContainer, and no method reads it
 * afterward, so no state passes between calls and no call order matters. Each resolver method,
 * whether it takes an application name or an Application descriptor, ends at once with an
 * UnsupportedOperationException carrying one fixed message. The one method that returns normally
 * discards its arguments, so callers get neither data nor side effects.
 */
package com.sap.engine.services.ejb3.resolver;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.interfaces.ejb.monitor.EJBManagerException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.exceptions.ExceptionConstants;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.Module;

import java.io.File;
import java.util.Vector;

import javax.ejb.EJBException;

/**
 * Every EJBManager operation here either throws UnsupportedOperationException or does nothing, so
 * this type keeps the interface registered without resolving anything.
 */
public class EJBManagerImpl implements EJBManager, ExceptionConstants {
    
    /**
     * Stored by the constructor but read by no method here.
     */
    private EJBContainer container;
    
    /**
     * Accepts any container, null included, because the value is only assigned and never
     * dereferenced.
     */
    public EJBManagerImpl(EJBContainer _container) {
          container = _container;
    }

    /**
     * None of the arguments is examined, so null or empty names produce the same exception, and
     * the warnings Vector is left unchanged rather than getting an entry.
     */
    public String resolveEjbRef(String appName,
                                Vector warnings,
                                String jndiLinkName,
                                String ejbLinkName,
                                String refEjbHome,
                                String refEjbObject,
                                String refName) throws EJBException {
        // Callers get UnsupportedOperationException, not the declared EJBException, so catch
        // blocks for EJBException will not intercept it.
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * The message text is the same for every method, so the exception message cannot tell a caller
     * which resolver call failed.
     */
    public String resolveEjbLocalRef(String appName,
                                     Vector warnings,
                                     String jndiLinkName,
                                     String ejbLinkName,
                                     String refEjbLocalHome,
                                     String refEjbLocalObject,
                                     String refName) throws EJBManagerException {
        // Throws an unchecked exception rather than the declared EJBManagerException.
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }

    
    /**
     * Never returns an array, empty or null, so callers have no result to check and must handle
     * the unchecked exception.
     */
    public String[] getApplicationJars(String appName,
                                       Vector warnings,
                                       String jndiLinkName,
                                       String ejbLinkName,
                                       String refEjbHome,
                                       String refEjbObject,
                                       String refName) throws EJBManagerException {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }

    /**
     * The declared EJBManagerException is never thrown here, so a catch block for it is never
     * entered.
     */
    public String[] getApplicationJarsLocal(String appName,
                                            Vector warnings,
                                            String jndiLinkName,
                                            String ejbLinkName,
                                            String refEjbLocalHome,
                                            String refEjbLocalObject,
                                            String refName) throws EJBManagerException {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }   
    
    /**
     * No checked exception is declared, so callers compile without a try block and the unchecked
     * exception reaches them unannounced.
     */
    public String getJNDIName(String appName, String jarName, String ejbName) {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Package-private and final; it throws like the public methods, so no code in this package can
     * look a bean up through it.
     */
    final Bean getBean(String appName, String jarName, String ejbName) {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Differs from the three-argument getBean only in its parameter list; both throw, so neither
     * the name-based nor the JNDI-based lookup returns a provider.
     */
    final ComponentInterfacesProvider getBean(String jndi) {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }

    /**
     * Never returns a name list, so code iterating over the result for a web module fails before
     * the loop starts.
     */
    public String[] getJNDINames(String appName, String warName) {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Never answers true or false, so a caller cannot fall back to treating the bean as stateless.
     */
    public boolean isStatefulSession(String jndiName) throws EJBManagerException {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }

    /**
     * Same behavior as getJNDIName for the local view: arguments are ignored and nothing is
     * returned.
     */
    public String getJNDINameLocal(String appName, String jarName, String ejbName) {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Mirrors isStatefulSession for local JNDI names, with the same unchecked exception in place
     * of the declared one.
     */
    public boolean isStatefulSessionLocal(String jndi) throws EJBManagerException {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }

    /**
     * Both interface-name queries, remote here and local below, throw the same exception, so no
     * class name can be obtained for any bean.
     */
    public String getRemoteInterfaceName(String appName, String jarName, String ejbName) {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }

    public String getLocalInterfaceName(String appName, String jarName, String ejbName) {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * The only method that does not throw: it returns silently and ignores all arguments, so
     * callers that register objects see no error and no effect.
     */
    public void addReferencedObject(String appJNDIName, String refBeanJNDI,
						  		    String typeKey, Object ejbObject) throws EJBManagerException {
		// not used anymore
    }

    /**
     * Throws like the others, so it never returns a descriptor, null included.
     */
    public Application getRandomApplicationDescriptor() {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Declares DeploymentException, but the unchecked exception thrown instead passes any catch
     * block for DeploymentException and propagates into the deploying code.
     */
    public String findEjbLocalRefLink(Application appDescr,
                                      Vector warnings,
                                      String jndiLinkName, String ejbLinkName,
                                      String refEjbLocalHome, String refEjbLocalObject, String refName, 
                                      String jarName, String ejbName) throws DeploymentException {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Overload taking an Application descriptor and an extra ejbName; it throws just as the
     * name-based version does, so neither overload can serve as a fallback for the other.
     */
    public String[] getApplicationJars(Application appDescr,
                                       Vector warnings,                              
                                       String jndiLinkName,
                                       String ejbLinkName,
                                       String refEjbHome,
                                       String refEjbObject,
                                       String refName,
                                       String ejbName) throws DeploymentException {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Local counterpart of the descriptor-based getApplicationJars, with the same unconditional
     * exception and no use of the warnings Vector.
     */
    public String[] getAppJarsLocal(Application appDescr,
                                    Vector warnings,               
                                    String jndiLinkName,
                                    String ejbLinkName,
                                    String refEjbLocalHome,
                                    String refEjbLocalObject,
                                    String refName,
                                    String ejbName) throws DeploymentException {
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
    
    /**
     * Not read by any method here.
     */
    private static final char sepChar = File.separatorChar;

    /**
     * Static, so it throws even without an instance being created.
     */
    public static String getClientJarName(Module jar) {
        // The Module argument is never read, so a null module produces the same exception as any
        // other value.
        throw new UnsupportedOperationException("EJBManager interface is no more supported.");
    }
}

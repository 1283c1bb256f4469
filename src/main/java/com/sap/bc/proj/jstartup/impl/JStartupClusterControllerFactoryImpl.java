package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterControllerFactory;
import com.sap.bc.proj.jstartup.api.JStartupMonitor;

import java.io.IOException;
import java.util.Hashtable;

/**********************************************************************
 * The <B>JStartupClusterControllerFactoryImpl</B> is used to create new
 * instances of <CODE>JStartupClusterController</CODE>. An instance of this 
 * class is obtained by calling 
 * <CODE>JStartupClusterControllerFactory.getFactory()</CODE>. This class 
 * ensures that all <CODE>clusterControllers</CODE> are managed properly. This
 * way we have control over the existing instances of 
 * <CODE>JStartupClusterController</CODE>. The <CODE>clusterControllers</CODE>
 * are stored in a <CODE>Hashtable</CODE>, with a String concatenated with the 
 * msHost and msPort working as the key for each entry.
 *
 *********************************************************************/

final class JStartupClusterControllerFactoryImpl
    extends JStartupClusterControllerFactory {

    private static JStartupClusterControllerFactoryImpl factory = null;

    private Hashtable clusterControllers = new Hashtable();

    /**********************************************************************
     * This constructor is intentionally declared private to avoid
     * direct calls. This class follows the singleton pattern, so to
     * obtain an instance of this class, one has to use the 
     * <CODE>getInstance()</CODE> method.
     *********************************************************************/

    private JStartupClusterControllerFactoryImpl() {
    }

    /**********************************************************************
     * Returns an instance of the <B>JStartupClusterControllerFactory</B>.
     * In case of implementation classes which have to obtain the factory 
     * and cannot access the <CODE>JStartupClusterControllerFactory.getFactory()
     * method.
     *********************************************************************/

    static JStartupClusterControllerFactoryImpl getInstance() {
        if (factory == null) {
            factory = new JStartupClusterControllerFactoryImpl();
        }
        return factory;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/

    public JStartupClusterController 
        getClusterController(String msHost, int msPort)
        throws IOException {
        
        return getClusterControllerImpl(msHost, msPort);
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/

    public JStartupClusterController createClusterController() 
        throws IOException, JStartupClusterControlException {
        
        return createClusterControllerImpl();
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/

    public JStartupClusterController 
        createClusterController(String msHost, int msPort)
        throws IOException {

        return createClusterControllerImpl(msHost, msPort);
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/

    public JStartupMonitor createMonitor() {
        return new JStartupMonitorImpl();
    }

    /**********************************************************************
     * Gets an instance of <CODE>JStartupClusterControllerImpl</CODE>.
     * If the controller doesn't exist, a new instance is created. 
     * This method is used by the <CODE>JStartupMonitorImpl</CODE> class to
     * obtain an instance of <CODE>JStartupClusterControllerImpl</CODE>.
     *
     * @param msHost The host name of the central instance message server.
     * @param msPort The port number of the central instance message server.
     *
     * @return An instance of <CODE>JStartupClusterControllerImpl</CODE>
     *          which corresponds to the supplied msHost and msPort.
     *         
     *********************************************************************/

    JStartupClusterControllerImpl getClusterControllerImpl(String msHost,
                                                           int msPort) 
        throws IOException {

        String hashKey = computeHashKey(msHost, msPort);

        JStartupClusterControllerImpl clusterController = 
            (JStartupClusterControllerImpl) clusterControllers.get(hashKey);

        if (clusterController== null) {
            clusterController = createClusterControllerImpl(msHost, msPort);
        }
        return clusterController;
    }

    /**********************************************************************
     * Creates a new <CODE>JStartupClusterControllerImpl</CODE> based on
     * the <CODE>SAPMSHOST</CODE> and <CODE>SAPMSPORT</CODE> system
     * properties.
     *
     * @return An instance of <CODE>JStartupClusterControllerImpl</CODE>
     *         which corresponds to the supplied <CODE>msHost</CODE> and 
     *         <CODE>msPort</CODE>
     *********************************************************************/

    JStartupClusterControllerImpl createClusterControllerImpl()
        throws IOException, JStartupClusterControlException {

        String msHost = System.getProperty("SAPMSHOST");
        String msPort = System.getProperty("SAPMSPORT");

        if (msHost!= null && msPort!= null) {
            return createClusterControllerImpl(msHost, new Integer(msPort).intValue());
        }
        else {
            throw new JStartupClusterControlExceptionImpl("system properties SAPMSHOST and/or " +
                                                          "SAPMSPORT not set");
        }
    }

    /**********************************************************************
     * Creates a new <CODE>JStartupClusterControllerImpl</CODE>, using the
     * supplied <CODE>msHost</CODE> and <CODE>msPort</CODE>. If a 
     * <CODE>JStartupClusterControllerImpl</CODE>, with the same <CODE>msHost
     * </CODE> and <CODE>msPort</CODE> does exist, it is closed by calling
     * its <CODE>exit</CODE> method.
     *
     * @param msHost The host name of the central instance message server.
     * @param msPort The port number of the central instance message server.
     *
     * @return An instance of <CODE>JStartupClusterControllerImpl</CODE>
     *         which corresponds to the supplied msHost and msPort
     *********************************************************************/

    JStartupClusterControllerImpl createClusterControllerImpl(String msHost,
                                                              int msPort) 
        throws IOException {
        String hashKey = computeHashKey(msHost, msPort);

        JStartupClusterControllerImpl clusterController = 
            (JStartupClusterControllerImpl)clusterControllers.get(hashKey);
        
        if (clusterController!= null) {
            clusterController.exit();
        }

        JStartupClusterControllerImpl newCC = 
            new JStartupClusterControllerImpl(msHost, msPort);
        
        clusterControllers.put(hashKey, newCC);

        return newCC;
    }

    /**********************************************************************
     * This method removes the given <CODE>JStartupClusterControllerImpl</CODE>
     * in the <CODE>Hashtable</CODE>, <B>only</B> if it waas not replaced 
     * before. The <CODE>clusterController</CODE> can be replaced,
     * when the <CODE>JStartupClusterControllerFactoryImpl</CODE> creates
     * a new <CODE>JStartupClusterControllerImpl</CODE> for the same 
     * <CODE>msHost</CODE> and <CODE>msPort</CODE>.
     *
     * @param clusterController The <CODE>JStartupClusterControllerImpl</CODE> 
     *                          to be removed.
     *********************************************************************/

    void deregisterClusterController(JStartupClusterControllerImpl clusterController) {

        String hashKey = computeHashKey(clusterController.getMsHost(),
                                        clusterController.getMsPort());

        Object cc = clusterControllers.get(hashKey);
        
        // Only deregister the clusterController if it wasn't replaced before
        if (cc!= null && cc.equals(clusterController)) {
            clusterControllers.remove(hashKey);
        }
    }
    /**********************************************************************
     * Creates a new String using the supplied <CODE>msHost</CODE> and
     * <CODE>msPort</CODE>. This new String is returned and can be used as
     * a key for the Hashtable containig the <CODE>ClusterControllerImpl</CODE>.
     *
     * @param msHost The msHost of the cluster controller.
     * @param msPort The msPort of the cluster controller.
     *
     * @return The generated hashKey.
     *
     *********************************************************************/

    private String computeHashKey(String msHost, int msPort) {
        return (new StringBuffer().append(msHost).append(":")
            .append(msPort)).toString();
    }
}

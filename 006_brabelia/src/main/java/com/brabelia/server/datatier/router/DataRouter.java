package com.brabelia.server.datatier.router;

import com.brabelia.api.exception.ComponentCommunicationException;
import com.brabelia.api.exception.ComponentNotAvailableException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.common.util.Assertion;
import com.brabelia.platform.registry.BrabeLiaVMRegistry;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.query.optimizer.capabilities.SourceCapabilities;
import com.brabelia.server.datatier.ConnectorID;
import com.brabelia.server.datatier.ConnectorInterface;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.util.ServerProxyHelper;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * This lightweight class routes connector-level requests to one
 * or more actual connector implementations and manages the results.  This
 * DataRouter is pooled and reused within the DataRouterFactory.
 * 
 * This class isn't tied to the platform - though it uses it to get services - 
 * so that the same class can be reused externally in other environments.
 */
public class DataRouter {

    /**
     * Keyed by upper-cased binding ID. Holds one connected proxy per binding for the life of this
     * router and is guarded by this.
     */
    private Map routerMap = new HashMap();
        
    public DataRouter() {
        LogManager.logDetail("ROUTER", "Creating DataRouter"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Returns a ConnectorServiceProxy that is load balancing access to a single source (either
     * a single physical connector component or a cluster of connector components
     * that happen to be replicated).  
     * @param connectorBindingID ID of the connector binding
     * @return Required type of ConnectorServiceProxy
     * @throws BrabeLiaComponentException if the requested proxy couldn't be 
     * created or connected.
     */
    private ConnectorServiceProxy getSingleSourceRouter(String connectorBindingID) throws BrabeLiaComponentException {
        ConnectorServiceProxy proxy = null;
        
        // Upper-casing makes the lookup case-insensitive: "db1" and "DB1" share one proxy. A null
        // ID throws NullPointerException here, so selectConnector checks it first.
        String dbLookup = connectorBindingID.toUpperCase();

        // Creation and connect happen under the lock, so two threads never build two proxies for
        // the same key. While one connects, other lookups on this router wait.
        synchronized(this) {
            
            proxy = (ConnectorServiceProxy) this.routerMap.get(dbLookup);
            if(proxy == null) {
                try {
                    //create a round-robin service policy to this connector
                    proxy = ServerProxyHelper.getConnectorServiceProxy(connectorBindingID, "ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
                    //connect the proxy 
                    proxy.connect();
                } catch (Exception cnfe) {
                    // A failed create or connect is not cached, so the next call tries again. Any
                    // exception, including runtime ones, becomes BrabeLiaComponentException.
                    String msg = TextManager.INSTANCE.getText("ERR.018.003.0071", connectorBindingID); //$NON-NLS-1$
                    I18nLogManager.logError("ROUTER", "ERR.018.003.0071"); //$NON-NLS-1$ //$NON-NLS-2$
                    throw new BrabeLiaComponentException(cnfe, "ERR.018.003.0071", msg);
                }
                LogManager.logDetail("ROUTER", new Object[] {"DataRouter mapped single source router for \"",connectorBindingID,"\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                this.routerMap.put(dbLookup, proxy);
            }
        }        
        return proxy;        
    }

    /**
     * Returns the ConnectorID for a given connector binding.
     * 
     * @param connectorBindingID ID of the connector binding 
     * @return ConnectorID for the connector binding
     * @throws ComponentNotFoundException if the requested ConnectorID couldn't be 
     * found.
     */
    public ConnectorID selectConnector(String connectorBindingID) throws BrabeLiaComponentException {

        // Checked here because getSingleSourceRouter dereferences the ID. The message uses the
        // literal text null.
        if(connectorBindingID == null) {
            String msg = TextManager.INSTANCE.getText("ERR.018.003.0072", "null"); //$NON-NLS-1$
            ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.003.0072", msg); //$NON-NLS-1$ 
            I18nLogManager.logError("ROUTER", "ERR.018.003.0072", cnfe); //$NON-NLS-1$ //$NON-NLS-2$
            throw cnfe;
        }

        // Get the service proxy for that connector binding
        ConnectorServiceProxy router =  getSingleSourceRouter(connectorBindingID);
        
        if(router == null) {
            String msg = TextManager.INSTANCE.getText("ERR.018.003.0072", connectorBindingID); //$NON-NLS-1$ 
            ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.003.0072",  msg); //$NON-NLS-1$
            I18nLogManager.logError("ROUTER", "ERR.018.003.0072", cnfe); //$NON-NLS-1$ //$NON-NLS-2$
            throw cnfe;
        }
        
        // Return the connectorID for this connector
        return router.selectConnector();
    }
    
    /**
     * Registers a <code>AtomicQueryRequest</code> with connector through the
     * ConnectorID on the AtomicQueryRequest.
     * @param request Query request
     * @throws BrabeLiaComponentException if there was error registering the request
     */
    public void registerRequest(AtomicQueryRequest request) throws BrabeLiaComponentException {
        LogManager.logDetail("ROUTER", new Object[] {"DataRouter.registerRequest", "requestID=", request.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        ConnectorID connectorID = request.getConnectorID();
        // The request must already carry a ConnectorID, as returned by selectConnector.
        Assertion.isNotNull(connectorID);
        
        // Find the connector that is connected to the data source.
        ConnectorInterface connector = findConnector(connectorID);

        // A suspended queue or a wrong service state means the connector cannot take work and is
        // reported as not available. RemoteException is reported as a communication failure.
        try {
            // Execute query through connector
            connector.registerRequest(request);
        } catch(QueueSuspendedException qe) {
            String msg = TextManager.INSTANCE.getText("ERR.018.003.0073");//$NON-NLS-1$
            I18nLogManager.logError("ROUTER", "ERR.018.003.0073", qe); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentNotAvailableException(qe, "ERR.018.003.0073", msg); //$NON-NLS-1$ 
        } catch (ServiceStateException sse){

            String msg = TextManager.INSTANCE.getText("ERR.018.003.0074");//$NON-NLS-1$
            I18nLogManager.logError("ROUTER", "ERR.018.003.0074", sse); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentNotAvailableException(sse, "ERR.018.003.0074", msg); //$NON-NLS-1$ 
        } catch(RemoteException re) {
            String msg = TextManager.INSTANCE.getText("ERR.018.003.0075");//$NON-NLS-1$
            I18nLogManager.logError("ROUTER", "ERR.018.003.0075", re); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentCommunicationException(re, "ERR.018.003.0075", msg); //$NON-NLS-1$ 
        } 
    }
    
    public SourceCapabilities getCapabilities(ConnectorID connectorID) throws BrabeLiaComponentException {
        LogManager.logDetail("ROUTER", new Object[] {"DataRouter.getCapabilities", connectorID}); //$NON-NLS-1$ //$NON-NLS-2$
        // A null ConnectorID fails here, before the registry lookup dereferences it.
        Assertion.isNotNull(connectorID);
        
        // Find the connector that is connected to the data source.
        ConnectorInterface connector = findConnector(connectorID);

        try {
            return connector.getCapabilities();
        } catch(RemoteException re) {
            String msg = TextManager.INSTANCE.getText("ERR.018.003.0075");//$NON-NLS-1$
            I18nLogManager.logError("ROUTER", "ERR.018.003.0075", re); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentCommunicationException(re, "ERR.018.003.0075", msg); //$NON-NLS-1$ 
        } 
        
    }    
    
    private ConnectorInterface findConnector(ConnectorID connectorID) throws BrabeLiaComponentException {
        //Find the data source component
        ConnectorInterface connector = null;
        try {
            // The connector is resolved through the VM registry by service ID, not through the
            // proxy, so the instance named in the ConnectorID is the one called.
            connector = (ConnectorInterface)BrabeLiaVMRegistry.getService(connectorID.getServiceID());
            return connector;
        } catch (Exception e) {
            // Any lookup failure, including a ClassCastException from the cast, is wrapped with
            // the ConnectorID in the message.
            String msg = TextManager.INSTANCE.getText("ERR.018.003.0075", connectorID); //$NON-NLS-1$ 
            I18nLogManager.logError("ROUTER", "ERR.018.003.0075", e, new Object[]{connectorID}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaComponentException(e, "ERR.018.003.0075", msg); //$NON-NLS-1$
        }         
    }    

}

package com.brabelia.server.datatier.router;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.ArgCheck;
import com.brabelia.metadata.runtime.MetadataSupplier;
import com.brabelia.metadata.runtime.MetadataSupplierRequest;
import com.brabelia.metadata.runtime.api.VirtualDatabaseLoader;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.api.TrustedSessionToken;
import com.brabelia.server.datatier.ConnectorInterface;
import com.brabelia.server.util.ServerProxyHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Supplies runtime metadata by loading it through the connector bound to a model,
 * using the session token bound to the calling thread.
 */
public class RuntimeMetadataSupplier implements MetadataSupplier {

    //Maps from Thread --> SessionToken
    private Map supplyMap = Collections.synchronizedMap(new HashMap());

    //Map from String (upper-cased) name of model --> ConnectorServiceProxy
    private Map routerMap = new HashMap();
    
    /**
     * A thread holds one token at a time, so binding again replaces the previous token. Null
     * tokens are rejected.
     */
    public void bindThread(Thread t, SessionToken token) {
        ArgCheck.isNotNull(token);
        this.supplyMap.put(t, token);
    }
    /**
     * The map keeps a reference to the Thread until this is called.
     */
    public void unbindThread(Thread t) {
        this.supplyMap.remove(t);
    }

    /**
     * Returns a ConnectorServiceProxy that is load balancing access to a single source (either
     * a single physical connector component or a cluster of connector components
     * that happen to be replicated).  
     * @param connectorBindingID Name of the model / connector binding
     * @return Required type of ConnectorServiceProxy
     * @throws BrabeLiaComponentException if the requested proxy couldn't be 
     * created or connected.
     */
    private ConnectorServiceProxy getSingleSourceRouter(String connectorBindingID) throws BrabeLiaComponentException {
        ConnectorServiceProxy proxy = null;
        
        // Same upper-cased keying and locking as DataRouter. Here the model name serves as the
        // connector binding ID.
        String dbLookup = connectorBindingID.toUpperCase();

        synchronized(this) {
            
            proxy = (ConnectorServiceProxy) this.routerMap.get(dbLookup);
            if(proxy == null) {
                try {
                    //create a round-robin service policy to this connector
                    proxy = ServerProxyHelper.getConnectorServiceProxy(connectorBindingID, "ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
                    //connect the proxy 
                    proxy.connect();
                } catch (Exception cnfe) {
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
    
    public void handleRequest(MetadataSupplierRequest supplierReq) throws VirtualDatabaseException {
        
        String modelName = supplierReq.getModelName();

        // VirtualDatabaseException passes through unchanged. Every other exception, including
        // runtime ones, is wrapped with the model name.
        try {
            SessionToken token = (SessionToken)this.supplyMap.get(Thread.currentThread());
            // An unbound thread (null token) or a plain SessionToken fails here, before any
            // connector work. Only a TrustedSessionToken reaches getMetadataLoader.
            if(!(token instanceof TrustedSessionToken)) {
                throw new VirtualDatabaseException("ERR.018.003.0077", TextManager.INSTANCE.getText("ERR.018.003.0077")); //$NON-NLS-1$
            }
            
            ConnectorServiceProxy connProxy = getSingleSourceRouter(modelName);
            // Takes the proxy's next instance directly, without the retry and mark-bad handling of
            // selectConnector.
            ConnectorInterface connector = connProxy.getCurrentService();
            VirtualDatabaseLoader loader = connector.getMetadataLoader(token);
            supplierReq.invoke(loader);
        } catch (VirtualDatabaseException ve) {
            throw ve;
        } catch (Exception e) {
            throw new VirtualDatabaseException(e, "ERR.018.003.0078", TextManager.INSTANCE.getText("ERR.018.003.0078", modelName)); //$NON-NLS-1$
        }
    }

}

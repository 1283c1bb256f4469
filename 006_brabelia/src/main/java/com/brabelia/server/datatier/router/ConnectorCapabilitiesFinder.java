package com.brabelia.server.datatier.router;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.query.optimizer.capabilities.CapabilitiesFinder;
import com.brabelia.query.optimizer.capabilities.SourceCapabilities;
import com.brabelia.server.datatier.ConnectorID;

/**
 * Each lookup borrows a pooled DataRouter and returns it to the pool afterwards.
 */
public class ConnectorCapabilitiesFinder implements CapabilitiesFinder {

    private DataRouterFactory routerFactory;

    /**
     * Constructor for ConnectorCapabilitiesFinder
     * @param routerFactory factory supplying the DataRouters used for lookups
     */
    public ConnectorCapabilitiesFinder(DataRouterFactory routerFactory) {
        this.routerFactory = routerFactory;
    }

    /**
     * @param connectorBindingID ID of the connector binding
     * @return capabilities of the connector selected for the binding
     */
    public SourceCapabilities findCapabilities(String connectorBindingID) throws BrabeLiaComponentException {
        // Find the necessary router
        DataRouter router = this.routerFactory.obtainRouter();
        try {
            // Select the connector ...
            ConnectorID connectorID = router.selectConnector(connectorBindingID);
            // ... get the capabilities
            return router.getCapabilities(connectorID);
        } finally {
            // Releasing in finally returns the router to the pool even when selection or the
            // capabilities call throws.
            this.routerFactory.releaseRouter(router);
        }
    }

}

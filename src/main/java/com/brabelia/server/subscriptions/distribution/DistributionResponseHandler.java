package com.brabelia.server.subscriptions.distribution;

import com.brabelia.api.server.Message;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.server.query.dx.ResponseHandler;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;

import java.io.Serializable;

/**
 * Posts responses and messages to the given distribution service.
 * <br/>
 */
public class DistributionResponseHandler
implements ResponseHandler, Serializable {

    /**
     * Never null after construction, because setDestination rejects null.
     */
    private DistributionServiceInterface distributionService;

    /**
     * Sole Constructor.
     *
     * @precondition distributionService != null
     * @param distributionService the DistributionServiceInterface to associate with this ResponseHandler
     */
    public DistributionResponseHandler(DistributionServiceInterface distributionService) {
        setDestination(distributionService);
    }

    /**
     * Validates parameters and assigns instance variables.
     *
     * @precondition service != null
     * @param service the DistributionServiceInterface to associate with this ResponseHandler
     */
    private void setDestination(DistributionServiceInterface service) {
        if (service == null) {
            throw new java.lang.IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0007"));
        }
        this.distributionService = service;
    }

    /**
     * Calls <code>deliverResponse(Response)</code> on the contained distribution service with the given <code>Response</code>.
     *  Any Exceptions encountered are caught and logged and are not rethrown.
     *
     * @precondition response != null
     * @param response the Response to be posted
     */
    public void sendResponse(Response response) {

        if (response == null) { throw new java.lang.IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0008")); }

        // Delivery failures, including a suspended delivery queue, are logged with the request ID
        // and swallowed. Callers of sendResponse never see them.
        try {
            distributionService.deliverResponse(response);
        } catch (Exception e) {
            I18nLogManager.logError("DISTRIBUTION", "ERR.018.008.0009", e, new Object[] {response.getRequestID()});  //$NON-NLS-1$ //$NON-NLS-2$
        }

    }

    /**
     * Both arguments are required. A null message or id throws IllegalArgumentException before
     * anything is queued.
     */
    public void sendMessage(Message message, RequestID id) {
        if (message == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0011"));
        }
        if (id == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0012"));
        }

        // Failures are logged as critical with the message itself and are not rethrown.
        try {
            distributionService.deliverMessage(message, id);
        } catch (Exception e) {
            I18nLogManager.logCritical("DISTRIBUTION", "ERR.018.008.0010", e, new Object[] {message});  //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    public String toString() {
        return new StringBuffer().append("DistributionResponseHandler: destination=").append(distributionService).toString(); //$NON-NLS-1$
    }

}

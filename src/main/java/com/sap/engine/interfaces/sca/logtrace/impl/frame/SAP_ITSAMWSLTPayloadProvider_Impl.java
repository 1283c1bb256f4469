/*
 * Returns the stored request and response messages of one traced call. It looks up the entry by id
 * in the ESBTracerImpl singleton, turns each message string into bytes and wraps both in a payload
 * response. A lookup exception and an unknown id both produce result code 1 with a message; the
 * success path sets no result code.
 */
package com.sap.engine.interfaces.sca.logtrace.impl.frame;

import com.sap.engine.interfaces.sca.logtrace.impl.CallEntryImpl;
import com.sap.engine.interfaces.sca.logtrace.impl.ESBTracerImpl;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTMsgDetails;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTPayload;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTPayloadProviderJava_Impl;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTPayloadResponse;
import com.sap.tc.logging.Location;

public class SAP_ITSAMWSLTPayloadProvider_Impl extends SAP_ITSAMWSLTPayloadProviderJava_Impl
{
        /** Tracing Location for this class */
        private static final Location LOCATION = Location.getLocation(SAP_ITSAMWSLTPayloadProvider_Impl.class);
        
        public final static int SEVERITY_STEP = 100;
        
	/**
	 * Only the lookup sits inside the try block; exceptions thrown while reading the messages or
	 * building the payload leave the method.
	 */
	public SAP_ITSAMWSLTPayloadResponse getPayload(java.lang.String id)
	{

            CallEntryImpl ce;
            try {
                ce = ESBTracerImpl.getInstance().getDetails(id);
            } catch (Exception e) {
                LOCATION.catching(e);
                SAP_ITSAMWSLTPayloadResponse res = new SAP_ITSAMWSLTPayloadResponse();
                res.setResultCode(1);
                res.setErrorMessage(e.getMessage());
                return res;
            }

            if(ce==null)
            {
                // The id is concatenated as given, so a null id appears as "null" in the message.
                String errorMsg = "CallEntry with id:" + id + " doesn't exist.";
                LOCATION.debugT(errorMsg);
                SAP_ITSAMWSLTPayloadResponse res = new SAP_ITSAMWSLTPayloadResponse();
                res.setResultCode(1);
                res.setErrorMessage(errorMsg);
                return res;
            }
            
            String request = ce.getRequest();
            String response = ce.getResponse();
            
            return createPayloadResponse(request, response);
	}
        
        /**
         * A null message yields null details, leaving that side of the payload empty. getBytes()
         * with no argument encodes with the platform default charset.
         */
        private SAP_ITSAMWSLTMsgDetails createMSGDetails(String data)
        {
            if(data == null)
                return null;
            byte[] body = null;
            body = data.getBytes();

            return new SAP_ITSAMWSLTMsgDetails(
               null /* RequestId */,
               body /* PayloadContent */,
               null /* MethodParametersId */,
               null /* Caption */,
               null /* Description */,
               null /* ElementName */);
        }

        private SAP_ITSAMWSLTPayloadResponse createPayloadResponse(String request, String response)
        {
            SAP_ITSAMWSLTMsgDetails responseMsg = null;
            SAP_ITSAMWSLTMsgDetails requestedMsg = null;

            responseMsg = createMSGDetails(response);
            requestedMsg = createMSGDetails(request);

            // CallID is left null even though the id is known to getPayload.
            SAP_ITSAMWSLTPayload payLoad = new SAP_ITSAMWSLTPayload(
            		null /* CallID */,
            		requestedMsg /* Request */,
            		responseMsg /* Response */,
                    null /* MethodParametersId */,
                    null /* Caption */,
                    null /* Description */,
                    null /* ElementName */);

            return new  SAP_ITSAMWSLTPayloadResponse(payLoad);

        }
}

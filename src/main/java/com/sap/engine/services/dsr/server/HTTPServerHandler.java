/*
 * Feeds distributed statistics records for HTTP requests. requestStart takes the context object
 * that the DSR handler returns and marks the start of the action. It records the short URL, an
 * action type based on the scheme and an optional trace GUID, and binds an incoming passport found
 * in the SAP-PASSPORT header or, when passport statistics are on, in the URL. requestEnd works on
 * the same context object: it skips static requests, stamps end data, response code and session
 * size, hands the context to WriteStatistics and tells listeners the external passport is unbound.
 * Once past its null check, requestEnd always removes and clears the context, so requestStart must
 * run first for the context to carry start data and the external-passport flag.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.httpserver.interfaces.DSRHttpRequestContext;
import com.sap.engine.services.httpserver.interfaces.DSRHttpRequestStatistics;
import com.sap.engine.services.httpserver.interfaces.DSRHttpServer;
import com.sap.engine.system.ThreadWrapperExt;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.DSRTraceHandler;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrIPassport;

/**
 *         Handle HTTP requests. Process the incoming passport from header or URL and write the statistics at
 *         request end.
 */
public class HTTPServerHandler implements DSRHttpServer {
    /**
     * Characters accepted inside a value by getUrlValue; letters appear in both cases, so isHex
     * matches upper and lower case hex digits.
     */
    private static final char[] ALL_HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
            'B', 'C', 'D', 'E', 'F', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Header name read first in requestStart, and also the URL parameter key used as a fallback,
     * where getUrlValue matches it case-sensitively.
     */
    private static final String HTTP_PASSPORT_HEADER = "SAP-PASSPORT";
    /**
     * URL parameter key whose hex value becomes the trace GUID after ConvertHelper formatting,
     * read only while DSR trace is on.
     */
    private static final String HTTP_DSRTRACEID_HEADER = "dsr_trace";
    /**
     * URL parameter key whose presence as key= turns on session logging trace; its value is not
     * used beyond that check.
     */
    private static final String HTTP_DSRTRACELOG_HEADER = "dsr_session_trace";
    private DSRHandler dsrHandler = null;

    public HTTPServerHandler(DSRHandler dsrHandler) {
        this.dsrHandler = dsrHandler;
    }

    /**
     * Any exception thrown while processing is logged and not rethrown, so a malformed passport or
     * URL does not fail the request through this method; a null context object ends processing at
     * once.
     */
    public void requestStart(DSRHttpRequestContext context) {
        boolean passInHeader = false;
        boolean passInUrl = false;
        try {
            DSRTransferable p4ContextObj = (DSRTransferable) dsrHandler.getP4ContextObject();

            DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
            if (contextObject == null) {
                return;
            }

            // Runs before the passport is read, so it happens even when an invalid passport ends
            // the method early.
            contextObject.setStartActionData();

            String url = context.getFullURL();
            String netPassport = null;
            // Only the first value of a repeated header is used.
            String[] value = context.getRequestHeader(HTTP_PASSPORT_HEADER);
            if (value != null && value.length > 0) {
                netPassport = value[0];
            }
            String dsrTraceGuid = null;
            // set false is for disable logging trace
            boolean enableLoggingTrace = false;

            // Trace GUID and session logging are read from the URL only while DSR trace is
            // switched on; otherwise both stay unset.
            if (dsrHandler.isDsrTraceOn()){
                dsrTraceGuid = getUrlValue(url, HTTP_DSRTRACEID_HEADER);
                if (dsrTraceGuid != null) {
                    dsrTraceGuid = ConvertHelper.formatTraceGuid(dsrTraceGuid);
                }

                if(getUrlValue(url, HTTP_DSRTRACELOG_HEADER) != null) {
                    enableLoggingTrace = true;
                }
            }

            String scheme = context.getScheme();
            String shortUrl = context.getURL();

            contextObject.setAction(shortUrl);
            contextObject.setInHttp(true);
            // The session trace flag and the global logging switch are only touched when a trace
            // GUID was found, so dsr_session_trace without dsr_trace has no effect.
            if (dsrTraceGuid != null) {
                contextObject.setDsrTraceGuid(dsrTraceGuid);
                contextObject.setSessionTraceActive(enableLoggingTrace);

                if(enableLoggingTrace){
                    DSRTraceHandler.switchLoggingTrace(true);
                }
            }

            if (dsrHandler.isPassportStatsOn()) {
                contextObject.setAddInfo(shortUrl);
            }

            // action type: 102 for HTTPS, 101 for HTTP
            if (scheme.equalsIgnoreCase("https")) {
                contextObject.setActionTypeId(102);
            } else {
                contextObject.setActionTypeId(101);
            }

            // requestEnd tests for this 100: if the service type is still 100 there, the request
            // is treated as static and no statistics are written.
            contextObject.setServiceTypeId(100);

            if (netPassport != null) {
                passInHeader = true;
            }
            // The header wins over the URL: the URL is searched only when no header passport
            // exists and passport statistics are on, so passInHeader and passInUrl are never both
            // true.
            if (netPassport == null && dsrHandler.isPassportStatsOn()) {
                netPassport = getUrlValue(url, HTTP_PASSPORT_HEADER);
                if (netPassport != null) {
                    passInUrl = true;
                }
            }

            if (netPassport != null) {
                // The passport travels as hex text, is converted to bytes and then decoded; a null
                // decode result is treated as an invalid passport.
                byte[] bytePassport = ConvertHelper.hexToByteArray(netPassport);
                DSRPassport extPassport = EncodeDecode.decodeBytePassport(bytePassport);
                if (extPassport == null) {
                    DSRLoggingManager.dump("Invalid external passport");
                    // Returning here skips addContextObj below, and the external passport flag
                    // stays unset.
                    return;
                }

                if (extPassport.getTransId() != null){
                    ThreadWrapperExt.setTransactionId(extPassport.getTransId());
                }

                contextObject.setPassportV3(extPassport);
                contextObject.setExternalPassport(true);

                // Each registered listener is told the passport is bound; requestEnd sends the
                // matching unbound call while isExternalPassport is still true.
                ExternalPassportListener [] pListeners = dsrHandler.getExternalPassportListeners();
                if (pListeners != null) {
                    for (int i = 0; i < pListeners.length; i++) {
                        pListeners[i].ExternalPassportBound(extPassport);
                    }
                }
            }
            // Registers the context with the handler; requestEnd removes it again in its finally
            // block.
            dsrHandler.addContextObj(contextObject);

            if (DSRLoggingManager.isDumpActive()) {
                String msg = "Start HTTP call. URL=" + url;
                DSRLoggingManager.dump(msg);
                if (passInHeader){
                    DSRLoggingManager.dump("Passport found in header");
                } else if (passInUrl){
                    DSRLoggingManager.dump("Passport found in URL");
                }
                // The logged passport is read back from the context, and only when one was found
                // in the header or URL.
                if (passInHeader || passInUrl){
                    DsrIPassport passport = contextObject.getPassportV3();
                    DSRLoggingManager.dump("Passport (TransactionID) Guid is: " + passport.getTransId() +
                            ", Passport (RootContextID) Guid is: " + passport.getRootContextIdHex() +
                            ", trace flag is: " + passport.getTraceFlag());
                }
            }

        } catch (Exception e) {
            DSRLoggingManager.log(e);
        }
    }

    /**
     * Static requests reported by stats return before the context object is fetched, so nothing is
     * removed or cleared for them.
     */
    public void requestEnd(DSRHttpRequestStatistics stats) {
        if (stats != null && stats.isStatic()) {
            if(DSRLoggingManager.isDumpActive()) {
                DSRLoggingManager.dump("Static request. Will be skipped");
            }
            return;
        }
        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        if (contextObject == null) {
            return;
        }

        try {
            // service type is still the one set at request start
            if (contextObject.getServiceTypeId() == 100) {
                if(DSRLoggingManager.isDumpActive()) {
                    DSRLoggingManager.dump("Static request (not reached web container). Will be skipped");
                }
                // This return still passes through the finally block, so the context is removed
                // and cleared for skipped requests too.
                return;
            }
            // Uses the context's current application name and action; requestStart set the action
            // to the short URL.
            contextObject.setApplicationContext(-1, null, contextObject.getApplicationName(),
                    contextObject.getAction());

            contextObject.setEndActionData();

            if(DSRLoggingManager.isDumpActive()) {
                DSRLoggingManager.dump("ApproximateSessionSize: " + stats.getApproximateSessionSize());
            }
            // A response code of 0 is not recorded, so the context keeps whatever code it already
            // holds.
            if (stats.getResponseCode() != 0) {
                int responseCode = stats.getResponseCode();
                contextObject.setResponseCode(responseCode);
            }

            contextObject.setSessionSize((int) stats.getApproximateSessionSize());

            // Statistics are written before the unbound notifications, so listeners run after the
            // record is processed.
            WriteStatistics.proccessAction(contextObject, dsrHandler.isPassportStatsOn());

            if (contextObject.isExternalPassport()) {
                ExternalPassportListener [] pListeners = dsrHandler.getExternalPassportListeners();
                if (pListeners != null) {
                    DsrIPassport pass = null;
                    pass = contextObject.getDSRPassport();
                    for (int i = 0; i < pListeners.length; i++) {
                        pListeners[i].ExternalPassportUnbound(pass);
                    }
                }
	        }
        } catch (Exception e) {
            DSRLoggingManager.log(e);
        } finally {
            // Runs on every path after the null check, including the static-skip return and
            // exceptions, so the context added in requestStart does not stay with the handler.
            dsrHandler.removeContextObj(contextObject);
            contextObject.clearContext();
		}
	}

    // Returns the hex value following "key=" in the url, or null if absent.
    private static String getUrlValue(String url, String key) {
        url = url.trim();
        // The key is found anywhere in the URL, case-sensitively, and only its first occurrence is
        // checked. For example, in "/app?dsr_trace=3fA9&x=1" the key index plus its length points
        // at '=', the scan stops at '&', and "3fA9" is returned.
        int exist = url.indexOf(key);
        if (exist == -1) {
            return null;
        }

        int keyLen = key.length();
        int urlLen = url.length();

        // A key at the very end of the URL leaves no room for '=' and yields null.
        if ((exist + keyLen) >= urlLen) {
            return null;
        }

        char ch = url.charAt(exist + keyLen);
        if (ch != '=') {
            return null;
        }

        // endInd stays -1 when every character after '=' is hex, and the value then runs to the
        // end of the URL.
        int endInd = -1;
        for (int i = exist + keyLen + 1; i < urlLen; i++) {
            if (!isHex(url.charAt(i))) {
                endInd = i;
                break;
            }
        }
        if (endInd == -1) {
            return url.substring(exist + keyLen + 1);
        }
        return url.substring(exist + keyLen + 1, endInd);
    }

    /**
     * Linear search over the 22 allowed characters; anything else, such as '&', '/' or '-', ends a
     * value.
     */
    private static boolean isHex(char c) {
        for (int i = 0; i < ALL_HEX_CHARS.length; i++) {
            if (c == ALL_HEX_CHARS[i]) {
                return true;
            }
        }
        return false;
    }
}

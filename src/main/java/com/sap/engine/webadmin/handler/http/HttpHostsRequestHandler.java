/*
 * Maps the "actions" parameter to an HTTP host event. The three per-host actions become an
 * HttpHostEvent for the host named in the form, the global clear-cache action becomes an
 * HttpCacheEvent, and anything else yields null.
 */
package com.sap.engine.webadmin.handler.http;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class HttpHostsRequestHandler extends RequestHandlerBase {

    private static final String ACTIONS = "actions";

    public Event parseRequest(HttpServletRequest request) {
        Event event = null;
        String action = request.getParameter(ACTIONS);
        if (action != null) {
            event = getHttpHostEvent(request, action);
        }
        return event;
    }

    private Event getHttpHostEvent(HttpServletRequest request, String action) {
        int type = getHostEventType(action);
        // -1 means the action is not a per-host one, so the only remaining match is the global
        // clear-cache action.
        if (type == -1) {
            if (HttpConstants.HOSTS_CLEARCACHE_EVENT.equals(action)) {
                return new HttpCacheEvent();
            } else {
                return null;
            }
        } else {
            String name = request.getParameter(HttpConstants.HOST_NAME);
            // A missing name, or one rejected by isLegalFSName such as "a/b", produces no event.
            if (name != null && HttpRuntimeAdapter.isLegalFSName(name)) {
                return new HttpHostEvent(type, name);
            } else
                return null;
        }
    }

    /**
     * Returns -1 for any action other than the three per-host ones.
     */
    private int getHostEventType(String action) {
        int type = -1;
        if (HttpConstants.ADD_HOST.equals(action)) {
            type = HttpHostEvent.ADD;
        } else if (HttpConstants.REMOVE_HOST.equals(action)) {
            type = HttpHostEvent.REMOVE;
        } else if (HttpConstants.HOSTS_CURRENT_CLEARCACHE_EVENT.equals(action)) {
            type = HttpHostEvent.CLEARCACHE;
        }
        return type;
    }
}

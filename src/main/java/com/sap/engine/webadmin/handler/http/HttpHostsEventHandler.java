/*
 * Executes the HTTP host events against the HttpRuntimeInterface held in the session. Host events
 * create a host, remove it, or clear its cache; a cache event clears the cache without naming a
 * host. Every failure, including an unknown event, reaches the caller as a HandlerException.
 */
package com.sap.engine.webadmin.handler.http;

import com.sap.engine.services.httpserver.HttpRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HttpHostsEventHandler extends EventHandlerBase {

    public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
        HttpSession session = request.getSession(true);
        HttpRuntimeInterface runtime = (HttpRuntimeInterface) session.getAttribute(HttpConstants.RUNTIME_INTERFACE);

        try {

            if (event instanceof HttpHostEvent) {
                processHttpHostEvent((HttpHostEvent) event, runtime, session);
            } else if (event instanceof HttpCacheEvent) {
                // Uses the no-argument clearCache, unlike the per-host CLEARCACHE case.
                runtime.clearCache();
            } else
                throw new HandlerException("Unknown event .");

            // The runtime is stored back under the same key only after the event succeeded.
            session.setAttribute(HttpConstants.RUNTIME_INTERFACE, runtime);
        } catch (Exception e) {
            // HandlerExceptions raised above are wrapped here as well.
            throw new HandlerException(e);
        }
    }

    private void processHttpHostEvent(HttpHostEvent event, HttpRuntimeInterface runtime, HttpSession session) throws HandlerException {
        String name = event.getHostName();
        int type = event.getType();
        try {
            // "default" cannot be added or removed. For example, REMOVE with name "default"
            // matches no branch and throws "Unknown event type".
            if (! "default".equals(name) && (type == HttpHostEvent.ADD)) {
                runtime.createHost(name);
            } else if (! "default".equals(name) && (type == HttpHostEvent.REMOVE)) {
                runtime.removeHost(name);
                // The current-host selection is cleared so the pages do not keep referring to the
                // removed host.
                session.removeAttribute(HttpConstants.HOSTS_CURRENT_NAME);
                session.removeAttribute(HttpConstants.HOSTS_CURRENT);
                name = "default";
            } else if (type == HttpHostEvent.CLEARCACHE) {
                // Cache clearing is allowed for any name, "default" included.
                runtime.clearCache(name);
            } else
                throw new HandlerException("Unknown event type");
        } catch (Exception e) {
            throw new HandlerException(e);
        }
    }

}

/*
 * Event of type -1 that makes HttpHostsEventHandler call the runtime's clearCache with no host
 * name. Unlike HttpHostEvent, it carries no host.
 */
package com.sap.engine.webadmin.handler.http;

import com.sap.engine.webadmin.control.EventBase;

public class HttpCacheEvent extends EventBase {

    public HttpCacheEvent() {
        super(-1);
    }

    public String getEventHandlerMapping() {
        return "com.sap.engine.webadmin.handler.http.HttpHostsEventHandler";
    }

}

package com.sap.engine.webadmin.handler.deploy.ear.appclient;

/**
 * Keys under which the application client view publishes values for the JSP pages (as
 * DeployWarConstants does for a web module); the view names its keys in place, so none is
 * declared here yet.
 */
public interface AppClientConstants {
}

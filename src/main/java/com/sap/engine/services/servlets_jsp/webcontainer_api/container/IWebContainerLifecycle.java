package com.sap.engine.services.servlets_jsp.webcontainer_api.container;

/**
 * The handler a web container extension gives for the start and stop of web modules.
 */
public interface IWebContainerLifecycle {
}

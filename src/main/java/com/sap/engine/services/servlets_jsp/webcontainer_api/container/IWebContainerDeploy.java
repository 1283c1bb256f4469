package com.sap.engine.services.servlets_jsp.webcontainer_api.container;

/**
 * The handler a web container extension gives for the deploy of web modules.
 */
public interface IWebContainerDeploy {
}

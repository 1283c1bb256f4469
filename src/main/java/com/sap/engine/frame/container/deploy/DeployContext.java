package com.sap.engine.frame.container.deploy;

/**
 * The deploy context of an application service, given by its container context.
 */
public interface DeployContext {
}

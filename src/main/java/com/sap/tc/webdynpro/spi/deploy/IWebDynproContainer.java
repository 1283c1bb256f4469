package com.sap.tc.webdynpro.spi.deploy;

/**
 * The deploy container of web UI applications, as the UI framework reaches it. Nothing in the
 * server calls it through this type; the container implements it so the framework can find it.
 */
public interface IWebDynproContainer {
}

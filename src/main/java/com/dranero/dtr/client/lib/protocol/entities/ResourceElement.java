package com.dranero.dtr.client.lib.protocol.entities;

/**
 * One resource of a multi-status response, as IMultiStatusResponse hands it out; its callers read
 * none of its properties here.
 */
public class ResourceElement {
}

package com.dranero.dtr.client.lib.protocol;

/**
 * The settings from which connections of the repository client's HTTP protocol are made.
 */
public interface IConnectionTemplate {
}

package com.dranero.dtr.client.lib.protocol;

/**
 * A request of the repository client's HTTP protocol, sent over an {@link IConnection}.
 */
public interface IRequest {
}

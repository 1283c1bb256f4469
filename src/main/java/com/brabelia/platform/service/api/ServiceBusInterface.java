package com.brabelia.platform.service.api;

/**
 * The bus a service is started on by its VM controller; handed to the service at init.
 */
public interface ServiceBusInterface {
}

package com.sap.engine.services.httpserver.server.hosts;

public class HostProperties {
}

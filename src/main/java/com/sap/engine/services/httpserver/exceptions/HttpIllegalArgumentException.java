package com.sap.engine.services.httpserver.exceptions;

public class HttpIllegalArgumentException {
}

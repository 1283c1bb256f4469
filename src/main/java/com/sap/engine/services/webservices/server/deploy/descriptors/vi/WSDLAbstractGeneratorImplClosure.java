/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

class WSDLAbstractGeneratorImplClosure {}

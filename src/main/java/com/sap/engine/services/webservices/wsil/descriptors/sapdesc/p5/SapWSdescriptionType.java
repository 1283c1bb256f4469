package com.sap.engine.services.webservices.wsil.descriptors.sapdesc.p5;

/**
 * The element sapWSdescription of the inspection description namespace
 * http://www.sap.com/ws/2006/01/inspection/, as WSILParser names it. No built caller reads or
 * fills its members (the web service query that does is not built), and its schema and types.xml
 * are in no part, so it has none.
 */
public class SapWSdescriptionType {
}

package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

/**
 * The UDDI v2 errInfo element of a result: the same bean as the inspection descriptors' errInfo
 * (string text plus a required errCode attribute).
 */
public class ErrInfo extends com.sap.engine.services.webservices.wsil.descriptors.uddi.ErrInfo {
}

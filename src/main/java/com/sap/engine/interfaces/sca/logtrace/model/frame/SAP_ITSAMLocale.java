package com.sap.engine.interfaces.sca.logtrace.model.frame;

/**
 * The locale a caller of the web service log and trace MBeans asks in. The providers answer the
 * same in every locale, so it carries nothing they read.
 */
public class SAP_ITSAMLocale {
}

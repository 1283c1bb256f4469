package com.sap.i18n.cache;

/**
 * A data object of tables read from the back-end (ABAP) system, as a back-end bridge delivers it;
 * the time zone tables come as its kind com.sap.i18n.timezone.SAPTimeZoneDO.
 */
public class BackendDO {
}

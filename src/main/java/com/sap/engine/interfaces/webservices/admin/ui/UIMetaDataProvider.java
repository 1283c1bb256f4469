package com.sap.engine.interfaces.webservices.admin.ui;

/**
 * Supplies the UI metadata of the features it knows.
 */
public interface UIMetaDataProvider {

  UIMetaData[] getUIMetaData();
}

/*
 * Kinds of variable object-name values that DynamicValuesCollection extracts and compares.
 */
package com.sap.engine.services.ejb3.administraton.impl;

enum  DynamicValueType {
      BEAN_NAME,
      JAR_NAME,
      CLUSTER_SID,
      CLUSTER_NAME,
      APPLICATION_NAME
 }

/*
 * The specification levels a check can declare support for through supportedVersions.
 */
package com.sap.engine.services.ejb3.model.verification;

public enum CheckVersion 
{
  J2EE_1_4_OR_LESS,
  
  JEE_5_0
}

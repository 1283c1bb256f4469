package com.sap.mw.jco;

/**
 * The template of a remote function as a repository gives it: each call of getFunction makes a
 * new function with empty parameter lists of the template's metadata.
 */
public interface IFunctionTemplate {

  public JCO.Function getFunction();
}

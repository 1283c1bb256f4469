package com.sap.mw.jco;

/**
 * A source of function templates by function name.
 */
public interface IRepository {

  /** The template of the named function, or null if the repository holds none. */
  public JCO.FunctionTemplate getFunctionTemplate(String function);
}

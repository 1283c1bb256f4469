/*
 * A checked exception whose message is looked up through ToolBundle when it is constructed, so
 * getMessage returns the resolved text rather than the key. The string constants are the keys
 * callers pass in; their names match the int codes in Errors, which stop one entry earlier and
 * have no counterpart for retrresadaptdescr.
 */
package com.sap.engine.deploy.generator;

import com.sap.engine.deploy.ToolBundle;

/**
 * Exception class for errors occurred during ear generation and xml parsing.
 */
public class EARGeneratorException extends Exception {

  public final static String archbyentry = "ear_gen_err_msg_0001";
  public final static String getwardesc = "ear_gen_err_msg_0002";
  public final static String getejbean = "ear_gen_err_msg_0003";
  public final static String getdepdesc = "ear_gen_err_msg_0004";
  public final static String repbeandesc = "ear_gen_err_msg_0005";
  public final static String crebacknofile = "ear_gen_err_msg_0006";
  public final static String crebackgeneral = "ear_gen_err_msg_0007";
  public final static String retrwardesc = "ear_gen_err_msg_0008";
  public final static String retrjardesc = "ear_gen_err_msg_0009";
  public final static String retrarchdescgeneral = "ear_gen_err_msg_0010";
  public final static String errwritetofile = "ear_gen_err_msg_0011";
  public final static String readxmlerror = "ear_gen_err_msg_0012";
  public final static String readxmlerrornofile = "ear_gen_err_msg_0013";
  public final static String geteltextofnontext = "ear_gen_err_msg_0014";
  public final static String repljarfile = "ear_gen_err_msg_0015";
  public final static String nosource = "ear_gen_err_msg_0016";
  public final static String getappclient = "ear_gen_err_msg_0017";
  public final static String repwardescr = "ear_gen_err_msg_0018";
  public final static String retrappcldescr = "ear_gen_err_msg_0019";
  public final static String retrresadaptdescr = "ear_gen_err_msg_0020";

  public EARGeneratorException(String message) {
    super(ToolBundle.getResourceString(message));
  }

  /**
   * Wraps the single parameter in a one-element array, so the text receives it as its only
   * argument.
   */
  public EARGeneratorException(String message, String param) {
    super(ToolBundle.getResourceString(message, new String[] {param}));
  }

  /**
   * The array goes straight to ToolBundle, with no copy or null check here.
   */
  public EARGeneratorException(String message, Object[] param) {
    super(ToolBundle.getResourceString(message, param));
  }
}

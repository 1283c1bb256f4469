/*
 * Lists numeric error codes 90001 to 90019 whose names match the string keys in
 * EARGeneratorException; each code's last digits equal the number in the key of the same name, so
 * keeping that pairing means extending both lists together.
 */
package com.sap.engine.deploy.generator;

public final class Errors {
  public final static int archbyentry = 90001;
  public final static int getwardesc = 90002;
  public final static int getejbean = 90003;
  public final static int getdepdesc = 90004;
  public final static int repbeandesc = 90005;
  public final static int crebacknofile = 90006;
  public final static int crebackgeneral = 90007;
  public final static int retrwardesc = 90008;
  public final static int retrjardesc = 90009;
  public final static int retrarchdescgeneral = 90010;
  public final static int errwritetofile = 90011;
  public final static int readxmlerror = 90012;
  public final static int readxmlerrornofile = 90013;
  public final static int geteltextofnontext = 90014;
  public final static int repljarfile = 90015;
  public final static int nosource = 90016;
  public final static int getappclient = 90017;
  public final static int repwardescr = 90018;
  public final static int retrappcldescr = 90019;
}

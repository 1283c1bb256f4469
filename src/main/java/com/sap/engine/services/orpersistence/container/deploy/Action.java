/*
 * Describes one step of a deployment that is run, submitted or reverted for an integer phase code
 * (DEPLOY through LOAD); each call returns a list of warning strings.
 */
package com.sap.engine.services.orpersistence.container.deploy;

import java.util.Collections;
import java.util.List;

public interface Action {
  public static final int DEPLOY = 1;
  public static final int DOWNLOAD_APP_FILES = 2;
  public static final int START = 3;
  public static final int STOP = 4;
  public static final int LOAD = 5;
  
  /**
   * A shared immutable empty list that implementations can return when a phase produces no
   * warnings.
   */
  public static final List<String> EMPTY_LIST = Collections.emptyList();
  
  String getDescription();
  
  boolean isPhaseCoupled(int phase);
  
  List<String> execute(int phase) throws ActionException;
  
  List<String> submit(int phase) ;
  
  /**
   * Submit only phase coupled actions.
   */
  List<String> submitPhaseCoupled(int phase) throws ActionException;
  
  List<String> revert(int phase);
  
  boolean removeFromActionsList(int phase);
}

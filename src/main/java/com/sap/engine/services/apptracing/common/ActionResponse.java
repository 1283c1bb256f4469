/*
 * Carries one server reply to a client: a type code from the RESPONSE_TYPE constants plus
 * whichever payload the chosen constructor filled, which is a string, a path array, raw bytes, or
 * a string with bytes. Fields the constructor does not set stay null, and nodeId stays 0 until
 * setNodeId is called.
 */
package com.sap.engine.services.apptracing.common;

import java.io.Serializable;

/**
 * An object of this class is sent to the requesting client.
 * It is either an order, what to display, or a ready set of data to show 
 * on the client side.
 */
public final
class ActionResponse implements Serializable {

  /**
   * Use this version only for serialization.
   */
  private final static long serialVersionUID = 1242875495952766869L;


  /**
   * Constructors do not check that the code matches the payload given, so a reader should choose
   * the getter from the code.
   */
  public final static int RESPONSE_TYPE_SHOW_INFO  = 1;
  public final static int RESPONSE_TYPE_SHOW_WARNING  = 2;
  public final static int RESPONSE_TYPE_SHOW_ERROR  = 3;
  public final static int RESPONSE_TYPE_SELECT_PATHS  = 4;
  public final static int RESPONSE_TYPE_VIEW_CLASSFILE  = 5;
  public final static int RESPONSE_TYPE_VIEW_SOURCE  = 6;
  public final static int RESPONSE_TYPE_SHOW_TEXT  = 7;


  public ActionResponse(int responseType, String sample) {
    this.responseType = responseType;
    this.s = sample;
  }

  public ActionResponse(int responseType, int[][] pathsToBeSelected) {
    this.responseType = responseType;
    this.pathsToBeSelected = pathsToBeSelected;
  }

  public ActionResponse(int responseType, byte[] data) {
    this.responseType = responseType;
    this.data = data;
  }

  public ActionResponse(int responseType, String sample, byte[] data) {
    this.responseType = responseType;
    this.s = sample;
    this.data = data;
  }

  public int getResponseType() {
    return this.responseType;
  }

  public String getS() {
    return this.s;
  }

  /**
   * Returns the same array as getPathsToBeSelected.
   */
  public int[][] getPaths() {
    return this.pathsToBeSelected;
  }

  public int[][] getPathsToBeSelected() {
    return this.pathsToBeSelected;
  }

  public void setPathsToBeSelected(int[][] pathsToBeSelected) {
    this.pathsToBeSelected = pathsToBeSelected;
  }

  public byte[] getData() {
    return this.data;
  }

  public void setNodeId(int nodeId) {
    this.nodeId = nodeId;
  }

  public int getNodeId() {
    return this.nodeId;
  }

  /**
   * Only the type is fixed at construction; the paths and nodeId can be replaced later through
   * their setters.
   */
  private final int responseType;
  private String s;
  private int nodeId;
  private int[][] pathsToBeSelected;
  private byte[] data;

}

package com.sap.engine.services.httpserver;

/**
 * Marks that the dispatcher puts before the data it hands to a server node: the kind of the data
 * (a new request or a part of a request's body), then after the request whether the client came
 * over SSL (a request over SSL carries its client certificates instead of REQUEST_SSL_ when the
 * dispatcher reads them).
 */
public interface CommunicationConstants {
  public static final byte[] REQUEST_TYPE_NEW_REQUEST_ = {0};
  public static final byte[] REQUEST_TYPE_BODY_PART_ = {1};
  public static final byte[] REQUEST_NO_SSL_ = {0};
  public static final byte[] REQUEST_SSL_ = {1};
}

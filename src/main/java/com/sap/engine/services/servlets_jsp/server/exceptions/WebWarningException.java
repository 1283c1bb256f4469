package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.engine.services.deploy.container.WarningException;
import com.sap.localization.LocalizableTextFormatter;

/**
 * A problem the web container reports as a deployment warning (the operation goes on): a
 * {@link WarningException} whose message is the container's text for the key.
 * The keys below name the messages; their texts are in the container's resource bundle.
 */
public class WebWarningException extends WarningException {

  public static final String CANNOT_BIND_WEB_SERVICES_CLIENTS_FOR_APPLICATION_ERROR_IS = "CANNOT_BIND_WEB_SERVICES_CLIENTS_FOR_APPLICATION_ERROR_IS";
  public static final String CANNOT_DOWNLOAD_UPDATES_OF_APPLICATION_FROM_DATABASE_IN_METHOD = "CANNOT_DOWNLOAD_UPDATES_OF_APPLICATION_FROM_DATABASE_IN_METHOD";
  public static final String CANNOT_NOTIFY_RUNTIME_INTERFACE_FOR_CHANGING_STATUS_OF_APPLICATION_ERROR_IS = "CANNOT_NOTIFY_RUNTIME_INTERFACE_FOR_CHANGING_STATUS_OF_APPLICATION_ERROR_IS";
  public static final String CANNOT_REMOVE_ALIAS_FROM_HTTP_WHILE_REMOVING_APPLICATION = "CANNOT_REMOVE_ALIAS_FROM_HTTP_WHILE_REMOVING_APPLICATION";
  public static final String CANNOT_SET_APPLICATIONDEPLOYINFO_FOR_APPLICATION_IN_PHASE_ERROR_IS = "CANNOT_SET_APPLICATIONDEPLOYINFO_FOR_APPLICATION_IN_PHASE_ERROR_IS";
  public static final String EJBREFNAME_IS_NOT_SPECIFIED_IN_ONE_OF_EJBREF_TAGS_IN_DESCRIPTOR_FOR_WEB_APPLICATION_OBJECT_WILL_NOT_BE_BOUND = "EJBREFNAME_IS_NOT_SPECIFIED_IN_ONE_OF_EJBREF_TAGS_IN_DESCRIPTOR_FOR_WEB_APPLICATION_OBJECT_WILL_NOT_BE_BOUND";
  public static final String EJBREF_WITH_EJBREFNAME_OF_WEB_APPLICATION_CANNOT_BE_BOUND_CORRECT = "EJBREF_WITH_EJBREFNAME_OF_WEB_APPLICATION_CANNOT_BE_BOUND_CORRECT";
  public static final String ERROR_IN_SECURITY_MAPPINGS_IN_DESCRIPTOR_IN_WEB_APPLICATION_TO_DEFAULT_SERVER_SECURITY_MAPPINGS_ERROR_IS = "ERROR_IN_SECURITY_MAPPINGS_IN_DESCRIPTOR_IN_WEB_APPLICATION_TO_DEFAULT_SERVER_SECURITY_MAPPINGS_ERROR_IS";
  public static final String RESOURCE_IN_WEB_APPLICATION_WILL_NOT_BE_USED_REASON_IS = "RESOURCE_IN_WEB_APPLICATION_WILL_NOT_BE_USED_REASON_IS";
  public static final String UNKNOWN_GROUP_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION = "UNKNOWN_GROUP_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION";
  public static final String UNKNOWN_USER_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION = "UNKNOWN_USER_DESCRIPED_IN_SECURITY_ROLE_IN_WEB_APPLICATION";
  public static final String UNRECOGNIZED_RESOURCEENVTYPE_IN_WEB_APPLICATION_IT_WILL_BE_IGNORED = "UNRECOGNIZED_RESOURCEENVTYPE_IN_WEB_APPLICATION_IT_WILL_BE_IGNORED";

  public WebWarningException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebWarningException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebWarningException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebWarningException(String originalKey, Object[] parameters, Throwable throwable) {
    super(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), originalKey, parameters), throwable);
  }
}

/*
 * Holds the shared strings and integer codes for the EAR reference and environment-entry editors.
 * These are session and request attribute keys, the action strings that
 * EnvironmentEntriesRequestHandler compares with the actions parameter, form parameter names,
 * event type codes and tab names. Each group of event codes restarts at zero, so a code means
 * something only together with the event class that carries it.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

public interface EARCommonConstants {

  /**
   * AppClientViewHandler writes this key as a literal string, so the two must change together.
   */
  public static final String CURRENT_REFERENCES_ADAPTER = "deploy.ear.common.current-references-adapter";
  public static final String CURRENT_ENVIRONMENT_ENTRIES_ADAPTER = "deploy.ear.common.current-env-entries-adapter";
  public static final String EJB_REMOTE_REFERENCES ="deploy.ear.common.ejb-remote-references";
  public static final String EJB_LOCAL_REFERENCES = "deploy.ear.common.ejb-local-references";
  public static final String RESOURCE_REFERENCES = "deploy.ear.common.resource-references";
  /**
   * This key has no "common" segment, unlike its neighbours. AppClientViewHandler writes it
   * literally, so keep both strings in sync.
   */
  public static final String RESOURCE_ENV_REFERENCES = "deploy.ear.resource-env-references";
  /**
   * Also written literally by AppClientViewHandler when the Environment Entries tab is shown.
   */
  public static final String ENVIRONMENT_ENTRIES = "bean.envEntries";

  public static final int EJB_REFERENCE_EVENT = 0;
  public static final int RESOURCE_REFERENCE_EVENT = 1;
  public static final int RESOURCE_ENV_REF_EVENT = 2;

  public static final String SET_EJB_REMOTE_REFERENCE = "ejbrefs.set";
  public static final String SET_EJB_LOCAL_REFERENCE = "localrefs.set";
  public static final String ADD_EJB_REMOTE_REFERENCE = "ejbrefs.add";
  public static final String ADD_EJB_LOCAL_REFERENCE = "localrefs.add";
  public static final String REMOVE_EJB_REMOTE_REFERENCE = "ejbrefs.remove";
  public static final String REMOVE_EJB_LOCAL_REFERENCE = "localrefs.remove";

  /**
   * EnvironmentEntriesRequestHandler maps these three actions to the codes 0, 1 and 2, which equal
   * EnvironmentEntryEvent.SET, ADD and REMOVE.
   */
  public static final String SET_ENVIRONMENT_ENTRY = "environment.set";
  public static final String ADD_ENVIRONMENT_ENTRY = "environment.add";
  public static final String REMOVE_ENVIRONMENT_ENTRY = "environment.remove";

  public static final int SET_EJB_REMOTE_REFERENCE_EVENT_TYPE = 0;
  public static final int ADD_EJB_REMOTE_REFERENCE_EVENT_TYPE = 1;
  public static final int SET_EJB_LOCAL_REFERENCE_EVENT_TYPE = 2;
  public static final int ADD_EJB_LOCAL_REFERENCE_EVENT_TYPE = 3;
  public static final int REMOVE_EJB_REMOTE_REFERENCE_EVENT_TYPE = 4;
  public static final int REMOVE_EJB_LOCAL_REFERENCE_EVENT_TYPE = 5;

  public static final String SET_RES_REF = "resrefs.set";
  public static final String ADD_RES_REF = "resrefs.add";
  public static final String REMOVE_RES_REF = "resrefs.remove";

  /**
   * ReferencesEventHandler switches on these codes for ResourceReferenceEvent.
   */
  public static final int SET_RES_REF_EVENT_TYPE = 0;
  public static final int ADD_RES_REF_EVENT_TYPE = 1;
  public static final int REMOVE_RES_REF_EVENT_TYPE = 2;

  public static final String SET_ENV_REF = "envform.set";
  public static final String ADD_ENV_REF = "envform.add";
  public static final String REMOVE_ENV_REF = "envform.remove";

  /**
   * These codes serve environment-entry events and are also used by ReferencesEventHandler for
   * ResourceEnvReferenceEvent types. Their values 0 to 2 match EnvironmentEntryEvent's constants.
   */
  public static final int SET_ENV_REF_EVENT_TYPE = 0;
  public static final int ADD_ENV_REF_EVENT_TYPE = 1;
  public static final int REMOVE_ENV_REF_EVENT_TYPE = 2;

  /**
   * EnvironmentEntriesRequestHandler reads NAME, TYPE, VALUE and DESCRIPTION, so the form fields
   * must use exactly these names.
   */
  public static final String NAME = "names";
  public static final String HOME = "home";
  public static final String DESCRIPTION = "description";
  public static final String TYPE = "type";
  public static final String LINK = "link";
  public static final String JNDI_LINK = "jndilink";
  public static final String USER = "user";
  public static final String PASSWORD =  "password";
  public static final String AUTH = "authentication";
  public static final String SCOPE = "scope";
  public static final String JNDI_NAME = "jndiname";
  public static final String INTERFACE = "intf";
  public static final String VALUE = "value";

  /**
   * "EjbRefs" is also the literal tab name that AppClientViewHandler checks for.
   */
  public static final String EJB_REMOTE_REFERENCES_TAB = "EjbRefs";
  public static final String EJB_LOCAL_REFERENCES_TAB = "EjbLocalRefs";
  public static final String RESOURCE_REFERENCES_TAB = "ResourceRefs";
  public static final String RESOURCE_ENV_REFERENCES_TAB = "ResourceEnvRefs";
}

/*
 * Keeps the current status of an item as a StatusDescriptionsEnum id, its formatting parameters,
 * optional exception info and the time of the last status change, and renders them as localized
 * text. Every status change goes through setStatusDescription, which first asks
 * wrapSubsequentStatus whether the current id is a reason-specific start, stop or restart state.
 * If it is, a following generic user-request status is dropped or replaced by its reason-specific
 * variant. The status accessors and setter are synchronized on the instance, while the
 * exception-info methods and getStatusFlag are not.
 */
package com.sap.engine.services.deploy.container.op.util;

import static com.sap.engine.services.deploy.container.op.util.StatusDescriptionsEnum.*;

import com.sap.engine.services.deploy.container.ContainerResourceAccessor;
import com.sap.engine.services.deploy.container.ExceptionInfo;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

/**
 * Instances are serializable and cloneable, and clone gives the copy its own exception info but
 * shares the parameter array.
 */
public class StatusDescription implements Serializable, Cloneable {
  //be sure to update serialVersionUID if there is any change in this class
  private static final long serialVersionUID = -2191503741014906361L;

  /**
   * Starts as UNKNOWN, which no switch case in wrapSubsequentStatus matches, so the first status
   * set on a new instance is always stored exactly as given.
   */
  private StatusDescriptionsEnum id = StatusDescriptionsEnum.UNKNOWN;
  /**
   * Holds the arguments for the localized text of id, stored by reference. It stays null until the
   * first setStatusDescription call, so getDescription then formats UNKNOWN with null arguments.
   */
  private Object[] oParams;
  /**
   * Set independently of the status id. A status change neither clears nor replaces it.
   */
  private ExceptionInfo excInfo;

  /**
   * Milliseconds since the epoch, taken from System.currentTimeMillis. It stays 0 until the first
   * status change, so the human-readable form then shows the epoch start.
   */
  private long timeOfLastUpdate;
  
  /**
   *
   * @return - StatusDescriptionsEnum
   */
  public synchronized StatusDescriptionsEnum getId() {
    return id;
  } //end of getId --------------------------------------------------------------------------------------------

  /**
   *
   * @return - Object[]
   */
  public synchronized Object[] getParams() {
    // Returns the stored array itself, so changing its elements changes the arguments later used
    // by getDescription.
    return oParams;
  } //end of getParams --------------------------------------------------------------------------------------------

  /**
   *
   * @return - localized status description
   */
  public synchronized String getDescription() {
    String sDescription;
    LocalizableTextFormatter locTextFormatter;

    try {
      // The resource accessor supplies the localized patterns, the id supplies the text key and
      // oParams fill its placeholders. The text is built anew on every call rather than cached.
      locTextFormatter = new LocalizableTextFormatter(ContainerResourceAccessor.getResourceAccessor(), id.getDescription(), oParams);
      sDescription = locTextFormatter.format();
    } //end of try
    catch (LocalizationException e) {
      // A localization failure is turned into an explanatory text instead of being thrown, so
      // callers of getDescription never have to handle LocalizationException.
      sDescription = "An exception occured while getting localized status description: " + e.getLocalizedMessage();
    } //end of catch

    return sDescription;
  } //end of getDescription --------------------------------------------------------------------------------------------
  
  /**
   * 
   * @return time in miliseconds of last update of the status description
   */
  public synchronized long getTimeOfLastUpdate() {
    return timeOfLastUpdate;
  } //end of getTimeOfLastUpdate --------------------------------------------------------------------------------------------
  
  /**
   * Returns human readable time of last update of the status description.
   * @return Human readable time of last update of the status description.
   */
  public synchronized String getHumanReadableTimeOfLastUpdate() {
    // Uses the JVM's default locale and time zone with the default date and time styles, so the
    // same timestamp can print differently on different servers.
    return DateFormat.getDateTimeInstance().format(new Date(timeOfLastUpdate));
  } //end of getHumanReadableTimeOfLastUpdate -----------------------------------------------------------------
  
  /**
   * Sets new status description along with given parameters
   * @param descEnum - new status description
   * @param oParams - parameters of the new status description
   */
  public synchronized void setStatusDescription(StatusDescriptionsEnum descEnum, Object[] oParams) {
    // When this returns true, neither descEnum nor the given parameters are stored by this call.
    // Either the status was dropped, or a nested call has already stored a reason-specific
    // replacement.
    if (wrapSubsequentStatus(descEnum)) return;
    
    // Reached only when no mapping applied, so the caller's values are stored exactly as given.
    this.oParams = oParams;
    id = descEnum;
  } //end of setStatusDescription --------------------------------------------------------------------------------------------

  /**
   * Intercepts/wrapes subsequent status descriptions by one of the statuses defined in StatusDescriptionsEnum
   * @param descEnum - status description
   * @return true if the given status description was intercepted and must not be set as it is
   */
  private boolean wrapSubsequentStatus(StatusDescriptionsEnum descEnum) {
    // Stamped before the switch, so every setStatusDescription call refreshes the time, including
    // calls whose status is dropped. A replacement call stamps it again a moment later.
    timeOfLastUpdate = System.currentTimeMillis();

    // Branches on the currently stored id, not on the new status. Any pair of current and new
    // status not listed below falls through to return false, and the new status is stored
    // unchanged.
    switch (id) {
      case INITIALLY_STARTING:
        // Example: with id INITIALLY_STARTING, a STARTING_ON_USER_REQUEST update returns true, so
        // id and parameters stay as they were.
        if (descEnum==StatusDescriptionsEnum.STARTING_ON_USER_REQUEST) return true;
        if (descEnum==STARTED_ON_USER_REQUEST) {
          // The nested call passes this.oParams, the parameters already stored, because the
          // caller's parameters never reach this method. Example: with INITIALLY_STARTING and
          // params p1, a call with STARTED_ON_USER_REQUEST and p2 stores INITIALLY_STARTED with
          // p1. The nested call re-enters the monitor, which Java allows, and it ends because
          // INITIALLY_STARTED matches no trigger in this case. A replacement equal to one of its
          // own case's triggers would recurse endlessly.
          setStatusDescription(INITIALLY_STARTED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_INITIAL_START_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_INITIAL_START_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_DURING_ROLLBACK_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_DURING_ROLLBACK_AS_INITIAL_START_FAILED, oParams); return true;
        }
        break;
      // After a reason-specific rollback status, the final stopped outcome is also kept in its
      // reason-specific form, so a failed initial start stays labelled as initial through the
      // rollback.
      case STOPPED_DURING_ROLLBACK_AS_INITIAL_START_FAILED:
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_INITIAL_START_FAILED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_INITIAL_START_FAILED, oParams); return true;
        }
        break;
      // Same mapping as for INITIALLY_STARTING, here for a start triggered because the item is
      // referred to.
      case STARTING_AS_REFERRED:
        if (descEnum==STARTING_ON_USER_REQUEST) return true;
        if (descEnum==STARTED_ON_USER_REQUEST) {
          setStatusDescription(STARTED_AS_REFERRED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_START_AS_REFERRED_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_START_AS_REFERRED_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_DURING_ROLLBACK_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_DURING_ROLLBACK_AS_START_AS_REFERRED_FAILED, oParams); return true;
        }
        break;
      case STOPPED_DURING_ROLLBACK_AS_START_AS_REFERRED_FAILED:
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_START_AS_REFERRED_FAILED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_START_AS_REFERRED_FAILED, oParams); return true;
        }
        break;

      // A stop triggered by references swallows the generic stopping status and turns both stopped
      // outcomes into their reference-specific forms.
      case STOPPING_AS_REFERS:
        if (descEnum==STOPPING_ON_USER_REQUEST) return true;
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AS_REFERS, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_ON_USER_REQUEST) {
          setStatusDescription(IMPLICIT_STOPPED_AS_REFERS, oParams); return true;
        }
        break;

      // First step of a chain. RESTARTING_AS_REFERS followed by STOPPING_ON_USER_REQUEST becomes
      // STOPPING_AT_RESTART_AS_REFERS. Then STOPPED_ON_USER_REQUEST becomes
      // STOPPED_AT_RESTART_AS_REFERS, STARTING_ON_USER_REQUEST becomes
      // STARTING_AT_RESTART_AS_REFERS, and STARTED_ON_USER_REQUEST becomes
      // STARTED_AT_RESTART_AS_REFERS. Each step matches only because the previous step stored its
      // mapped id.
      case RESTARTING_AS_REFERS:
        if (descEnum==STOPPING_ON_USER_REQUEST) {
          setStatusDescription(STOPPING_AT_RESTART_AS_REFERS, oParams); return true;
        }
        break;
      case STOPPING_AT_RESTART_AS_REFERS:
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AT_RESTART_AS_REFERS, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_ON_USER_REQUEST) {
          setStatusDescription(IMPLICIT_STOPPED_AT_RESTART_AS_REFERS, oParams); return true;
        }
        break;
      // Both the explicit and the implicit stopped states lead into the same restart-start state.
      case STOPPED_AT_RESTART_AS_REFERS:
      case IMPLICIT_STOPPED_AT_RESTART_AS_REFERS:
        if (descEnum==STARTING_ON_USER_REQUEST) {
          setStatusDescription(STARTING_AT_RESTART_AS_REFERS, oParams); return true;
        }
        break;
      // The start half of the restart ends either in a started state or in one of three failure
      // states that keep the restart-by-reference context.
      case STARTING_AT_RESTART_AS_REFERS:
        if (descEnum==STARTED_ON_USER_REQUEST) {
          setStatusDescription(STARTED_AT_RESTART_AS_REFERS, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_REFERS_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AT_RESTART_AS_REFERS_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_DURING_ROLLBACK_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_REFERS_FAILED, oParams); return true;
        }
        break;
      case STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_REFERS_FAILED:
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AT_RESTART_AS_REFERS_FAILED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_REFERS_FAILED, oParams); return true;
        }
        break;

      // The lazy chain maps only stopping and STOPPED_ON_USER_REQUEST. From
      // STOPPED_AT_RESTART_AS_REFERS_LAZY no case applies, so any later status is stored as given.
      case RESTARTING_AS_REFERS_LAZY:
        if (descEnum==STOPPING_ON_USER_REQUEST) {
          setStatusDescription(STOPPING_AT_RESTART_AS_REFERS_LAZY, oParams); return true;
        }
        break;
      case STOPPING_AT_RESTART_AS_REFERS_LAZY:
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AT_RESTART_AS_REFERS_LAZY, oParams); return true;
        }
        break;

      // Same pattern as STARTING_AS_REFERRED, for a start triggered by a resource becoming
      // available.
      case STARTING_AS_RESOURCE_AVAILABLE:
        if (descEnum==STARTING_ON_USER_REQUEST) return true;
        if (descEnum==STARTED_ON_USER_REQUEST) {
          setStatusDescription(STARTED_AS_RESOURCE_AVAILABLE, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_DURING_ROLLBACK_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_DURING_ROLLBACK_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        break;
      case STOPPED_DURING_ROLLBACK_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED:
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        break;

      // Same restart chain as for references, with resource-available variants at each step.
      case RESTARTING_AS_RESOURCE_AVAILABLE:
        if (descEnum==STOPPING_ON_USER_REQUEST) {
          setStatusDescription(STOPPING_AT_RESTART_AS_RESOURCE_AVAILABLE, oParams); return true;
        }
        break;
      case STOPPING_AT_RESTART_AS_RESOURCE_AVAILABLE:
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_ON_USER_REQUEST) {
          setStatusDescription(IMPLICIT_STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE, oParams); return true;
        }
        break;
      case STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE:
      case IMPLICIT_STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE:
        if (descEnum==STARTING_ON_USER_REQUEST) {
          setStatusDescription(STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE, oParams); return true;
        }
        break;
      case STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE:
        if (descEnum==STARTED_ON_USER_REQUEST) {
          setStatusDescription(STARTED_AT_RESTART_AS_RESOURCE_AVAILABLE, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_DURING_ROLLBACK_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        break;
      case STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED:
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED, oParams); return true;
        }
        break;

      // Lazy resource-available restart, mapped only up to the stopped state, like the lazy
      // reference chain.
      case RESTARTING_AS_RESOURCE_AVAILABLE_LAZY:
        if (descEnum==STOPPING_ON_USER_REQUEST) {
          setStatusDescription(STOPPING_AT_RESTART_AS_RESOURCE_AVAILABLE_LAZY, oParams); return true;
        }
        break;
      case STOPPING_AT_RESTART_AS_RESOURCE_AVAILABLE_LAZY:
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE_LAZY, oParams); return true;
        }
        break;

      // Same pattern as STOPPING_AS_REFERS, for a stop triggered by a resource becoming
      // unavailable.
      case STOPPING_AS_RESOURCE_UNAVAILABLE:
        if (descEnum==STOPPING_ON_USER_REQUEST) return true;
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AS_RESOURCE_UNAVAILABLE, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_ON_USER_REQUEST) {
          setStatusDescription(IMPLICIT_STOPPED_AS_RESOURCE_UNAVAILABLE, oParams); return true;
        }
        break;

      // Same restart chain as for references, with resource-unavailable variants at each step.
      case RESTARTING_AS_RESOURCE_UNAVAILABLE:
        if (descEnum==STOPPING_ON_USER_REQUEST) {
          setStatusDescription(STOPPING_AT_RESTART_AS_RESOURCE_UNAVAILABLE, oParams); return true;
        }
        break;
      case STOPPING_AT_RESTART_AS_RESOURCE_UNAVAILABLE:
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_ON_USER_REQUEST) {
          setStatusDescription(IMPLICIT_STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE, oParams); return true;
        }
        break;
      case STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE:
      case IMPLICIT_STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE:
        if (descEnum==STARTING_ON_USER_REQUEST) {
          setStatusDescription(STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE, oParams); return true;
        }
        break;
      case STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE:
        if (descEnum==STARTED_ON_USER_REQUEST) {
          setStatusDescription(STARTED_AT_RESTART_AS_RESOURCE_UNAVAILABLE, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==STOPPED_DURING_ROLLBACK_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED, oParams); return true;
        }
        break;
      case STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED:
        if (descEnum==STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED, oParams); return true;
        }
        if (descEnum==IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED) {
          setStatusDescription(IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED, oParams); return true;
        }
        break;

      // Lazy resource-unavailable restart, mapped only up to the stopped state.
      case RESTARTING_AS_RESOURCE_UNAVAILABLE_LAZY:
        if (descEnum==STOPPING_ON_USER_REQUEST) {
          setStatusDescription(STOPPING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_LAZY, oParams); return true;
        }
        break;
      case STOPPING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_LAZY:
        if (descEnum==STOPPED_ON_USER_REQUEST) {
          setStatusDescription(STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE_LAZY, oParams); return true;
        }
        break;

    } //end of switch (id)
    // No mapping applied, so the caller stores descEnum and its own parameters.
    return false;
  } //end of wrapSubsequentStatus --------------------------------------------------------------------------------------------

  /**
   * Not synchronized, unlike the status methods, and independent of setStatusDescription, so it
   * can be set before or after any status change.
   */
  public void setExceptionInfo(ExceptionInfo excInfo) {
    this.excInfo = excInfo;
  } //end of setExceptionInfo --------------------------------------------------------------------------------------------

  /**
   * Returns null when no exception info was set. Otherwise it returns the message and the stack
   * trace separated by one newline.
   */
  public String getExceptionInfoDesc() {
    if (excInfo==null) return null;

    String sDelim = "\n";
    StringBuilder sb = new StringBuilder();

    sb.append(excInfo.getMessage());
    sb.append(sDelim);
    sb.append(excInfo.getStackTrace());

    return sb.toString();
  } //end of getExceptionInfoDesc --------------------------------------------------------------------------------------------

  public ExceptionInfo getExceptionInfo() {
    return excInfo;
  } //end of getExceptionInfo --------------------------------------------------------------------------------------------
  
  /**
   * Delegates to the current id, so the flag follows whatever status, possibly replaced, was
   * stored last.
   */
  public StatusFlagsEnum getStatusFlag() {
    return id.getStatusFlag();
  } //end of getStatusFlag --------------------------------------------------------------------------------------------
  
  @Override
  public Object clone() {
    // super.clone copies id, timestamp and the same oParams array. Only the exception info is
    // cloned separately, so changes to it on the copy do not reach the original. The class
    // implements Cloneable, so the InternalError branch is not reached by super.clone.
    try {
      StatusDescription descr = (StatusDescription)super.clone();
      if (excInfo!=null) descr.excInfo = (ExceptionInfo)excInfo.clone();

      return descr;
    } //end of try
    catch (CloneNotSupportedException e) { throw new InternalError(); }
  } //end of clone --------------------------------------------------------------------------------------------
} //end of class --------------------------------------------------------------------------------------------

package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * reflection and query interface for the generated association island
 * IBISignInversionReferenceInputReference
 */
public interface IBISignInversionReferenceInputReference
        extends RefAssociation
{

  /**
   * reflection method for checking, whether the link between two objects exists or not
   */
  public boolean exists(IBISignInversion SignInversion, IBIInputReference InputReference)
        throws JmiException;

  /**
   * traversal (query) method from a (single) InputReference to the collection of SignInversion
   */
  public Collection getSignInversion(IBIInputReference InputReference)
        throws JmiException;

  /**
   * traversal (query) method from an object of SignInversion to a InputReference object
   */
  public IBIInputReference getInputReference(IBISignInversion SignInversion)
        throws JmiException;

  /**
   * reflection method for adding a new link between two objects
   */
  public boolean add(IBISignInversion SignInversion, IBIInputReference InputReference)
        throws JmiException;

  /**
   * reflection method for deleting a link between two objects
   */
  public boolean remove(IBISignInversion SignInversion, IBIInputReference InputReference)
        throws JmiException;
}

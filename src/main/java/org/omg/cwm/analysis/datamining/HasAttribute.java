package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The association between <tt>MiningDataSpecification</tt> and <tt>MiningAttribute</tt>.
 */
public interface HasAttribute
  extends RefAssociation
{

  /**
   * Returns whether a link already exists between <em>dataSpecification</em> and the <em>miningAttribute</em>.
   *
   * @param dataSpecification The <em>MiningDataSpecification</em> end of the link.
   * @param miningAttribute The <em>MiningAttribute</em> end of the link.
   *
   * @return <b>true</b> if the <em>dataSpecification</em> and the <em>miningAttribute</em> are already associated.
   *
   * @throws JmiException
   */
  public boolean exists(MiningDataSpecification dataSpecification, MiningAttribute miningAttribute)
    throws JmiException;

  /**
   * Returns the <em>MiningDataSpecification</em> for a given <em>MiningAttribute</em>.
   *
   * @param miningAttribute The <em>MiningAttribute</em> whose data specification is queried.
   *
   * @return A handle for the <em>MiningDataSpecification</em> linked to the given <em>miningAttribute</em>.
   *
   * @throws JmiException 
   */
  public MiningDataSpecification getDataSpecification(MiningAttribute miningAttribute)
    throws JmiException;

  /**
   * Returns the collection of <em>MiningAttribute</em>s for a given <em>MiningDataSpecification</em>.
   *
   * @param dataSpecification The <em>MiningDataSpecification</em> whose attributes are queried.
   *
   * @return A collection of <em>MiningAttribute</em>s linked to the <em>dataSpecification</em>.
   *
   * @throws JmiException 
   */
  public Collection getAttribute(MiningDataSpecification dataSpecification)
   throws JmiException;

  /**
   * Defines an <em>attribute</em> link between <em>dataSpecification</em> and <em>miningAttribute</em>.
   *
   * @param dataSpecification The <em>MiningDataSpecification</em> end of the new <em>link</em>.
   * @param miningAttribute The <em>MiningAttribute</em> end of the new <em>link</em>.
   *
   * @return the result of adding the <em>link</em>.
   *
   * @throws JmiException
   */
  public boolean add(MiningDataSpecification dataSpecification, MiningAttribute miningAttribute)
    throws JmiException;

  /**
   * Removes the <em>link</em> between <em>dataSpecification</em> and <em>miningAttribute</em>.
   *
   * @param dataSpecification The <em>MiningDataSpecification</em> end of the deleted <em>link</em>.
   * @param miningAttribute The <em>MiningAttribute</em> end of the deleted <em>link</em>.
   *
   * @return the result of removing the <em>link</em>.
   *
   * @throws JmiException
   */
  public boolean remove(MiningDataSpecification dataSpecification, MiningAttribute miningAttribute)
    throws JmiException;

}

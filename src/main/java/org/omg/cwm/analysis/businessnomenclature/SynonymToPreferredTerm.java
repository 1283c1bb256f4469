package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Interface definition of the association SynonymToPreferredTerm.
 */
public interface SynonymToPreferredTerm extends RefAssociation {
  /**
   * Check whether the given Term and the given Term
   * are associated. 
   *
   * @param Synonym Synonym of the association to check for
   * @param preferredTerm PreferredTerm of the association to check for 
   * @return true if the preferredTerm and Synonym are connected by this association, 
   *         otherwise false
   * @throws JmiException if checking for the association link could not be 
   *   completed successfully. Also the extended JmiExceptions can be 
   *   thrown: InvalidcallException, InvalidNameException, InvalidObjectException,
   *   TypeMismatchException, ObjectNotFoundException
   * @see SynonymToPreferredTerm#getSynonym 
   * @see SynonymToPreferredTerm#getPreferredTerm 
   */
  public boolean exists(Term Synonym, Term preferredTerm) throws JmiException;
  
  /**
   * Query the <code>Term</code> elements from the association 
   * {@link SynonymToPreferredTerm SynonymToPreferredTerm} where a given <code>Term</code> element
   * plays the role of the <code>synonym</code> end element.
   *
   * @param Synonym the <code>Term</code> for which the preferred term is to be queried
   * @return an <code>Term</code> element which is the preferred term of the element in the <code>synonym</code> end element.
   * @throws JmiException if not <code>Term</code> element can be determined because there are not
   * preferredTerm of the given synonym or because the synonym is not unique.
   * Also the extended JMI exceptions can be thrown: TypeMismatchException,					  
   * InvalidcallException, InvalidNameException, InvalidObjectException							  
   * @see SynonymToPreferredTerm#getSynonym
   */
  public Term getPreferredTerm(Term Synonym) throws JmiException;
  
  /**
   * Query the <code>Term</code> elements from the association 
   * {@link SynonymToPreferredTerm SynonymToPreferredTerm} where a given <code>Term</code> element
   * plays the role of the <code>preferredTerm</code> end element.
   *
   * @param preferredTerm the <code>Term</code> for which the corresponding synonym terms should be determined.
   * @return a <code>java.util.Collection</code> of <code>Term</code> elements, which are assigned to 
   *  the given <code>Term</code> element in the <code>preferredTerm</code> end element.
   * @throws JmiException if no collection of terms can be determined because either the given term does not
   * exist at the <code>preferredTerm</code> end or there are other association ends of the association
   * that are violating given constraints.
   * Also the extended JMI exceptions can be thrown: TypeMismatchException,					  
   * InvalidcallException, InvalidNameException, InvalidObjectException
   * 
   * @see SynonymToPreferredTerm#getPreferredTerm 
   */
  public Collection getSynonym(Term preferredTerm) throws JmiException;
  
  /**
   * Add the given preferredTerm and Synonym elements to the 
   * {@link SynonymToPreferredTerm SynonymToPreferredTerm} association.
   *
   * @param Synonym Synonym of the association
   * @param preferredTerm PreferredTerm of the association
   * @return true if the relationship could be established successfully
   * @throws JmiException if the relationship could not be established successfully. Also the
   *         extended JmiExceptions can be thrown: InvalidCallException,
   *         InvalidNameException, InvalidObjectException, TypeMismatchException,
   *         ObjectNotFoundException 
   * @see SynonymToPreferredTerm#exists 
   * @see SynonymToPreferredTerm#remove 
   */
  public boolean add(Term Synonym, Term preferredTerm) throws JmiException;
  
  /**
   * Remove the given synonym and preferredTerm elements from the 
   * {@link SynonymToPreferredTerm SynonymToPreferredTerm} association. 
   *
   * @param Synonym Synonym of the association.
   * @param preferredTerm PreferredTerm of the association.
   * @return true if the linked could be removed successfully, otherwise false
   * @throws JmiException if an error occures during removing the link
   *                      InvalidCallException, InvalidNameException,
   *                      InvalidObjectException, TypeMismatchException
   * @see SynonymToPreferredTerm#add 
   * @see SynonymToPreferredTerm#exists 
   */
  public boolean remove(Term Synonym, Term preferredTerm) throws JmiException;
}

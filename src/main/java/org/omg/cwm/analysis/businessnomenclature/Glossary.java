package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

/**
 * A Glossary is a Nomenclature that also holds a language, its terms and any child glossaries.
 */
public interface Glossary extends org.omg.cwm.analysis.businessnomenclature.Nomenclature
{
  /** getLanguage
   * Types the language for which the Glossary is an index used (e. g. German Glossary).
   **/
  public String getLanguage() throws JmiException;


  /** setLanguage
   * Types the language for which the Glossary is an index used (e. g. German Glossary).
   * @param newValue the language
   **/
  public void setLanguage(String newValue) throws JmiException;


  /** getTaxonomy
   * Associates the nomenclature with taxonomy, which is a specific taxonomy resembling a thesaurus.
   **/
  public Collection getTaxonomy() throws JmiException;

  /** getTerm
   * The composite relationship between a nomenclature or a glossary and its terms.
   **/
  public Collection getTerm() throws JmiException;

  /** getSubglossary
   * Association related to generalization between a parent Glossary and its child glossaries.
   **/
  public Collection getSubglossary() throws JmiException;

}

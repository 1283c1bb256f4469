package org.omg.cwm.analysis.businessnomenclature;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/***************************************************************
 * <p>Title: GlossaryClass</p>
 * <p>Description: A Glossary is an index for a body of information relating to a specialized subject.
 * </p>
 *
 *
 **/
public interface GlossaryClass
extends RefClass {

  /**
   * creates a new glossary
   * @return the new glossary
   **/
  public Glossary createGlossary() ;


  /**
   * creates a new glossary with the given attribute values
   * @return the new glossary
   * @param name attribute name
   * @param visibility attribute visibility
   * @param language attribute language
   **/
  public Glossary createGlossary(String name, VisibilityKind visibility, String language) throws JmiException;

  }

package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * Represents the description of an xsd:simpletype.
 */
public interface DSimpleType extends DBaseType {

  /**
   * Corresponds to a simple type restriction.
   */
  int RESTRICTION = 0;

  /**
   * Corresponds to a simple type list.
   */
  int LIST = 1;

  /**
   * Returns an array with all simple type facets.
   *
   * @return an array of all associated simple type facets
   */
  Facet[] getFacets();

  /**
   * Returns the value assigned to the facet with the specified name.
   *
   * @param facetName the name of the facet
   * @return the value assigned to the facet with the specified name
   */
  String getFacetValue(String facetName);

  /**
   * Returns the Facet object with the specified name.
   *
   * @param facetName the name of the facet
   * @return the Facet object with the specified name
   */
  Facet getFacet(String facetName);

   /**
   * Returns the simpletype construct of the type definition.
   *
   * @return the type definition construct of the type definition
   * @see {@link #LIST},
   *      {@link #RESTRICTION}
   */
  public int getType();

}

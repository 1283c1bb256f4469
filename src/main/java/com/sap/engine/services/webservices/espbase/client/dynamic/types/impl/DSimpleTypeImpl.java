/*
 * Keeps a simple type's facets, a name-keyed map of them and a type code of 0 or 1. setFacets
 * fills the map that getFacet and getFacetValue read, and converts values: length and digit facets
 * to ints, and bound and enumeration facets to Java objects via the given deserializer and type
 * mapping.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DSimpleType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;

import java.rmi.UnmarshalException;
import java.util.HashMap;

public class DSimpleTypeImpl extends DBaseTypeImpl implements DSimpleType {

  private Facet[] facets = null;
  private HashMap nameToFacetMap = new HashMap();
  private int type = -1;


  public Facet[] getFacets() {
    return facets;
  }

  /**
   * Sets an empty facet array but leaves the lookup map as it was.
   */
  public void notifyNoFacets() {
    facets = new Facet[0];
  }

  /**
   * @exception UnmarshalException
   */
  public void setFacets(Facet[] facets, Object serializer, ExtendedTypeMapping typeMapping) throws UnmarshalException {
    this.facets = facets;
    nameToFacetMap.clear();
    Facet facet = null;
    String facetName;
    // Bound and enumeration facet strings are deserialized into the Java class mapped to this
    // type's name.
    Class javaClass = typeMapping.getDefaultJavaClass(getTypeName());
    SOAPDeserializationContext deserializationContext = new SOAPDeserializationContext();
    deserializationContext.setExtendedTypeMapping(typeMapping);

    for (int i=0; i<this.facets.length; i++) {
      facet = this.facets[i];
      facetName = facet.getName();
      // When facets share a name, as repeated enumeration facets do, the map keeps only the last
      // one while the array keeps all.
      nameToFacetMap.put(facetName, facet);
      if (facetName.equals("length") || facetName.equals("minLength") || facetName.equals("maxLength") ||
            facetName.equals("totalDigits") || facetName.equals("fractionDigits")) {
        // A non-numeric value throws NumberFormatException, and facets already processed stay in
        // the array and map.
        facet.setIntValue(Integer.parseInt(facet.getValue()));
      } else if (facetName.equals("enumeration") || facetName.equals("maxInclusive") || facetName.equals("maxExclusive") ||
                    facetName.equals("minExclusive") || facetName.equals("minInclusive") ) {
        facet.setObjectValue(((DeserializerBase)serializer).deserialize(facet.getValue(), deserializationContext, javaClass));
      }
    }
  }

  public Facet getFacet(String facetName) {
    return (Facet)nameToFacetMap.get(facetName);
  }

  public String getFacetValue(String facetName) {
    Facet facet = (Facet)nameToFacetMap.get(facetName);
    if (facet != null) return facet.getValue();
    return null;
  }



  public int getType() {
    return type;
  }


  public void setType(int type) {
    if (type != 1 && type != 0)
      throw new IllegalArgumentException("Type is outside range of allowed values for simple type!");
    this.type = type;
  }
}

/*
 * Models a web-resource-collection entry: an optional id, a resource name, and three ordered lists
 * for descriptions, URL patterns and HTTP methods. Each list is filled by replacing its contents
 * from an array, dropping null entries, and is read back as a fresh array. equals and hashCode
 * read the lists through those getters rather than the fields. Equality is field by field and
 * order-sensitive for every list, while the hash is an order-independent sum, which still gives
 * equal objects equal hashes.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.UrlPatternType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

// matching java type name: WebResourceCollectionType
public class WebResourceCollectionType implements java.io.Serializable, java.lang.Cloneable,IdenticObject{
  private java.lang.String id;

  public void setId(java.lang.String _id){
    id = _id;
  }

  public java.lang.String getId(){
    return id;
  }

  //element webResourceName
  private com.sap.engine.lib.descriptors.j2ee.String webResourceName;


  //element description
  private ArrayList description = new ArrayList();
  
  //element urlPattern
  private ArrayList urlPattern = new ArrayList();  

  //element httpMethod
  private ArrayList httpMethod = new ArrayList();


  /**
   * Stores the reference as given. Null is allowed and is treated by equals as a value distinct
   * from any name.
   */
  public void setWebResourceName(com.sap.engine.lib.descriptors.j2ee.String webResourceName) {
    this.webResourceName = webResourceName;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getWebResourceName() {
    return this.webResourceName;
  }


  /**
   * Clears first, so each call replaces the descriptions. A null array leaves the list empty, and
   * null elements are skipped.
   */
  public void setDescription( DescriptionType description[] ) {
    this.description.clear();
    if(description != null)
    {
      for(int i = 0; i < description.length; i++)
      {
        if(description[i] != null)
          this.description.add(description[i]);
      }
    }
  }

  public DescriptionType[] getDescription() {
    DescriptionType[] tmp = new DescriptionType[description.size()];
    description.toArray(tmp);
    return tmp;
  }

  /**
   * Follows the same replace-and-filter rule as the descriptions: passing {p1, null, p2} keeps p1
   * and p2 in that order.
   */
  public void setUrlPattern( UrlPatternType urlPattern[] ) {
    this.urlPattern.clear();
    if(urlPattern != null)
    {
      for(int i = 0; i < urlPattern.length; i++)
      {
        if(urlPattern[i] != null)
          this.urlPattern.add(urlPattern[i]);
      }
    }
  }

  /**
   * Returns a new array each time, empty rather than null when no patterns are set, so changes to
   * it do not reach the stored list.
   */
  public UrlPatternType[] getUrlPattern() {
    UrlPatternType[] tmp = new UrlPatternType[urlPattern.size()];
    urlPattern.toArray(tmp);
    return tmp;
  }

  /**
   * Replaces the stored methods with the non-null entries of the array. An empty or null array
   * clears them.
   */
  public void setHttpMethod( HttpMethodType httpMethod[] ) {
    this.httpMethod.clear();
    if(httpMethod != null)
    {
      for(int i = 0; i < httpMethod.length; i++)
      {
        if(httpMethod[i] != null)
          this.httpMethod.add(httpMethod[i]);
      }
    }
  }

  public HttpMethodType[] getHttpMethod() {
    HttpMethodType[] tmp = new HttpMethodType[httpMethod.size()];
    httpMethod.toArray(tmp);
    return tmp;
  }

  /**
   * Checks the id, then the resource name, then descriptions, URL patterns and HTTP methods,
   * returning false at the first difference.
   */
  public boolean equals(java.lang.Object object){
    if (object == null){
      return false;
    }
    if (!(object instanceof WebResourceCollectionType)){
      return false;
    }
    WebResourceCollectionType comp = (WebResourceCollectionType) object;
    if (this.id != null){
      if (comp.id == null){
        return false;
      }
      if (!this.id.equals(comp.id)){
        return false;
      }
    }else if (comp.id != null){
      return false;
    }
    if (this.webResourceName != null){
      if (comp.webResourceName == null){
        return false;
      }
      if (!this.webResourceName.equals(comp.webResourceName)){
        return false;
      }
    }else if (comp.webResourceName != null){
      return false;
    }
    DescriptionType[] descriptionCmp2 = getDescription();
    DescriptionType[] descriptionCmp1 = comp.getDescription();
    if (descriptionCmp2 != null){
      if (descriptionCmp1 == null){
        return false;
      }
      if (descriptionCmp2.length != descriptionCmp1.length){
          return false;
      }
      for (int i = 0; i < descriptionCmp2.length; i++){
        if (descriptionCmp2[i] != null){
          if (descriptionCmp1[i] == null){
            return false;
          }
          if (!descriptionCmp2[i].equals(descriptionCmp1[i])){
            return false;
          }
        }else if (descriptionCmp1[i] != null){
          return false;
        }
      }
    }else if (descriptionCmp1 != null){
      return false;
    }
    // Patterns must match position by position, so {p1, p2} and {p2, p1} are not equal even though
    // they hold the same items.
    UrlPatternType[] urlPatternCmp2 = getUrlPattern();
    UrlPatternType[] urlPatternCmp1 = comp.getUrlPattern();
    if (urlPatternCmp2 != null){
      if (urlPatternCmp1 == null){
        return false;
      }
      if (urlPatternCmp2.length != urlPatternCmp1.length){
          return false;
      }
      for (int i = 0; i < urlPatternCmp2.length; i++){
        if (urlPatternCmp2[i] != null){
          if (urlPatternCmp1[i] == null){
            return false;
          }
          if (!urlPatternCmp2[i].equals(urlPatternCmp1[i])){
            return false;
          }
        }else if (urlPatternCmp1[i] != null){
          return false;
        }
      }
    }else if (urlPatternCmp1 != null){
      return false;
    }
    // Method order counts here too: a collection listing the same methods in another order
    // compares unequal.
    HttpMethodType[] httpMethodCmp2 = getHttpMethod();
    HttpMethodType[] httpMethodCmp1 = comp.getHttpMethod();
    if (httpMethodCmp2 != null){
      if (httpMethodCmp1 == null){
        return false;
      }
      if (httpMethodCmp2.length != httpMethodCmp1.length){
          return false;
      }
      for (int i = 0; i < httpMethodCmp2.length; i++){
        if (httpMethodCmp2[i] != null){
          if (httpMethodCmp1[i] == null){
            return false;
          }
          if (!httpMethodCmp2[i].equals(httpMethodCmp1[i])){
            return false;
          }
        }else if (httpMethodCmp1[i] != null){
          return false;
        }
      }
    }else if (httpMethodCmp1 != null){
      return false;
    }
    return true;
  }

  /**
   * Sums the hashes of the id, the name and every list element, letting int overflow wrap. Because
   * addition ignores order, {p1, p2} and {p2, p1} hash alike, which is allowed since they are only
   * unequal objects.
   */
  public int hashCode(){
    int result = 0;   
    if (this.id != null){
      result += id.hashCode();
    }
    if (webResourceName != null){
      result += webResourceName.hashCode();
    }
    DescriptionType[] description2hash = getDescription();
    if (description2hash != null){
      for (int i = 0; i < description2hash.length; i++){
        if (description2hash[i] != null){
          result += description2hash[i].hashCode();
        }  
      }
    }
    UrlPatternType[] urlPattern2hash = getUrlPattern();
    if (urlPattern2hash != null){
      for (int i = 0; i < urlPattern2hash.length; i++){
        if (urlPattern2hash[i] != null){
          result += urlPattern2hash[i].hashCode();
        }  
      }
    }
    HttpMethodType[] httpMethod2hash = getHttpMethod();
    if (httpMethod2hash != null){
      for (int i = 0; i < httpMethod2hash.length; i++){
        if (httpMethod2hash[i] != null){
          result += httpMethod2hash[i].hashCode();
        } 
      }
    }
    return result;
  }

  /**
   * Returns Object's identity hash as a string, so it follows object identity rather than the
   * fields compared by equals.
   */
  public java.lang.String get__ID(){
    return String.valueOf(super.hashCode());
  }

}

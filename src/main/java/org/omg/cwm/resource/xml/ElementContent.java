package org.omg.cwm.resource.xml;

/**
 * The contents.  1.  An XMLElement always has a content. The contents of the Element may be fully identified by the type of the Element or by **specific** contents for the specific instance.  2.  If the Content instances owned by the Element have a composition single//oriented composition from the content instance to the Element then the Content instance is deleted when the Element is deleted. 
 */
public interface ElementContent
  extends Content
{
  /**
   * For mixed content or content elements, this defines an order or interleaving of elements or text content.  Default is sequence. Type: ElementOrderType
   */
               org.omg.cwm.resource.xml.ElementOrderType getOrder() throws javax.jmi.reflect.JmiException;
               /**
                * The order controls how element and text content are interleaved for mixed or
                * element content.
                */
               void setOrder(org.omg.cwm.resource.xml.ElementOrderType order) throws javax.jmi.reflect.JmiException;
  /**
   * The contents this element content owns. Type: Content
   */
   java.util.Collection getOwnedContent() throws javax.jmi.reflect.JmiException;
  /**
   * The contents owning this element content. Type: Content
   */
   java.util.Collection getOwnerContent() throws javax.jmi.reflect.JmiException;

}

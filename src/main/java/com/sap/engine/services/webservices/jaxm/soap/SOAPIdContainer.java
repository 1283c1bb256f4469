package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.dom.ElementImpl;

import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * This class is used during parsing for mapping of Ids to appropriate objects or elements.
 * Defference betwen mapObject() and mapId() methods is :
 *  o mapObject() shoud be used after parsing of every element. All hrefs witch points to current element
 *      are replaced by stored object.
 *  o mapId() shoud be used when id is occured while parsing. mapId() performs mapping to
 *      specified Element. This element is used later as reference for resolving hrefs.
 *
 */
public class SOAPIdContainer {

  private Hashtable hashtable = new Hashtable();

  public SOAPIdContainer() {
  }

  public int size() {
    return hashtable.size();
  }

  public void mapId(String id, Element element) {
    // Each id may be registered only once; a repeated id in the message fails.
    if (hashtable.get(id) != null) {
      throw new RuntimeException(" Multiple id occurance in SOAP message !");
    }
    hashtable.put(id, element);
  }

  public void mapObject(String id, Object element) {
    // An object may only replace an id that was already registered with mapId.
    if (hashtable.get(id) == null) {
      throw new RuntimeException(" Trying to map object to id that not appeared in message !");
    }
    // Only non-element objects may replace a mapped element; ElementImpl values are refused.
    if (element instanceof ElementImpl) {
      throw new RuntimeException(" Only objects difrent from SOAPElement can be added !");
    }
    hashtable.put(id, element);
  }

  public Object getReferenced(String id) {
    Object o = hashtable.get(id);
    // An unknown id throws instead of returning null.
    if (o == null) {
      throw new RuntimeException(id + " doesen'tseems to appear in SOAP message !");
    }
    return o;
  }

}

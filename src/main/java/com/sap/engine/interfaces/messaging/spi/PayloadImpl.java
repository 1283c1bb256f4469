package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.ExtendedPayload;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A simple implementation of the Payload interface.
 * 
 * @see com.sap.engine.interfaces.messaging.api.Payload
 * @see com.sap.engine.interfaces.messaging.spi.transport.TransportBody
 * 
 */
public class PayloadImpl implements ExtendedPayload, Serializable {
  private static final long serialVersionUID = 42;

  protected String name;
  protected String description;
  protected String contentType;
  protected byte[] content = null;

  /** The key-value attributes of the payload. */
  protected Map<String, String> attributes;

  /**
   * Default constructor.
   */
  public PayloadImpl() {
    // The synchronized wrapper makes single put and get calls thread safe, but looping over
    // getAttributeNames still needs a lock on the map.
    attributes = Collections.synchronizedMap(new HashMap<String, String>());
    // A payload whose type is never set reports this generic binary type.
    contentType = "application/octet-stream";
  }

  /**
   * Gets the name of the payload. Name is used to retrieve the payload by
   * TransportableMessage.getPayload(String name);
   * 
   * @return String name of the payload.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name of the payload. Name is used to retrieve the payload by
   * TransportableMessage.getPayload(String name);
   * 
   * @param name
   *          String name of the payload.
   * @exception InvalidParamException
   */
  public void setName(String name) throws InvalidParamException {
    this.name = name;
  }

  /**
   * Gets the description of the payload.
   * @return String description of the payload.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the description of the payload.
   * 
   * @param description String description of the payload.
   * @exception InvalidParamException
   */
  public void setDescription(String description) throws InvalidParamException {
    this.description = description;
  }
  
  /**
   * Gets the content type for the payload as defined in RFC 1521 without parameters.
   * 
   * @return String content type of the payload.
   */
  public String getContentType() {
  	return contentType;
  }

  /**
   * Sets the content type for the payload as defined in RFC 1521
   * 
   * @param contentType String content type of the payload.
   * @exception InvalidParamException
   */
  public void setContentType(String contentType) throws InvalidParamException {
	//This method sets the content type without parameters.
	//We will take only the type and subtype definition, the parameters will
	//be skipped.
	//According to RFC 1521, "subtype" is defined so:  type "/" tspecials subtype 
	//and tspecials looks so: "(" / ")" / "<" / ">" / "@" /", / ";" / ":"/ "\" / <"> "/" / "[" / "]"/ "?" / "="
	//Hence the "subtype" string can be cut on its first occurring ';'
	int separatorPos = contentType.indexOf(';');
	// Everything from the first semicolon on is dropped, so "text/xml; charset=UTF-8" is stored as
	// "text/xml"; a null argument throws NullPointerException before this check.
	if (separatorPos >= 0)
		this.contentType = contentType.substring(0, separatorPos);
	else
		this.contentType = contentType;
  }

  /**
   * Provides an InputStream to the content of the payload
   * 
   * @return InputStream to the Content of the payload.
   */
  public InputStream getInputStream() {
    // Each call returns a new stream starting at offset zero over the current array, so reading
    // one stream does not move another.
    return this.content == null ? null : new ByteArrayInputStream(this.content);
  }

  /**
   * Get the content of the payload
   * 
   * @return byte[] content of the payload.
   */
  public byte[] getContent() {
    // The internal array is handed out directly, so changes made by the caller alter this payload.
    return this.content;
  }

  /**
   * Replace the content of the payload
   * 
   * @param content byte[] new content of the payload.
   * @exception InvalidParamException
   */
  public void setContent(byte[] content) throws InvalidParamException {
    // The caller's array is kept as it is, and null is accepted, giving a size of 0 and a null
    // stream.
    this.content = content;
  }

  /**
   * Get all attribute names. Attributes are the key-value-pairs of the payload.
   * 
   * @return Set of String
   */
  public Set<String> getAttributeNames() {
    // This is a live view backed by the attribute map; removing from it removes attributes, and
    // iterating it without holding the map's lock is not thread safe.
    return attributes.keySet();
  }

  /**
   * Clear all attributes
   */
  public void clearAttributes() {
    attributes.clear();
  }

  /**
   * Get an attribute value. Attributes are the key-value-pairs of the payload.
   * 
   * @return The value of the attribute.
   */
  public String getAttribute(String name) {
    return attributes.get(name);
  }

  /**
   * Sets an attribute value.
   */
  public void setAttribute(String name, String value) {
    attributes.put(name, value);
  }

  /**
   * Removes an attribute.
   */
  public void removeAttribute(String name) {
    attributes.remove(name);
  }
  
  /**
   * Only the content is reset; name, content type and attributes stay as they were.
   */
  public void clear() {
    content = null;
  }
  
  /**
   * 
   * @return size of payload
   */
  public int getSize() {
    if (content != null) {
      return content.length;
    } else {
      return 0;
    }
  }
}

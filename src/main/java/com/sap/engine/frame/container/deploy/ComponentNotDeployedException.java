/*
 * Defines a ComponentDeploymentException subtype whose four constructors pass their arguments
 * unchanged to the matching parent constructors, so any handler catching the parent type also
 * catches this one.
 */
package com.sap.engine.frame.container.deploy;

import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

public class ComponentNotDeployedException extends ComponentDeploymentException {

	/**
	 * Serialization id; changing it makes instances serialized with the current value fail to
	 * deserialize.
	 */
	static final long serialVersionUID = 3341842255595253950L;

/**
   * Creates a <code>ComponentNotDeployedException</code>
   * with a detailed message.
   *
   * @param	message	a <code>String</code> containing the additional detail message.
   */
  public ComponentNotDeployedException(final String message) {
    super(message);
  }
  public ComponentNotDeployedException(Location location, Throwable rootCause) {
  	super(location, rootCause);
  }
  public ComponentNotDeployedException(Location location, LocalizableText text) {
  	super(location, text);
  }
  public ComponentNotDeployedException(Location location, LocalizableText text, Throwable rootCause) {
  	super(location, text, rootCause);
  }
}

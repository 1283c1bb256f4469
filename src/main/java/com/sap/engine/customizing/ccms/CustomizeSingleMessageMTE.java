/*
 * Remote EJB component interface that declares no business methods of its own.
 */
package com.sap.engine.customizing.ccms;

import javax.ejb.EJBObject;

public interface CustomizeSingleMessageMTE extends EJBObject {

}

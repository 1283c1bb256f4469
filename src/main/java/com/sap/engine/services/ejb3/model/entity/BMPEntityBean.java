/*
 * Entity bean with bean-managed persistence, exposing only the name of its primary key class.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.EntityBean;

public interface BMPEntityBean extends EntityBean {
	
	public String getPrimKeyClass();
}

/*
 * Models an EJB reference found through annotations, extending the generic JNDI environment
 * reference with an optional referencing bean name. That name also serves as the EJB link, so
 * hasEJBLink and getEJBLink answer from the same field. Data comparison adds the name to the
 * inherited checks.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.AnnotatedEJBRef;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;

public class AnnotatedEJBRefImpl extends JNDIEnvRefImpl implements AnnotatedEJBRef
{
	private static final long serialVersionUID = 2056721194621545064L;
	/**
	 * Null until setReferencingBeanName is called, and null means the optional value is absent.
	 */
	private String referencingBeanName;

	
	public AnnotatedEJBRefImpl(JNDIRefs _parent, JNDIRefIdentifiers jndiRefIdentifiers)
	{
		super(_parent, jndiRefIdentifiers.getRefName(), jndiRefIdentifiers.getRefType());
	}
	
	public AnnotatedEJBRefImpl(JNDIRefs _parent, String refName, String refType)
	{
		super(_parent, refName, refType);
	}

	public void setReferencingBeanName(String _referencingBeanName)
	{
		this.referencingBeanName = _referencingBeanName;
	}

	public boolean hasReferencingBeanName()
	{
		return null != this.referencingBeanName;
	}

	/**
	 * Check hasReferencingBeanName first, because a null name goes to the inherited helper, which
	 * is declared to throw MissingOptionalDataException.
	 */
	public String getReferencingBeanName() throws MissingOptionalDataException
	{
		return returnNotNullStringOrThrowException("referencingBeanName", this.referencingBeanName);
	}

	public boolean hasEJBLink()
	{
		return null != this.referencingBeanName;
	}

	public String getEJBLink() throws MissingOptionalDataException
	{
		return getReferencingBeanName();
	}

	/**
	 * The cast to AnnotatedEJBRefImpl is reached only when the inherited comparison returns true,
	 * because && short-circuits.
	 */
	public <T extends JNDIEnvRef> boolean equalsData(T other)
	{
		return super.equalsData(other)
			&& equalsReferencingBeanName((AnnotatedEJBRefImpl) other);
	}

	private boolean equalsReferencingBeanName(AnnotatedEJBRefImpl other)
	{
		// Two missing names count as equal, and a missing name never equals a set one.
		if (this.referencingBeanName == null)
			return other.referencingBeanName == null;
		return this.referencingBeanName.equals(other.referencingBeanName);
	}
}

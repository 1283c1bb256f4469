/*
 * Common base for schema components. It stores the owning schema, the DOM node the component came
 * from, an optional annotation and id, and a built-in flag. Subclasses report a component code
 * that indexes the name tables, take child components through accept, and may finish their work in
 * finalizeResolution.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Annotation;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaComponentException;

import org.w3c.dom.Node;

public abstract class BaseImpl implements Base {

	protected boolean builtIn=false;

	private Schema ownerSchema;

	protected Node associated;
	private boolean resolved = false;
	private AnnotationImpl annotation;
  private String id;


	protected BaseImpl() {
	}

	protected BaseImpl(boolean b) {
		builtIn=b;
	}

	public abstract int getTypeOfComponent();

	public final String getNameOfComponent() {
		return Base.NAMES_OF_COMPONENTS[getTypeOfComponent()];
	}

	public final Schema getOwnerSchema() {
		return ownerSchema;
	}

	/**
	 * Also registers this component in the schema's components collection, so each call adds it
	 * again; the argument must be a SchemaImpl, and null fails when components is read.
	 */
	protected final void setOwnerSchema(Schema ownerSchema) {
		this.ownerSchema = ownerSchema;
		((SchemaImpl) ownerSchema).components.add(this);
	}

	protected final void setAssociated(Node associated) {
		this.associated = associated;
	}

	public final Node getAssociatedDOMNode() {
		return associated;
	}

	/**
	 * Builds forms such as (SN '{ns}:name') for qualified components, using {anonymous} for a null
	 * or empty name, and (SN compositor) for model groups, where SN is the short name for the
	 * component code.
	 */
	public final String toString() {
		StringBuffer b = new StringBuffer("(");
		b.append(SHORT_NAMES_OF_COMPONENTS[getTypeOfComponent()]);
		if (this instanceof QualifiedBaseImpl) {
			QualifiedBaseImpl q = (QualifiedBaseImpl) this;
			String name=q.getName();
			if (name==null || name.length()==0) {
				name="{anonymous}";
			}
			b.append(" '{")
					.append(q.getTargetNamespace())
					.append("}:")
					.append(name)
					.append("'");
		} else if (this instanceof ModelGroupImpl) {
			ModelGroupImpl mg = (ModelGroupImpl) this;
			b.append(" "+mg.getCompositorAsString());
		}
		return b.append(")").toString();
	}

	protected abstract void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException;

	public final boolean isBuiltIn() {
		return builtIn;
	}

	protected final void setAnnotation(AnnotationImpl a) {
		annotation = a;
	}

	public final Annotation getAnnotation() {
		return annotation;
	}

	protected void finalizeResolution() {

	}

	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}

}

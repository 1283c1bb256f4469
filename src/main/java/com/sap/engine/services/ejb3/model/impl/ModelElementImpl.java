package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.lib.javalang.tool.ReadResult;

/**
 * Base for model tree nodes. Identity, equality, hashing and toString all come from the node
 * identity, and some values live only on the root and are found by walking up the parents.
 */
public abstract class ModelElementImpl
        extends TreeNode
        implements ModelElement {

    /** Generated Versioned ID. */
    private static final long serialVersionUID = 5081246330349418820L;

    /**
     * Only read on the root element by getAnnotatedModuleImpl, so setting it on a child has no
     * visible effect through that getter.
     */
    ModuleImpl annotationModule;

    /**
     * Only read on the root element by getAnnotationsMetadata; cleared by shrink.
     */
    ReadResult annotationsMetadata;

    protected ModelElementImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
        super((TreeNode) _parent, _elementIdentity);
    }

    ModelElementImpl(ModelElementIdentity _elementIdentity) {
        super(null, _elementIdentity);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.model.ModelElement#getChildByUniqueName(java.lang.String)
     */
    public ModelElement getChildByUniqueName(String childUniqueName) {
        // Assumes every child node is a ModelElement; a plain TreeNode child here throws
        // ClassCastException.
        return (ModelElement) super.getChildByName(childUniqueName);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.model.ModelElement#cloneSimpleData()
     */
    public ModelElement cloneSimpleData() {
        // Subclasses that support shallow copying override this; on the base class it always
        // throws.
        throw new UnsupportedOperationException("Method cloneSimpleData() is not implemented for model element class " + this.getClass().getName());
    }

    protected void setModelElementIdentity(ModelElementIdentity _elementIdentity) {
        super.setTreeNodeIdentity(_elementIdentity);
    }

    public String getElementUniqueName() {
        return getModelElementIdentity().getElementUniqueName();
    }

    /**
     * Beware use with care.
     *
     * @return the element parent
     */
    public ModelElement getParentElement() {
        return (ModelElement) super.getParent();
    }

    /**
     * Beware use with care.
     *
     * @param parent the element parent
     */
    public void setParentElement(ModelElement parent) {
        super.setParent((TreeNode) parent);
    }

    public ModelElementIdentity getModelElementIdentity() {
        return getModelElementIdentityImpl();
    }

    /**
     * Does the same as <code>getModelElementIdentity()</code>
     * but returns the specific internal type of the identity.<br>
     * To be used instead of casting the value of {@link #getModelElementIdentity()}.
     *
     * @return the model element identity
     */
    public ModelElementIdentityImpl getModelElementIdentityImpl() {
        return (ModelElementIdentityImpl) super.getTreeNodeIdentity();
    }

    /**
     * Like the annotation fields, this is only read from the root, so a value set on a non-root
     * element is ignored by getEJBVersion.
     */
    EJBVersion ejbVersion;
    public void setEJBVersion(EJBVersion _ejbVersion) {
        ejbVersion = _ejbVersion;
    }

    /**
     * Climbs to the top of the tree and returns the root's version, so all elements of one tree
     * report the same value. Every ancestor must be a ModelElementImpl or the cast fails.
     */
    public EJBVersion getEJBVersion() {
        ModelElementImpl currentElement = this;
        while (currentElement.getParent() != null) {
            currentElement = (ModelElementImpl) currentElement.getParent();
        }
        return currentElement.ejbVersion;
    }

    public ModuleImpl getAnnotatedModuleImpl() {
        ModelElementImpl currentElement = this;
        while (currentElement.getParent() != null) {
            currentElement = (ModelElementImpl) currentElement.getParent();
        }
        return currentElement.annotationModule;
    }

    public ReadResult getAnnotationsMetadata() {
        ModelElementImpl currentElement = this;
        while (currentElement.getParent() != null) {
            currentElement = (ModelElementImpl) currentElement.getParent();
        }
        return currentElement.annotationsMetadata;
    }

    public MetadataSourceType getMetadataSource() {
        // Throws ClassCastException if the identity is not a ModelElementIdentityImpl.
        return ((ModelElementIdentityImpl)getModelElementIdentity()).getMetadataSource();
    }

    /**
     * Converts an absent optional value into a checked MissingOptionalDataException whose message
     * names the field.
     */
    protected Object returnNotNullOrThrowException(String fieldName, Object fieldValue) throws MissingOptionalDataException {
        if (fieldValue == null) {
            throw new MissingOptionalDataException(fieldName + " is null");
        }
        return fieldValue;
    }

    protected String returnNotNullStringOrThrowException(String fieldName, String fieldValue) throws MissingOptionalDataException {
        if (fieldValue == null) {
            throw new MissingOptionalDataException(fieldName + " is null");
        }
        return fieldValue;
    }

    public String toString() {
        return getModelElementIdentity().toString();
    }

    /**
     * Note that this method DOES NOT add the MetadataSource type to the identities comparison.
     * To include it in the comparison use method <code>equalsIncludingSourceType(Object obj)</code>.
     *
     * @param other model object 
     * @return <code>true</code> if <b>other</b> is model element and both elements' identities are equal
     */
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof ModelElementImpl) {
            ModelElementImpl modelElement = (ModelElementImpl) other;
            // Ignores the element's class and the metadata source: two different element types
            // with equal identities compare equal.
            result = getModelElementIdentity().equals(modelElement.getModelElementIdentity());
        }
        return result;
    }

    /**
     * This method includes the MetadataSource type of the identities to the comparison.
     * To exclude it from the comparison use method <code>equals(Object obj)</code>.
     *
     * @param obj model object
     * @return <code>true</code> if <b>obj</b> is model element and both elements' identities are equal including their source type
     */
    public boolean equalsIncludingSourceType(Object obj) {
        boolean result = false;
        if (obj instanceof ModelElementImpl) {
            ModelElementImpl other = (ModelElementImpl)obj;
            result = getModelElementIdentityImpl().equalsIncludingSourceType(other.getModelElementIdentityImpl());
        }
        return result;
    }

    public int hashCode() {
        // Consistent with equals, which also compares only the identity.
        return getModelElementIdentity().hashCode();
    }

    /**
     * Joins the parts of a composite name into a single string, separated by <code>$</code>.
     * @param elementUniqueCompositeName the parts of the model element identity
     * @return the joined identifier
     */
    public final static String getSingleStringIdentifier(String[] elementUniqueCompositeName) {
        // Example: {"app", "ejb", "Bean"} gives "app$ejb$Bean"; an empty array gives "", and a
        // null array throws NullPointerException.
        String result = "";
        int size = elementUniqueCompositeName.length;
        for (int i = 0; i < size; i++) {
            result += elementUniqueCompositeName[i];
            if (i != size - 1) {
                result += "$";
            }
        }
        return result;
    }

    public String getStringRepresentation() {
        // Starts with a line break so the nested tree text begins on its own line when appended to
        // a log message.
        return "\r\n" + this.getStringRepresentation0(0);
    }
    
    /**
     * Drops the root-level annotation data before the parent shrinks the rest; afterwards the
     * root-walking getters return null.
     */
    void shrink() {
        this.annotationModule = null;
        this.annotationsMetadata = null;
        super.shrink();
    }
}

/*
 * Represents the JMI association that links ModelElement objects (first end) to Description
 * objects (second end) for a repository's M1 layer. Each link and query method checks its argument
 * types, caches the two association ends from the metamodel association, and then delegates to a
 * shared AssociationsContainer under this association's id. setAssociationImpl must run before any
 * of these methods, because it supplies the container and takes the id from the qualified name, so
 * the qualified name has to be set first. Identity rests on the MOF id: equals and hashCode use
 * only it. The remaining fields hold repository metadata, package placement and change state.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class ModelElementDescriptionImpl
    implements com.sap.ip.mmr.m1layer.IMMRObject,
    com.sap.ip.mmr.m1layer.IMMRAssociation,
    org.omg.cwm.foundation.businessinformation.ModelElementDescription {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////////

    // lazily resolved class references
    static Class refBaseObjectClass;
    /**
     * Cached on first use by the type checks, which pass this class to TypeMismatchException as
     * the expected type of first-end values.
     */
    static Class modelElementClass;
    /**
     * Expected type reported in TypeMismatchException for second-end values; filled on first use
     * like modelElementClass.
     */
    static Class descriptionClass;

    static final long serialVersionUID = 1509038089;
    /**
     * Runs during class initialization, when refBaseObjectClass is still null, so classForName
     * fills that cache here.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((refBaseObjectClass == null?(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass));

    ///////////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////////

    protected String ___mofId;
    /**
     * Every new instance starts as new; set___State passes later transitions through
     * StateEnum.changeState.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Not copied by ___copy, which sets it back to null.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    /**
     * Also used as the association id by setAssociationImpl.
     */
    protected String ___qualifiedName;
    /**
     * Used by refImmediatePackage to resolve the package on demand when ___immediatePackage has
     * not been set.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Holds null in place of the M1 root package, as set___ImmediatePackage enforces.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    ///////////////////////////////////////////////////////////////////////////////
    // Associations
    ///////////////////////////////////////////////////////////////////////////////

   protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
   /**
    * Key that selects this association's links inside the shared container.
    */
   protected transient String ___associationId;
   /**
    * Filled by setAssociationEnds; the code pairs this end with ModelElement values and the second
    * end with Description values.
    */
   protected transient javax.jmi.model.AssociationEnd ___aeFirst;
   protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    ///////////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////////

    public ModelElementDescriptionImpl() {
    }

    /**
     * Gives the object a freshly created MOF id; the no-argument constructor leaves it unset for
     * ___copy or set___MofId to fill.
     */
    public ModelElementDescriptionImpl(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Implementation of ModelElementDescription Interface
    ///////////////////////////////////////////////////////////////////////////////

    /**
    * @see org.omg.cwm.foundation.businessinformation.ModelElementDescription
    */

    public boolean exists(org.omg.cwm.objectmodel.core.ModelElement descriptionItem, org.omg.cwm.foundation.businessinformation.Description description)
        throws JmiException
    {
        // Routes through refLinkExists so the same type checks apply as for the reflective call.
        return refLinkExists(descriptionItem, description);
    }

    /**
    * @see org.omg.cwm.foundation.businessinformation.ModelElementDescription
    */

    public Collection getModelElement(org.omg.cwm.foundation.businessinformation.Description description)
        throws JmiException
    {
        // Asks the container directly, without the type check or end caching done by
        // querySecondEnd(RefObject).
        return ___associationImpl.querySecondEnd(___associationId, description);
    }

    /**
    * @see org.omg.cwm.foundation.businessinformation.ModelElementDescription
    */

    public Collection getDescription(org.omg.cwm.objectmodel.core.ModelElement descriptionItem)
        throws JmiException
    {
        // Like getModelElement, this goes straight to the container and skips the type check.
        return ___associationImpl.queryFirstEnd(___associationId, descriptionItem);
    }

    /**
    * @see org.omg.cwm.foundation.businessinformation.ModelElementDescription
    */

    public boolean add(org.omg.cwm.objectmodel.core.ModelElement descriptionItem, org.omg.cwm.foundation.businessinformation.Description description)
        throws JmiException
    {
        // Null arguments pass the type checks in refAddLink and reach the container unchanged.
        return refAddLink(descriptionItem, description);
    }

    /**
    * @see org.omg.cwm.foundation.businessinformation.ModelElementDescription
    */

    public boolean remove(org.omg.cwm.objectmodel.core.ModelElement descriptionItem, org.omg.cwm.foundation.businessinformation.Description description)
        throws JmiException
    {
        // Validates like add and returns whatever the container reports for the removal.
        return refRemoveLink(descriptionItem, description);
    }

    public String toString() {
      // A null qualified name prints as "null"; the text in parentheses is Object's default
      // identity string.
      return (___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ");
    }
    ///////////////////////////////////////////////////////////////////////////////
    // Implementation of RefObject Interface
    ///////////////////////////////////////////////////////////////////////////////

    public RefObject refMetaObject() {
        // Looked up by fixed name on every call rather than cached; setAssociationEnds casts the
        // result to Association.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.ModelElementDescription", false);
    }

    public RefPackage refImmediatePackage() {
        // A package that is already set is returned as is, except for the M1 root, which is
        // reported as null.
        if (___immediatePackage != null) {
            if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Resolved once from the stored name and kept, so later calls return the cached
            // package; a null or root name leaves the result null.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no enclosing package, the repository's M1 top-level package is returned.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        // The root check guards against a package that still names the M1 root.
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if(rp != null && !rp.equals(this)) {
            // Asks the enclosing package for its own outermost package; when that yields null, the
            // immediate package is returned instead.
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean verifyCompositeChildren) {
        // A new Verifyer is created for each call, so no verification state carries over between
        // calls.
        final com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, verifyCompositeChildren);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Implementation of interface IMMRObject
    ///////////////////////////////////////////////////////////////////////////////

    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    /**
     * A String is compared as a bare MOF id, so equals("x") is true when this object's MOF id is
     * "x"; any other type compares against null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Consistent with equals, since both depend only on the MOF id.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The stored state is whatever changeState derives from the current and requested states,
        // not necessarily the argument.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        // Returns the literal, which matches ___generatorVersion.
        return "1.1.1";
    }

    public void set___CreatedAt(java.lang.String createdAt) {
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String release) {
        ___release = release;
    }

    public java.lang.String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity and metadata only; state, instantiator and association fields keep their
     * current values, and the composite link is cleared.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root is stored as null so refImmediatePackage and refOutermostPackage treat it as
        // having no enclosing package.
        if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain and inserts each parent at the front, so the list runs from the
     * farthest ancestor to the direct instantiator.
     */
    public java.util.List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        // Example: instantiator A whose instantiator is B, whose instantiator is null, gives [A],
        // then [B, A].
        while(parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0,parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer impl) {
        // Must come before any link or query method, each of which dereferences the container.
        ___associationImpl = impl;
        // The id is copied from the qualified name at this moment; renaming later does not change
        // it.
        setAssociationId(___qualifiedName);

        // register multiplicities of both association ends
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,-1,false,true), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,-1,false,true), false, false);
    }

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject refObject){
        // Either end type is accepted here; the name-based refQuery then checks the value against
        // the specific end.
        if((refObject instanceof org.omg.cwm.objectmodel.core.ModelElement ||  refObject instanceof org.omg.cwm.foundation.businessinformation.Description)) {
            // The ends are cached first, so this also works before any link operation.
            setAssociationEnds();
            // Only the two cached ends are valid query ends; any other object raises
            // InvalidCallException.
            if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
                throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
            }
            // Example: passing the first end with a Description reaches queryFirstEnd, which
            // throws TypeMismatchException.
            return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), refObject);
        }
        else throw new TypeMismatchException((modelElementClass == null?(modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), refObject, refObject.refMetaObject());
    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject value) {
        // Only ModelElement values are accepted for the first end.
        if(value instanceof org.omg.cwm.objectmodel.core.ModelElement ) {
            setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), value);
        }
        else throw new TypeMismatchException((modelElementClass == null?(modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), value, value.refMetaObject());
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject value) {
        // Only Description values are accepted for the second end.
        if(value instanceof org.omg.cwm.foundation.businessinformation.Description ) {
            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), value);
        }
        else throw new TypeMismatchException((descriptionClass == null?(descriptionClass = classForName("org.omg.cwm.foundation.businessinformation.Description")):descriptionClass), value, value.refMetaObject());
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so the lazy class lookups in field
     * initializers and expressions need no try block.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A null argument skips its type check and is handed to the container unchanged.
     */
    public boolean refLinkExists(javax.jmi.reflect.RefObject refObject_1, javax.jmi.reflect.RefObject refObject_2) {
        // check value types
        if (refObject_1 != null && !(refObject_1 instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
            throw new TypeMismatchException((modelElementClass == null?(modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), refObject_1, refObject_1.refMetaObject());
        }
        if (refObject_2 != null && !(refObject_2 instanceof org.omg.cwm.foundation.businessinformation.Description)) {
            throw new TypeMismatchException((descriptionClass == null?(descriptionClass = classForName("org.omg.cwm.foundation.businessinformation.Description")):descriptionClass), refObject_2, refObject_2.refMetaObject());
        }
        // Ends are cached before the container call, so it matches the other link operations.
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), refObject_1, refObject_2);
    }

    /**
     * Same checks as refLinkExists; the return value is the container's result for the addition.
     */
    public boolean refAddLink(javax.jmi.reflect.RefObject refObject_1, javax.jmi.reflect.RefObject refObject_2) {
        // check value types
        if (refObject_1 != null && !(refObject_1 instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
            throw new TypeMismatchException((modelElementClass == null?(modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), refObject_1, refObject_1.refMetaObject());
        }
        if (refObject_2 != null && !(refObject_2 instanceof org.omg.cwm.foundation.businessinformation.Description)) {
            throw new TypeMismatchException((descriptionClass == null?(descriptionClass = classForName("org.omg.cwm.foundation.businessinformation.Description")):descriptionClass), refObject_2, refObject_2.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), refObject_1, refObject_2);
    }

    /**
     * Same checks as refAddLink, delegating the removal to the container.
     */
    public boolean refRemoveLink(javax.jmi.reflect.RefObject refObject_1, javax.jmi.reflect.RefObject refObject_2) {
        // check value types
        if (refObject_1 != null && !(refObject_1 instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
            throw new TypeMismatchException((modelElementClass == null?(modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), refObject_1, refObject_1.refMetaObject());
        }
        if (refObject_2 != null && !(refObject_2 instanceof org.omg.cwm.foundation.businessinformation.Description)) {
            throw new TypeMismatchException((descriptionClass == null?(descriptionClass = classForName("org.omg.cwm.foundation.businessinformation.Description")):descriptionClass), refObject_2, refObject_2.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), refObject_1, refObject_2);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Association end handling
    ///////////////////////////////////////////////////////////////////////////////

    // caches the first two association ends of the metamodel association
    private void setAssociationEnds() {
      // Does the metamodel lookup only while an end is missing; otherwise returns at once.
      if (___aeFirst == null || ___aeSecond == null) {
        Association assocMeta = (Association)refMetaObject();
        Iterator iter = assocMeta.getContents().iterator();
        // Stops scanning as soon as both ends are found; the first two AssociationEnd entries in
        // contents order become first and second.
        while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
          Object o = iter.next();
          if (o instanceof AssociationEnd) {
            if (___aeFirst == null) {
              ___aeFirst = (AssociationEnd)o;
            }
            else if (___aeSecond == null) {
              ___aeSecond = (AssociationEnd)o;
            }
          }
        }
      }
    }

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String id) {
        ___associationId = id;
    }

    protected int getMofLayer() {
        // Marks this object as living in the M1 layer.
        return 1;
    }

    public Collection refAllLinks() {
        // Caches the ends for consistency, though the container call needs only the id.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject value){
        setAssociationEnds();
        Collection c = null;
        // End names are compared exactly; the first end is tried first, and an unknown name raises
        // InvalidNameException.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(value);
        }
        else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(value);
        }
        else throw new InvalidNameException(endName);
        return c;
    }

    /**
     * String overload with no type check: the value goes to the container as given.
     */
    public java.util.List queryFirstEnd(String value) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), value);
    }

    /**
     * Like queryFirstEnd(String), the value is passed through without validation.
     */
    public java.util.List querySecondEnd(String value) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), value);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

}

/*
 * Represents a JMI association between condition-based filters (first end) and input references
 * (second end), but stores no links itself. Every link operation and query checks its argument
 * types, caches the two association ends from the repository meta object, and then delegates to a
 * shared AssociationsContainer under a string association id. setAssociationImpl must run before
 * any link method, because it installs the container, takes the id from the qualified name and
 * registers the end multiplicities, so the qualified name must be set first. Identity, equality
 * and hashing rest only on the MOF id. The remaining members hold repository bookkeeping such as
 * state, audit strings, package and instantiator links.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIConditionBasedFilterReferenceInputReferenceBetweenExpressionImpl
       implements IMMRObject, IMMRAssociation, IBIConditionBasedFilterReferenceInputReferenceBetweenExpression {

    static final long serialVersionUID = 1404380948L;

    /**
     * Caches of Class objects, filled on first use by classForName at the throw sites; this one is
     * filled while the static ___location is initialized.
     */
    static Class refBaseObjectClass;

    static Class conditionBasedFilterClass;

    static Class inputReferenceClass;

    /**
     * The location corresponding to generated code.
     */
    final protected static Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));

    /**
     * The MOF id of the current instance.
     * @serial
     */
    protected String ___mofId;

    /**
     * The state of the current instance.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The version of the generator that produced this class.
     */
    final protected String ___generatorVersion = "1.1.1";

    /**
     * The repository of the current instance.
     */
    protected transient IRepository ___repository;

    /**
     * The meta object of the current instance.
     */
    protected transient RefObject ___metaObject;

    /**
     * cache for containing object (in mmr, containment is special association with certain properties)
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /**
     * The object that instantiated the current instance.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    /**
     *  createdAt
     * @serial
     */
    protected java.lang.String ___createdAt;

    /**
     *  createdBy
     * @serial
     */
    protected java.lang.String ___createdBy;

    /**
     *  lastChangedAt
     * @serial
     */
    protected java.lang.String ___lastChangedAt;

    /**
     *  lastChangedBy
     * @serial
     */
    protected java.lang.String ___lastChangedBy;

    /**
     *  release
     * @serial
     */
    protected java.lang.String ___release;

    /**
     *  deprecated
     * @serial
     */
    protected int ___deprecated;

    /**
     * M1 Qualified Name.
     * @serial
     */
    protected String ___qualifiedName;

    /**
     * M1 Qualified Name of the immediate Package.
     * @serial
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The immediate Package of the current instance.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * The instance that implements the links.
     */
    protected transient AssociationsContainer ___associationImpl;

    /**
     * The key to identifying the association on the instance that implements the links.
     */
    protected transient String ___associationId;

    /**
     * caches for the Association ends
     */
    protected transient AssociationEnd ___aeFirst, ___aeSecond;

    /**
     * Default constructor.
     */
    public IBIConditionBasedFilterReferenceInputReferenceBetweenExpressionImpl() {
    }

    /**
     * Constructor for creation.
     * @param repository The repository to use for instance creation.
     */
    public IBIConditionBasedFilterReferenceInputReferenceBetweenExpressionImpl(IRepository repository) {
        // Only this constructor assigns a MOF id; an instance made with the default constructor
        // keeps a null ___mofId until set___MofId or ___copy runs, and equals and hashCode depend
        // on that id.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Goes through refLinkExists, which fills the end cache before asking the container.
     */
    public boolean exists(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference BetweenExpression) throws JmiException  {
        return refLinkExists(ConditionBasedFilter, BetweenExpression);

    }

    /**
     * Reverse lookup: the input reference is passed as the second-end object, and the container
     * answers with the filters linked to it, of which there may be many.
     */
    public java.util.Collection getConditionBasedFilter(IBIInputReference BetweenExpression) throws JmiException {
        return (java.util.Collection) (___associationImpl.querySecondEnd(___associationId, BetweenExpression));

    }

    /**
     * Takes the first element of the container's answer, since the second end allows at most one
     * reference per filter; a null or empty answer yields null.
     */
    public IBIInputReference getBetweenExpression(IBIConditionBasedFilter ConditionBasedFilter) throws JmiException {
        java.util.Collection col =  (java.util.Collection) (___associationImpl.queryFirstEnd(___associationId, ConditionBasedFilter));
        IBIInputReference expression = null;
        if (col !=null && col.size() > 0) {
            for (java.util.Iterator iter = col.iterator(); iter.hasNext();) {
                expression = (IBIInputReference) (iter.next());
                break; // only one element allowed in set
            }
        }
        return expression;

    }

    /**
     * Delegates to refAddLink, which checks both end types and returns the container's boolean
     * result.
     */
    public boolean add(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference BetweenExpression) throws JmiException  {
        return refAddLink(ConditionBasedFilter, BetweenExpression);

    }

    /**
     * Delegates to refRemoveLink, with the same type checks as add.
     */
    public boolean remove(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference BetweenExpression) throws JmiException {
        return refRemoveLink(ConditionBasedFilter, BetweenExpression);

    }

    /**
     * Override of <code>toString</code>.
     */
    public String toString() {
        // Yields text such as "Q::id (Impl@1a2b) ": qualified name, MOF id, then Object.toString
        // in parentheses with a trailing space; a null name or id prints as "null".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(___qualifiedName);
        stringBuffer.append("::");
        stringBuffer.append(___mofId);
        stringBuffer.append(" (");
        stringBuffer.append(super.toString());
        stringBuffer.append(") ");
        return stringBuffer.toString();
    }

    /**
     * Returns the metaobject.
     * @return Metaobject for this class
     */

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks the M2 meta object up by the association interface's full name on every call,
        // without caching; the repository must be an IRepositoryM2 or the cast fails.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceBetweenExpression", false);
    }

    /**
     * Returns the immediate package, or null if it is the M1 root package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package is used first, and the root package name maps to null so callers never
        // see the root. Without a cache, the package is resolved from its stored qualified name
        // through the top-level M1 package and cached; a null or root name leaves the result null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if   (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;

    }

    /**
     * Returns the outermost package containing this instance.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage) this;
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return (RefPackage) this;
        }
        // Walks outward by asking the immediate package for its own outermost package; if that
        // returns null, the immediate package is kept as the answer.
        if (rp != null && !(((javax.jmi.reflect.RefBaseObject) rp).equals(this))) {
            javax.jmi.reflect.RefPackage outer = ((javax.jmi.reflect.RefBaseObject) rp).refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    /**
     * Returns the MOF id.
     * @return The MOF ID of this instance.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verifies the constraints of this instance.
     * @return Collection of constraint violations.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created per call, and deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Compares by MOF id only. Another repository object matches when its refMofId is equal, and a
     * bare String matches when it equals the id, so x.equals(x.refMofId()) is true; any other type
     * compares the id with null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Hash code.
     */
    public int hashCode() {
        // Consistent with equals, since both use only ___mofId.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The stored state is whatever StateEnum.changeState derives from the current and
        // requested states, which need not be the argument itself.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String release) {
        ___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }


    /**
     * Copies identity, naming, package and audit fields from the source, but clears the cached
     * composite. State, instantiator, association container, association id and end caches are
     * left as they were.
     */
    public void ___copy(IMMRObject source) {
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();
        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        ___immediatePackage = source.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();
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

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Stores the root package as null, matching refImmediatePackage, which also hides the
        // root.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);

        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        // Walks the instantiator chain upward and inserts each ancestor at the front, so the list
        // ends with the direct instantiator. Example: if A created B and B created this object,
        // the loop adds B, then puts A before it, giving [A, B]; with no instantiator the list
        // stays empty.
        while (parent != null) {

            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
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

    /**
     * Are constraints thrown?
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id is the current qualified name, so set___QualifiedName must run before
        // this call. Every link and query method dereferences ___associationImpl, so this call
        // must also come before them.
        setAssociationId(___qualifiedName);
        // first end 0..*, second end 0..1
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
    }

    /**
     * RefAssociation support; generic query method for both ends
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // The end is checked against the cached ends, which setAssociationEnds fills before the
        // check.
        if (queryObject instanceof IBIConditionBasedFilter || queryObject instanceof IBIInputReference) {
        } else {
        // Either end type is accepted here; the stricter per-end type check is repeated in
        // queryFirstEnd or querySecondEnd after dispatch by end name.
        throw new TypeMismatchException((conditionBasedFilterClass == null ? (conditionBasedFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass), queryObject, ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        if (((javax.jmi.reflect.RefBaseObject) ___aeFirst).equals(queryEnd) || ((javax.jmi.reflect.RefBaseObject) ___aeSecond).equals(queryEnd)) {
        } else {
        throw new InvalidCallException(queryEnd, ((javax.jmi.reflect.RefBaseObject) queryEnd).refMetaObject());
        }
        // An end that passed the check above is dispatched through the name-based overload, which
        // repeats the end lookup.
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        // Only a filter, the first-end type, is accepted; getBetweenExpression reads its single
        // input reference from the same container query.
        if (queryObject instanceof IBIConditionBasedFilter) {
        } else {
        throw new TypeMismatchException((conditionBasedFilterClass == null ? (conditionBasedFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass), queryObject, ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public java.util.List querySecondEnd( RefObject queryObject) {
        // Mirror of queryFirstEnd for the second end: only an input reference is accepted as the
        // query object.
        if (queryObject instanceof IBIInputReference) {
        } else {
        throw new TypeMismatchException((conditionBasedFilterClass == null ? (conditionBasedFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass), queryObject, ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(),  queryObject);
    }

    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips its type check and reaches the container as it is; a non-null first end
        // must be a filter and a non-null second end an input reference.
        if (firstEnd != null && !(firstEnd instanceof IBIConditionBasedFilter)) {
        throw new TypeMismatchException((conditionBasedFilterClass == null ? (conditionBasedFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass), firstEnd, ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
        throw new TypeMismatchException((inputReferenceClass == null ? (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass), secondEnd, ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        // Same checks as refLinkExists; the container then adds the link under this association's
        // id and reports the result.
        if (firstEnd != null && !(firstEnd instanceof IBIConditionBasedFilter)) {
        throw new TypeMismatchException((conditionBasedFilterClass == null ? (conditionBasedFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass), firstEnd, ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
        throw new TypeMismatchException((inputReferenceClass == null ? (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass), secondEnd, ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        // Same checks again before the container removes the link under this association's id.
        if (firstEnd != null && !(firstEnd instanceof IBIConditionBasedFilter)) {
        throw new TypeMismatchException((conditionBasedFilterClass == null ? (conditionBasedFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass), firstEnd, ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
        throw new TypeMismatchException((inputReferenceClass == null ? (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass), secondEnd, ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    private void setAssociationEnds() {
       // Does work only until both ends are found; later calls return at once. Ends are taken in
       // the order the meta object's contents iterate: the first AssociationEnd becomes
       // ___aeFirst, the next ___aeSecond, and iteration stops once both are set. With fewer than
       // two ends, the missing cache stays null and the lookup repeats on the next call.
       if (___aeFirst == null || ___aeSecond == null) {
           Association assocMeta = (Association) refMetaObject();
           for (Iterator iter = ((Namespace) assocMeta).getContents().iterator();iter.hasNext() && (___aeFirst == null || ___aeSecond == null);) {
               Object element = iter.next();
               if (element instanceof AssociationEnd) {
                   if (___aeFirst == null)
                       ___aeFirst = (AssociationEnd) element;
                   else if (___aeSecond == null)
                       ___aeSecond = (AssociationEnd) element;
               }
           }
       }
    }

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    /**
     * Reports MOF layer 1, the same layer as the IRepositoryM1 lookups in refImmediatePackage.
     */
    protected int getMofLayer() {
        return 1;
    }

    public Collection refAllLinks() {
        setAssociationEnds();
        // Asks the container for every link stored under this association's id.
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // End names are matched exactly and case-sensitively with compareTo, trying the first end
        // before the second. Example: with ends named X and Y, "Y" dispatches to querySecondEnd
        // and "Z" throws InvalidNameException.
        if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        // Id-based variant: there is no type check, and the MOF id goes straight to the container.
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {return ___associationImpl;}

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static
     * initializer and the throw sites need no try block.
     */
    static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }

}

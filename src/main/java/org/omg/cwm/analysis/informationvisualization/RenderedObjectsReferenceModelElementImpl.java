/*
 * Implements a reflective JMI association that links a rendered object (first end) to a model
 * element (second end), with the links themselves held in a shared AssociationsContainer keyed by
 * this association's id. setAssociationImpl must run before any query or link method, because it
 * supplies the container and copies the qualified name into the association id. Typed calls such
 * as exists, add and remove go through the reflective refLinkExists, refAddLink and refRemoveLink.
 * Those reflective methods check argument types, lazily resolve the two AssociationEnd metaobjects
 * from the M2 meta association, and then delegate to the container. The remaining members keep MMR
 * bookkeeping: mofId identity, lifecycle state, audit strings, package lookup and the instantiator
 * chain.
 */
package org.omg.cwm.analysis.informationvisualization;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Provides a reflective implementation of the CWM meta association named
 * RenderedObjectsReferenceModelElement defined in the meta package
 * org::omg::cwm::analysis::informationvisualization
 */
public class RenderedObjectsReferenceModelElementImpl
        implements IMMRObject, IMMRAssociation, RenderedObjectsReferenceModelElement {
    ////////////////////////////////////////////////////////////////////////
    // Instance Variables
    ////////////////////////////////////////////////////////////////////////

    /**
     * The serial version UID.
     */
    static final long serialVersionUID = -1215185921L;

    /**
     * This is the logger used by the Instance of the Metamodel.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
            RenderedObjectsReferenceModelElementImpl.refBaseObjectClass == null
            ? (RenderedObjectsReferenceModelElementImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
            : RenderedObjectsReferenceModelElementImpl.refBaseObjectClass);

    /**
     * Every RefBaseObject has an unique identifier, the mofId.
     */
    protected String ___mofId;

    /**
     * The state of the Object; new by default.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The version of the generator for this Instance of the Metamodel.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * The repository in which this instance is stored.
     */
    protected transient IRepository ___repository;

    /**
     * The meta object from which this implementation has been derived.
     */
    protected transient RefObject ___metaObject;

    /**
     * The RefFeatured instance that contains this Object.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * The Object that instantiates this RefBaseObject.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * The value of the attribute Deprecated.
     */
    protected int ___deprecated;

    /**
     * The value of the attribute Release.
     */
    protected String ___release;

    /**
     * The value of the attribute LastChangedBy.
     */
    protected String ___lastChangedBy;

    /**
     * The value of the attribute LastChangedAt.
     */
    protected String ___lastChangedAt;

    /**
     * The value of the attribute CreatedBy.
     */
    protected String ___createdBy;

    /**
     * The value of the attribute CreatedAt.
     */
    protected String ___createdAt;

    /**
     * The value of the attribute QualifiedName.
     */
    protected String ___qualifiedName;

    /**
     * The value of the attribute QualifiedNameImmediatePackage.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The immediate package (namespace) of this Object.
     */
    protected transient RefPackage ___immediatePackage = null;

    // Attributes that apply to M1 objects only
    /**
     * The data structure to store the associations and the association ends.
     */
    protected transient AssociationsContainer ___associationImpl;

    /**
     * The id of this association.
     */
    protected transient String ___associationId;

    /**
     * The metaobject representing the first associationEnd of this association.
     */
    protected transient AssociationEnd ___aeFirst;

    /**
     * The metaobject representing the second associationEnd of this association.
     */
    protected transient AssociationEnd ___aeSecond;

    /**
     * Cached class object of javax.jmi.reflect.RefBaseObject.
     */
    static Class refBaseObjectClass;

    /**
     * Cached class object of RenderedObject.
     */
    static Class renderedObjectClass;

    /**
     * Cached class object of ModelElement.
     */
    static Class modelElementClass;


    ////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////

    /**
     * The default constructor.
     */
    public RenderedObjectsReferenceModelElementImpl() {
        // Leaves repository and mofId null; equals and hashCode dereference ___mofId, so an id
        // must be assigned through set___MofId or ___copy before this instance is compared or put
        // in a hash-based collection.
        super();
    }


    /**
     * The constructor.
     */
    public RenderedObjectsReferenceModelElementImpl(IRepository rp) {
        super();
        ___repository = rp;
        // Each instance built this way gets a freshly generated mofId, which is the sole basis of
        // equals and hashCode.
        ___mofId = Repository.createMofId();
    }

    ////////////////////////////////////////////////////////////////////////
    // java interface implementation
    ////////////////////////////////////////////////////////////////////////

    public boolean exists(RenderedObject renderedObject, ModelElement modelElement) throws JmiException {
        // Routed through refLinkExists so the same end-type checks and lazy end resolution apply
        // as for reflective callers.
        return refLinkExists(renderedObject, modelElement);
    }


    public Collection getRenderedObject(ModelElement modelElement) throws JmiException {
        // Queries the container directly, without the type checks or setAssociationEnds used by
        // the reflective methods; querying by an object of the second end yields the linked
        // objects of the first end.
        return this.___associationImpl.querySecondEnd(this.___associationId, modelElement);
    }


    public ModelElement getModelElement(RenderedObject renderedObject) throws JmiException {
        // The second end is registered with multiplicity 0..1 in setAssociationImpl, so at most
        // one element is expected and only the first is taken; a null or empty result makes this
        // method return null.
        Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, renderedObject);
        Object o = null;

        if ((col != null) && (col.size() > 0)) {
            Iterator iter = col.iterator();
            o = (org.omg.cwm.objectmodel.core.ModelElement) iter.next();
        }

        return (org.omg.cwm.objectmodel.core.ModelElement) o;
    }


    public boolean add(RenderedObject renderedObject, ModelElement modelElement) throws JmiException {
        // Uses the reflective path, so a non-null argument of the wrong type raises
        // TypeMismatchException before the container is touched.
        return refAddLink(renderedObject, modelElement);
    }


    public boolean remove(RenderedObject renderedObject, ModelElement modelElement) throws JmiException {
        // Same checks as add, then removal is delegated to the container under this association's
        // id.
        return refRemoveLink(renderedObject, modelElement);
    }


    public String toString() {

        // Produces qualifiedName::mofId followed by Object's default text in parentheses; for
        // example, qualified name P.A and id m1 give "P.A::m1 (ClassName@hash) ", and a null name
        // prints as "null".
        return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").
                append(super.toString()).append(") ").toString();
    }


    ////////////////////////////////////////////////////////////////////////
    // com.sap.ip.mmr.m1layer.IMMRObject methods
    ////////////////////////////////////////////////////////////////////////

    public RefObject refMetaObject() {
        // Looks up the M2 meta association by its fixed qualified name; setAssociationEnds casts
        // this result to Association, so the name must resolve to an association metaobject.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization." +
                "RenderedObjectsReferenceModelElement", false);
    }


    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {

            // A package whose qualified name is the M1 root marker is reported as no package at
            // all.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {

            // Lazyload the ___immediatePackage.
            //
            if (
                    (___qualifiedNameImmediatePackage != null) &&
                            (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                // The resolved package is cached in the field, so later calls skip the repository
                // lookup.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }

        return ___immediatePackage;
    }


    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        if (rp == null) {
            // With no enclosing package, or with only the M1 root above it, the repository's M1
            // top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        }

        // Check for the top level package.
        //
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // Climbs one level to the package's own outermost package, guarding against asking itself;
        // if that returns null, the immediate package counts as outermost.
        if ((rp != null) && (!rp.equals(this))) {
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


    public Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created on each call, so no verification state is kept between calls.
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }


    public IRepository get___Repository() {
        return ___repository;
    }


    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }


    ////////////////////////////////////////////////////////////////////////
    // java methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Checks if 2 objects are equal. If the other object is an
     * MMR reflective object, then the mofId is used.
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        // A reflective object is compared by its mofId, a String is treated as a mofId, and any
        // other type leaves otherMofId null so the result is false; thus this object also equals
        // its own mofId string.
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }


    public int hashCode() {
        // Hashes the mofId so it agrees with equals for reflective objects.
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
        // The stored state is whatever StateEnum.changeState computes from the current and
        // requested states, not necessarily the requested value.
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


    public void ___copy(IMMRObject o) {
        // Copies identity, repository, names, cached package and audit fields from the source; the
        // composite is reset to null, while association container, id, resolved ends, state and
        // instantiator are left untouched.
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
        // The M1 root marker package is stored as null to match refImmediatePackage, which treats
        // it as absent; a non-null argument must be an IMMRObject or the cast fails.
        if ((immediatePackage != null) &&
                ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }


    /**
     * This method returns a list of all the instantiators of this Object recursively.
     */
    public List get___ListOfInstantiators() {

        ArrayList list = new ArrayList(1);

        // Walks up the instantiator chain until null and inserts each ancestor at the front, so
        // the outermost comes first: if A instantiated this and B instantiated A, the list goes
        // [A] then [B, A]; the chain must end in null for the loop to stop.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }

        return list;
    }


    /**
     * This method returns the Object that instantiates this RefBaseObject.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }


    /**
     * This method sets the Object that instantiates this RefBaseObject.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }


    public boolean throwsConstraintViolations() {
        return true;
    }


    /**
     * Sets the  AssociationsContainer for later use.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        // Must precede any link or query method, because they all dereference this container; the
        // qualified name must already be set, since it becomes the association id.
        ___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        // Registers the end multiplicities under this id: the first end takes lower 0 and upper -1
        // (the MOF convention for unbounded), and the second end takes 0..1.
        ___associationImpl.addAssociationEndInfo(
                ___qualifiedName,
                new MultiplicityTypeImpl(0, -1, false, true),
                new MultiplicityTypeImpl(0, 1, false, false),
                false, false);
    }


    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // The query object must belong to one of the two end types; the exception always names
        // RenderedObject as the expected type, even when neither type matches.
        if (!(queryObject instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject) &&
                (!(queryObject instanceof ModelElement))) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    renderedObjectClass == null
                            ? (renderedObjectClass =
                            classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                            : renderedObjectClass,
                    queryObject,
                    queryObject.refMetaObject());
        }

        setAssociationEnds();

        // The ends must be resolved first so that queryEnd can be checked against them; an end of
        // some other association raises InvalidCallException.
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }

        // Dispatches by the end's name to queryFirstEnd or querySecondEnd, which repeat the
        // stricter per-end type check.
        return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
    }


    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        // Only a RenderedObject may query from the first end; a ModelElement passed here is
        // rejected even though refQuery accepted it.
        if (!(queryObject instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    renderedObjectClass == null
                            ? (renderedObjectClass =
                            classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                            : renderedObjectClass,
                    queryObject,
                    queryObject.refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }


    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        // Only a ModelElement may query from the second end.
        if (!(queryObject instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    modelElementClass == null
                            ? (modelElementClass =
                            classForName("org.omg.cwm.objectmodel.core.ModelElement"))
                            : modelElementClass,
                    queryObject,
                    queryObject.refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }


    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // A null end skips the type check and is handed to the container unchanged, so how null
        // ends are matched is decided by AssociationsContainer.
        if (
                (firstEnd != null) &&
                        !(firstEnd instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    renderedObjectClass == null
                            ? (renderedObjectClass =
                            classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                            : renderedObjectClass,
                    firstEnd,
                    firstEnd.refMetaObject());
        }

        if (
                (secondEnd != null) &&
                        !(secondEnd instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    modelElementClass == null
                            ? (modelElementClass =
                            classForName("org.omg.cwm.objectmodel.core.ModelElement"))
                            : modelElementClass,
                    secondEnd,
                    secondEnd.refMetaObject());
        }

        // Ends are resolved before delegating, which also confirms that the meta association can
        // be read through the repository.
        setAssociationEnds();

        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }


    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (
                (firstEnd != null) &&
                        !(firstEnd instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    renderedObjectClass == null
                            ? (renderedObjectClass =
                            classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                            : renderedObjectClass,
                    firstEnd,
                    firstEnd.refMetaObject());
        }

        if (
                (secondEnd != null) &&
                        !(secondEnd instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    modelElementClass == null
                            ? (modelElementClass =
                            classForName("org.omg.cwm.objectmodel.core.ModelElement"))
                            : modelElementClass,
                    secondEnd,
                    secondEnd.refMetaObject());
        }

        // Insertion goes through the container that also holds the multiplicities registered in
        // setAssociationImpl.
        setAssociationEnds();

        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }


    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (
                (firstEnd != null) &&
                        !(firstEnd instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    renderedObjectClass == null
                            ? (renderedObjectClass =
                            classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                            : renderedObjectClass,
                    firstEnd,
                    firstEnd.refMetaObject());
        }

        if (
                (secondEnd != null) &&
                        !(secondEnd instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
            throw new javax.jmi.reflect.TypeMismatchException(
                    modelElementClass == null
                            ? (modelElementClass =
                            classForName("org.omg.cwm.objectmodel.core.ModelElement"))
                            : modelElementClass,
                    secondEnd,
                    secondEnd.refMetaObject());
        }

        // Removal uses the same association id as the add and query calls, so all of them see the
        // same link set.
        setAssociationEnds();

        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }


    protected int getMofLayer() {
        return 1;
    }


    private void setAssociationEnds() {

        // Calculate the ae values.
        //
        if ((___aeFirst == null) || (___aeSecond == null)) {
            Association assocMeta = (javax.jmi.model.Association) refMetaObject();

            // Takes the first two AssociationEnd entries in content order and stops early once
            // both are set; for contents [E1, X, E2], E1 becomes the first end, X is skipped, and
            // E2 becomes the second.
            for (Iterator iter = assocMeta.getContents().iterator(); iter.hasNext() &&
                                                                     ((___aeFirst == null) || (___aeSecond == null));) {

                Object o = iter.next();

                if (o instanceof javax.jmi.model.AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (javax.jmi.model.AssociationEnd) o;
                    } else if (___aeSecond == null) {
                        ___aeSecond = (javax.jmi.model.AssociationEnd) o;
                    }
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


    public java.util.Collection refAllLinks() {
        setAssociationEnds();

        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
        setAssociationEnds();

        Collection c = null;

        // Query what is returned should be conformant with the endName.
        // Because the 2 endNames are different this works.
        //
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            // An end name that matches neither resolved end is rejected rather than yielding an
            // empty result.
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }

        return c;
    }


    /**
     * This is an internal helper method.
     */
    public java.util.List queryFirstEnd(String mofId) {
        // Queries by mofId string with no type check on what the id refers to.
        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }


    /**
     * This is an internal helper method.
     */
    public java.util.List querySecondEnd(String mofId) {
        setAssociationEnds();

        // Same as the string-based first-end query, but from the second end.
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }


    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    /**
     * A utility method.  Performs a <code>Class.forName()</code> and returns the
     * <code>Class</code> instance, or translates the <code>ClassNotFoundException</code>
     * to a <code>NoClassDefFoundError</code>.
     */
    static Class classForName(String className) {
        try {
            // The checked ClassNotFoundException is turned into an Error so this can be used
            // inside the static initializer of ___location and in the lazy cache expressions,
            // where a checked exception is not allowed.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

package org.omg.cwm.analysis.transformation;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.Feature;

/**
 * Implements the Feature-to-FeatureMap association as a JMI association object. Links live in the
 * shared AssociationsContainer under ___associationId, so this object holds no link data of its
 * own, and equality and hashing depend on the MofId alone.
 */
public class FeatureMapSourceImpl implements IMMRObject, IMMRAssociation, FeatureMapSource {
    static final long serialVersionUID = -1158864863L;
    /**
     * Location for logging.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
    protected String ___mofId;
    /**
     * Transient fields are lost on serialization, so a deserialized instance has a null state,
     * repository, container and association ends until they are set again.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Implementation of the JMI Repository containing this element.
     */
    protected transient IRepository ___repository;
    /**
     * reference to the metaobject
     */
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;

    // attributes
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    public FeatureMapSourceImpl() {
    }

    /**
     * Only this constructor assigns a MofId. An instance made with the no-arg constructor needs
     * set___MofId or ___copy before equals, hashCode or refMofId are used.
     */
    public FeatureMapSourceImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public boolean exists (Feature Source, FeatureMap FeatureMap) throws JmiException {
        return refLinkExists(Source, FeatureMap);
    }

    public Collection getSource (FeatureMap FeatureMap) throws JmiException {
        // Passes straight to the container with no type check, unlike querySecondEnd(RefObject),
        // and fails if setAssociationImpl has not run.
        return ___associationImpl.querySecondEnd(___associationId, FeatureMap);
    }

    public Collection getFeatureMap (Feature Source) throws JmiException {
        return ___associationImpl.queryFirstEnd(___associationId, Source);
    }

    public boolean add (Feature Source, FeatureMap FeatureMap) throws JmiException {
        return refAddLink(Source, FeatureMap);
    }

    public boolean remove (Feature Source, FeatureMap FeatureMap) throws JmiException {
        return refRemoveLink(Source, FeatureMap);
    }


    public String toString() {
       return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ")" + " ";
    }


    /**
     * Returns the metaobject (default by name)
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.FeatureMapSource", false);
    }

    /**
     * Returns the immediate package of the instance.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // The M1 root package counts as no package, so callers get null rather than the root.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ( (___qualifiedNameImmediatePackage != null) &&
                    (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0)){
                    // Resolves the package by name once and caches it. A missing or root name
                    // leaves the cache null, so the lookup runs again on every later call.
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Return in nested packages the outermost package
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            // With no real package above it, the M1 top-level package of the repository is
            // returned as the outermost package.
            return this.___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return this.___repository.getTopLevelPackageM1();
        }
        // Recurses up through the packages. A null result from the parent keeps the parent as the
        // answer.
        if ((rp != null) && (!rp.equals(this))) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * Returns the MofId of the instance.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verifies the constraints of this object.
     * @param deepVerify If true then also all referenced objects are checked
     * @return A Collection containing all violations
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Returns the Repository containing this object.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Internal: do not use.
     * Sets the Repository containing this object.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Returns true if a object has the same mofid
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        // A MofId string also matches, so equals is not symmetric with String.equals. It throws
        // NullPointerException while ___mofId is unset.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns a hashcode based on the mofId.
     */
    public int hashCode() {
       return ___mofId.hashCode();
    }

    /**
     * Returns true if the object is changed.
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * Returns true if the object is new.
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns the current state of the object
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the state of the object as allowed by StateEnum.changeState.
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state, so the value stored may differ from
        // the one passed in.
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
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is not copied and is always reset to null. State, instantiator and
        // association fields are left unchanged.
        ___composite = null;
        // attributes
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    /**
     * Returns the MofId of the instance.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Internal: do not use.
     * Sets the MofId of the instance.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Returns the qualified name of the instance.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Internal: do not use.
     * Returns the qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Internal: do not use.
     * Returns the immediate package of the instance.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Internal: do not use.
     * Sets the qualified name of the instance.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Internal: do not use.
     * Sets the qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Internal: do not use.
     * Sets the immediate package of the instance.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null) {
            // The root package is stored as null, which matches what refImmediatePackage reports
            // for the root.
            if(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
                ___immediatePackage = null;
            }
            else {
                ___immediatePackage = immediatePackage;
            }
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the chain of instantiators, the one furthest up the chain first.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);

        // Walks up to the top. Inserting each parent at index 0 puts the outermost instantiator
        // first; for example, parents P1 then P2 give [P2, P1]. A cycle in the chain makes this
        // loop forever.
        for(IMMRObject parent= this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if(list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
        }
        return list;
    }

    /**
     * Returns the instantiator.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Internal: do not use.
     * Sets the instantiator of this instance
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Internal: do not use. Sets the association implementation object.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id is taken from the qualified name, so set___QualifiedName must run
        // before this call. Otherwise the end info is registered under null.
        setAssociationId(___qualifiedName);
        // First end multiplicity 1..*, second end 0..*, with both ends unique (the third argument
        // is false and the fourth true).
        ___associationImpl.addAssociationEndInfo(___qualifiedName,
                    new MultiplicityTypeImpl(1, -1, false, true),
                    new MultiplicityTypeImpl(0, -1, false, true),
                    false, false);
    }

    /**
     * Navigates along the given association.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {

        // The error below always names Feature as the expected type, even though FeatureMap
        // objects are accepted too.
        if(queryObject instanceof Feature || queryObject instanceof FeatureMap) {

            setAssociationEnds();
            // The end must be one of this association's own ends, compared by equals. Dispatch
            // then goes by end name.
            if(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
                return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
            }
            else {
                throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
            }
        }
        else {
            throw new TypeMismatchException(Feature.class, queryObject, queryObject.refMetaObject());

        }
    }


    /**
     * Returns all links where the given Feature is connected at
     * the first end.
     */
    public List queryFirstEnd(RefObject queryObject) {
        if(queryObject instanceof org.omg.cwm.objectmodel.core.Feature) {
            setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
        }
        else {
            throw new TypeMismatchException(Feature.class, queryObject, queryObject.refMetaObject());
        }
    }

    /**
     * Returns all links where the given FeatureMap is connected at
     * the second end.
     */
    public List querySecondEnd(RefObject queryObject) {
        if(queryObject instanceof org.omg.cwm.analysis.transformation.FeatureMap) {
            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
        }
        else {
            throw new TypeMismatchException(FeatureMap.class, queryObject, queryObject.refMetaObject());
        }
    }


    /**
     * Checks if a link exists.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        boolean result = false;

        // Null ends pass the type check and go on to the container, which is left to treat null as
        // a wildcard or to reject it.
        if(((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.objectmodel.core.Feature)) ||
           ((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.transformation.FeatureMap))) {
            // The first end is checked first, so when both ends are of the wrong type the
            // exception reports the first end.
            if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.Feature)) {
                throw new TypeMismatchException(Feature.class, firstEnd, firstEnd.refMetaObject());
            }
            if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.transformation.FeatureMap)) {
                throw new TypeMismatchException(FeatureMap.class, secondEnd, secondEnd.refMetaObject());
            }
        }
        else {
            setAssociationEnds();
            result = ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
        }

        return result;
    }

    /**
     * Creates a link.
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        boolean result = false;

        if(((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.objectmodel.core.Feature)) ||
           ((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.transformation.FeatureMap))) {
            if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.Feature)) {
                throw new TypeMismatchException(Feature.class, firstEnd, firstEnd.refMetaObject());
            }
            if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.transformation.FeatureMap)) {
                throw new TypeMismatchException(FeatureMap.class, secondEnd, secondEnd.refMetaObject());
            }
        }
        else {
            setAssociationEnds();
            result = ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
        }

        return result;
    }


    /**
     * Removes a link.
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        boolean result = false;

        if(((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.objectmodel.core.Feature)) ||
           ((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.transformation.FeatureMap))) {
            if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.Feature)) {
                throw new TypeMismatchException(Feature.class, firstEnd, firstEnd.refMetaObject());
            }
            if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.transformation.FeatureMap)) {
                throw new TypeMismatchException(FeatureMap.class, secondEnd, secondEnd.refMetaObject());
            }
        }
        else {
            setAssociationEnds();
            result = ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
        }

        return result;
    }

    /**
     * Lazily picks the first two association ends from the metaobject's contents.
     */
    private void setAssociationEnds() {
        // Ends are cached after the first complete lookup. If the metaobject has fewer than two
        // AssociationEnds, the lookup repeats on every call, and ___aeSecond stays null, which
        // later causes a NullPointerException in refQuery.
        if(___aeFirst == null || ___aeSecond == null) {
            Object o;
            Association assocMeta = (Association)refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();

            // Takes the first two AssociationEnds in content order. That order decides which end
            // counts as first (Feature) and which as second (FeatureMap).
            while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                o = iter.next();
                if(o instanceof AssociationEnd) {
                    if(___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                    }
                    else if(___aeSecond == null) {
                        ___aeSecond = (AssociationEnd)o;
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


    protected int getMofLayer() {
        return 1;
    }

    /**
     * Returns all links.
     */
    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * Navigates along the given association.
     */
    public Collection refQuery(String endName, RefObject queryObject) {

        setAssociationEnds();

        Collection c = null;

        // An unknown endName throws InvalidNameException. A null endName throws
        // NullPointerException from compareTo.
        if(___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        }
        else if(___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new InvalidNameException(endName);
        }

        return c;
    }

    /**
     * Returns all links where the Feature with the given MofId is connected at
     * the first end.
     */
    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    /**
     * Returns all links where the FeatureMap with the given MofId is connected at
     * the second end.
     */
    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }


    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }


}

package org.omg.cwm.management.warehouseprocess;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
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

import org.omg.cwm.analysis.transformation.TransformationStep;

public class WarehouseStepRunsTransformationStepImpl
      implements IMMRObject, IMMRAssociation, WarehouseStepRunsTransformationStep {

   static final long serialVersionUID = -431065588L;

// for logging
   protected static final Location ___location =
      Utilities.getUtilities().getLocation((WarehouseStepRunsTransformationStepImpl.refBaseObjectClass == null) ? (WarehouseStepRunsTransformationStepImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : WarehouseStepRunsTransformationStepImpl.refBaseObjectClass);

    protected String ___mofId;
    /**
     * Transient fields such as state, repository and the association ends are lost on
     * deserialization, so state falls back to its default and the ends are resolved again on first
     * use.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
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

    public WarehouseStepRunsTransformationStepImpl() {
    }

    /**
     * A fresh MOF id is generated here; the no-argument constructor leaves it null until
     * set___MofId or ___copy assigns one.
     */
    public WarehouseStepRunsTransformationStepImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public boolean exists(TransformationStep TransformationStep, WarehouseStep WarehouseStep) throws JmiException {
        return refLinkExists(TransformationStep, WarehouseStep);
    }

    public TransformationStep getTransformationStep(WarehouseStep WarehouseStep) throws JmiException {
        // Returns only the first element the container yields, or null when there is no link; any
        // further elements are ignored.
        Collection col = ___associationImpl.querySecondEnd(___associationId, WarehouseStep);
        TransformationStep o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (TransformationStep)iter.next();
        }
        return o;
    }

    public Collection getWarehouseStep(TransformationStep TransformationStep) throws JmiException {
        return ___associationImpl.queryFirstEnd(___associationId, TransformationStep);
    }

    public boolean add(TransformationStep TransformationStep, WarehouseStep WarehouseStep) throws JmiException {
        return refAddLink(TransformationStep, WarehouseStep);
    }

    public boolean remove(TransformationStep TransformationStep, WarehouseStep WarehouseStep) throws JmiException {
        return refRemoveLink(TransformationStep, WarehouseStep);
    }

    public String toString() {
        return new StringBuffer()
           .append(___qualifiedName)
           .append("::")
           .append(___mofId)
           .append(" (")
           .append(super.toString())
           .append(") ")
           .toString();
    }

    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.WarehouseStepRunsTransformationStep", false);
    }

    public RefPackage refImmediatePackage() {
        // The root package is never exposed; a cached root package returns null. When nothing is
        // cached the package is resolved once by its qualified name and kept, unless the name is
        // null or the root name.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no immediate package, or the M1 root as it, the repository's M1 top-level package is
        // returned.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        // Reaching this check means rp is non-null, so the null test below always passes; the
        // recursion continues only when rp is a different object.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        else {
            if (rp != null && !rp.equals(this)) {
                RefPackage rp_ = rp.refOutermostPackage();
                if (rp_ != null) {
                    rp = rp_;
                }
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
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
     * Identity is the MOF id alone. Any RefBaseObject or a plain String holding the same id
     * compares equal, and anything else compares unequal. ___mofId must be non-null, which the
     * no-argument constructor does not ensure.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof java.lang.String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Kept consistent with equals by hashing only the MOF id.
     */
    public int hashCode() {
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
        // The new state is passed through StateEnum.changeState together with the current one, so
        // the stored value can differ from the argument.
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
     * Copies identity and metadata from another object but clears the composite link. State,
     * instantiator and association data are left as they were.
     */
    public void ___copy(IMMRObject o) {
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
        // Passing the root package stores null, matching refImmediatePackage, which never returns
        // the root.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();
        // Walks the instantiator chain upward and inserts each ancestor at index 0, so the list
        // ends up ordered from the outermost instantiator down to the direct one. With a chain
        // this -> A -> B the result is [B, A]. An object without an instantiator gives an empty
        // list.
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }

            parent = parent.get___Instantiator();   // move on to the next instantiator
        }

        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;

        // The association id is the qualified name at the moment the container is attached; a
        // later set___QualifiedName does not update it.
        setAssociationId(this.___qualifiedName);

        // Registers the end multiplicities under the qualified name, exactly one on the first end
        // and zero to unbounded (-1) on the second. ___qualifiedName must already be set before
        // this runs, because it also becomes the association id used by every container call.
        ___associationImpl.addAssociationEndInfo(
           ___qualifiedName,
           new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false),
           new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
           false,
           false);
    }

    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // check instance level types first
        if (!(queryObject instanceof org.omg.cwm.analysis.transformation.TransformationStep) && !(queryObject instanceof org.omg.cwm.management.warehouseprocess.WarehouseStep)) {
            throw new TypeMismatchException((transformationStepClass == null) ? (transformationStepClass = loadClass("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass,queryObject,queryObject.refMetaObject());
        }

        // ___aeFirst and ___aeSecond are resolved here before the query end is compared with
        // them.
        setAssociationEnds();
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }

        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        if (!(queryObject instanceof org.omg.cwm.analysis.transformation.TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass == null) ? (transformationStepClass = loadClass("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass,queryObject,queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof org.omg.cwm.management.warehouseprocess.WarehouseStep)) {
            throw new TypeMismatchException((warehouseStepClass == null) ? (warehouseStepClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseStep")) : warehouseStepClass,queryObject,queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end is let through unchecked, so the container decides what a null end means. A
        // non-null end of the wrong type throws TypeMismatchException.
        if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.transformation.TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass == null) ? (transformationStepClass = loadClass("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass,firstEnd,firstEnd.refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseprocess.WarehouseStep)) {
            throw new TypeMismatchException((warehouseStepClass == null) ? (warehouseStepClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseStep")) : warehouseStepClass,secondEnd,secondEnd.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.transformation.TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass == null) ? (transformationStepClass = loadClass("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass,firstEnd,firstEnd.refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseprocess.WarehouseStep)) {
            throw new TypeMismatchException((warehouseStepClass == null) ? (warehouseStepClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseStep")) : warehouseStepClass,secondEnd,secondEnd.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.transformation.TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass == null) ? (transformationStepClass = loadClass("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass,firstEnd,firstEnd.refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseprocess.WarehouseStep)) {
            throw new TypeMismatchException((warehouseStepClass == null) ? (warehouseStepClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseStep")) : warehouseStepClass,secondEnd,secondEnd.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    private void setAssociationEnds() {
        // Resolves the two association ends lazily from the metamodel, the first AssociationEnd
        // found in the contents becomes the first end and the next becomes the second. Every query
        // and link method calls this before using ___aeFirst or ___aeSecond, so skipping that call
        // can leave them null.
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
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

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1;
    }

    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();

        java.util.Collection c = null;
        // The end name decides the direction. A match on the first end returns the first-end
        // objects linked to a TransformationStep, and a match on the second end takes a
        // WarehouseStep.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        }
        else
            if (___aeSecond.getName().compareTo(endName) == 0) {
                c = querySecondEnd(queryObject);
            }
            else {
                // A name that matches neither end raises InvalidNameException, so an unknown end
                // never yields an empty collection.
                throw new InvalidNameException(endName);
            }
        return c;
    }

    public List queryFirstEnd(String mofId) {
        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

   // for logging, loads a class and traps its exception
   static Class refBaseObjectClass;
   static Class transformationStepClass;
   static Class warehouseStepClass;

   /**
    * Turns a ClassNotFoundException into NoClassDefFoundError so the lazy class caches can be
    * filled inside expressions without a checked exception.
    */
   static Class loadClass(String className) {
      try {
        return Class.forName(className);
      }
      catch (java.lang.ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
   }
}

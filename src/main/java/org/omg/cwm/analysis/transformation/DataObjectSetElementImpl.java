/*
 * Represents the link set between ModelElement objects on the first end and DataObjectSet objects
 * on the second, storing the links in an AssociationsContainer under an association id. The typed
 * exists/add/remove calls go through refLinkExists/refAddLink/refRemoveLink, which type-check each
 * non-null end, resolve the two association ends from the metaobject on first use, and then
 * delegate to the container. setAssociationImpl must run before any link or query call, after the
 * qualified name is set, because it supplies the container and copies the qualified name into the
 * association id. The remaining members keep repository bookkeeping: the MOF id that drives
 * equality and hashing, lifecycle state, audit strings, and lazy package resolution.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.ModelElement;

public class DataObjectSetElementImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, org.omg.cwm.analysis.transformation.DataObjectSetElement
{

    final static long serialVersionUID = -2066287229;

    
    /**
     * Static fields initialize in textual order, so classRefBaseObject is still null here and gets
     * loaded; its later declaration has no initializer and does not reset it.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation((DataObjectSetElementImpl.classRefBaseObject == null ? DataObjectSetElementImpl.classRefBaseObject = loadClass("javax.jmi.reflect.RefBaseObject"):DataObjectSetElementImpl.classRefBaseObject));

    
    /**
     * Identity of the object: equals, hashCode and toString all read it, and equals and hashCode
     * dereference it, so it must be set (constructor with repository, set___MofId or ___copy)
     * before they are used.
     */
    protected String ___mofId;

    
    /**
     * Starts as NEW; later transitions go through StateEnum.changeState in set___State.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    
    protected final String ___generatorVersion = "1.1.1";

    
    /**
     * Transient, so after deserialization the repository has to be supplied again through
     * set___Repository before any metaobject or package lookup.
     */
    protected transient IRepository ___repository;

    
    protected transient  RefObject ___metaObject;

    
    /**
     * Set through set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;

    
    /**
     * Head of the instantiator chain that get___ListOfInstantiators walks.
     */
    protected transient IMMRObject ___instantiator;

    
    protected String ___createdAt;

    
    protected String ___createdBy;

    
    protected String ___lastChangedAt;

    
    protected String ___lastChangedBy;

    
    protected String ___release;

    
    protected int ___deprecated;

    
    protected String ___qualifiedName;

    
    /**
     * Name used by refImmediatePackage to resolve the package lazily; the name MOF_PACKAGE_M1_ROOT
     * is treated as the root and never resolved.
     */
    protected String ___qualifiedNameImmediatePackage;

    
    /**
     * Cache filled by refImmediatePackage or set___ImmediatePackage; a root package is kept out of
     * it by set___ImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;

    
    /**
     * Backing store for every link and query operation; null until setAssociationImpl is called,
     * and ___copy does not carry it over.
     */
    protected transient AssociationsContainer ___associationImpl;

    
    /**
     * Key under which the container keeps this association's links; setAssociationImpl sets it
     * from the qualified name.
     */
    protected transient String ___associationId;

    
    /**
     * Both ends are filled together by setAssociationEnds and stay cached afterwards.
     */
    protected transient  AssociationEnd ___aeFirst;

    
    protected transient  AssociationEnd ___aeSecond;

    
    public DataObjectSetElementImpl()
    {
    }

    
    /**
     * Each instance built this way gets a freshly created MOF id.
     */
    public DataObjectSetElementImpl(final IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Class objects for the expected types in TypeMismatchException, loaded on first need through
     * loadClass.
     */
    static Class classModelElement;

    static Class classDataObjectSet;

    
    public boolean exists(
        final ModelElement Element,
        final DataObjectSet Set)
        throws javax.jmi.reflect.JmiException
    {
        return refLinkExists(Element, Set);
    }


    
    /**
     * Goes straight to the container without the type check or end resolution that
     * querySecondEnd(RefObject) performs.
     */
    public Collection getElement(final DataObjectSet Set)
      throws javax.jmi.reflect.JmiException
    {
        return ___associationImpl.querySecondEnd(___associationId, Set);
    }


    
    /**
     * Like getElement, this skips the type check and end resolution and asks the container's
     * first-end query directly.
     */
    public Collection getSet(final ModelElement Element)
      throws javax.jmi.reflect.JmiException
    {
        return ___associationImpl.queryFirstEnd(___associationId, Element);
    }


    
    public boolean add(
        final ModelElement Element,
        final DataObjectSet Set)
        throws javax.jmi.reflect.JmiException
    {
        return refAddLink(Element, Set);
    }


    
    public boolean remove(
        final ModelElement Element,
        final DataObjectSet Set)
        throws javax.jmi.reflect.JmiException
    {
        return refRemoveLink(Element, Set);
    }


    
    public String toString()
    {
        // Yields qualified name, "::", MOF id, then Object's default text in parentheses; an unset
        // qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }


    
    public RefObject refMetaObject()
    {
        // Looked up by fully qualified name on every call; the ___metaObject field is not used as
        // a cache here.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.DataObjectSetElement", false);
    }

    
    /**
     * A cached root package is reported as null; with no cache, the package is resolved from its
     * qualified name unless that name is null or the root name, and the result may still be null.
     */
    public RefPackage refImmediatePackage()
    {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {

                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();

        // With no immediate package, the repository's M1 top-level package is the outermost one.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }

        // A package whose qualified name is the root name also maps to the M1 top-level package.
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // equals compares MOF ids, so this guard stops the climb if the package shares this
        // object's id; a null outermost result keeps the immediate package.
        if (rp != null && !rp.equals(this)) {
            RefPackage outermost = rp.refOutermostPackage();
            if (outermost != null) {
                rp = outermost;
            }
        }

        return rp;
    }

    
    public String refMofId()
    {
        return ___mofId;
    }


    
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        // A fresh verifier is created per call; deepVerify is passed through unchanged.
        return v.refVerifyConstraints(this, deepVerify);
    }


    
    public IRepository get___Repository()
    {
        return ___repository;
    }

    
    public void set___Repository(final IRepository repository)
    {
        ___repository = repository;
    }

    
    /**
     * Accepts either a RefBaseObject, compared by its MOF id, or a plain String taken as a MOF id;
     * any other type, including null, gives false.
     */
    public boolean equals(final Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else {
            if (other instanceof String) {
                otherMofId = (String)other;
            }
        }
        return (___mofId.equals(otherMofId));
    }


    
    public int hashCode()
    {
        // Derived from the MOF id alone, matching equals.
        return ___mofId.hashCode();
    }

    
    public boolean is___Changed()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    
    public boolean is___New()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    
    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    
    public void set___State(final com.sap.ip.mmr.StateEnum state)
    {
        // The stored state comes from StateEnum.changeState applied to the current and requested
        // states, so it need not equal the argument.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    
    public String get___GeneratorVersion()
    {
        // Returns the literal, which holds the same value as ___generatorVersion.
        return "1.1.1";
    }

    
    public void set___CreatedAt(final String createdAt)
    {
        ___createdAt = createdAt;
    }

    
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    
    public void set___CreatedBy(final String createdBy)
    {
        ___createdBy = createdBy;
    }

    
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    
    public void set___LastChangedAt(final String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    
    public void set___LastChangedBy(final String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    
    public void set___Release(final String release)
    {
        ___release = release;
    }

    
    public String get___Release()
    {
        return ___release;
    }

    
    public void set___Deprecated(final int deprecated)
    {
        ___deprecated = deprecated;
    }

    
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    
    public void set___ImmediateComposite(final RefFeatured feature)
    {
        ___composite = feature;
    }

    
    /**
     * Copies identity, repository, naming and audit data only; state, instantiator, association
     * container, id and ends are left as they are, and the composite is cleared.
     */
    public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o)
    {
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

    
    public String get___MofId()
    {
        return ___mofId;
    }

    
    public void set___MofId(final String mofId)
    {
        ___mofId = mofId;
    }


    
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }


    
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }


    
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }


    
    public void set___QualifiedName(final String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }


    
    public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }


    
    public void set___ImmediatePackage(final RefPackage immediatePackage)
    {
        // The root package is stored as null; any non-null argument must be an IMMRObject with a
        // non-null qualified name, or the cast or equals call throws.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }


    
    /**
     * Builds the chain outermost first: if this object's instantiator is A and A's is B, the loop
     * adds A, then inserts B at index 0, giving [B, A]; with no instantiator the list is empty.
     */
    public java.util.List get___ListOfInstantiators()
    {
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();

        // outermost instantiator ends up first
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


    
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
    {
        return this.___instantiator;
    }


    
    public void set___Instantiator(final com.sap.ip.mmr.m1layer.IMMRObject instantiator)
    {
        this.___instantiator = instantiator;
    }


    
    public boolean throwsConstraintViolations()
    {
        // Constant true for every instance.
        return true;
    }

    
    public void setAssociationImpl(final AssociationsContainer associationImpl)
    {
        // The container must be assigned before registering end info, and the id is copied from
        // the qualified name at this moment, so a later change of name does not move the links.
        this.___associationImpl = associationImpl;
        this.setAssociationId(this.___qualifiedName);
        // Registers multiplicity info for both ends in the container under the same key as the id
        // just set.
        this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(1, -1, false, true), new MultiplicityTypeImpl(0, -1, false, true), false, false);
    }

    
    public java.util.Collection refQuery(
        final  RefObject queryEnd,
        final  RefObject queryObject)
    {
        // Accepts an object of either end type first; the by-name refQuery it dispatches to then
        // checks the object against the specific end, so a ModelElement queried on the second end
        // still throws there.
        if (!(queryObject instanceof ModelElement || queryObject instanceof DataObjectSet)) {
            // The reported expected type is ModelElement even though a DataObjectSet would also
            // pass this check.
            throw new TypeMismatchException((classModelElement == null ? classModelElement = loadClass("org.omg.cwm.objectmodel.core.ModelElement"):classModelElement), queryObject, queryObject.refMetaObject());
        } else {
            // The ends are resolved first, so the check also works on a fresh instance.
            setAssociationEnds();
            // Ends are compared with equals against the resolved AssociationEnd metaobjects; any
            // other end is an InvalidCallException.
            if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
                throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
            } else {
                // Cast is only reached after the end matched one of the two resolved
                // AssociationEnd objects.
                return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
            }
        }
    }


    
    public java.util.List queryFirstEnd(final  RefObject queryObject)
    {
        if (!(queryObject instanceof ModelElement)) {
            throw new TypeMismatchException((classModelElement == null ? classModelElement = loadClass("org.omg.cwm.objectmodel.core.ModelElement"):classModelElement), queryObject, queryObject.refMetaObject());
        } else {
            this.setAssociationEnds();
            return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
        }
    }


    
    public java.util.List querySecondEnd(final  RefObject queryObject)
    {
        if (!(queryObject instanceof DataObjectSet)) {
            // The mismatch reports DataObjectSet as the expected type, matching this end.
            throw new TypeMismatchException((classDataObjectSet == null ? classDataObjectSet = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet"):classDataObjectSet), queryObject, queryObject.refMetaObject());
        } else {
            this.setAssociationEnds();
            return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
        }
    }


    
    public boolean refLinkExists(final  RefObject firstEnd, final  RefObject secondEnd)
    {
        // A null end skips its type check and is passed to the container as is; the first end must
        // be a ModelElement and the second a DataObjectSet.
        if ((firstEnd != null) && (!(firstEnd instanceof ModelElement))) {
            throw new TypeMismatchException((classModelElement == null ? classModelElement = loadClass("org.omg.cwm.objectmodel.core.ModelElement"):classModelElement), firstEnd, firstEnd.refMetaObject());
        } else {
            if ((secondEnd != null) && (!(secondEnd instanceof DataObjectSet))) {
                throw new TypeMismatchException((classDataObjectSet == null ? classDataObjectSet = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet"):classDataObjectSet), secondEnd, secondEnd.refMetaObject());
            } else {
                setAssociationEnds();
                return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
            }
        }
    }


    
    /**
     * Same checks as refLinkExists; the boolean result is whatever the container's refAddLink
     * reports.
     */
    public boolean refAddLink(final  RefObject firstEnd, final  RefObject secondEnd)
    {
        if ((firstEnd != null) && (!(firstEnd instanceof ModelElement))) {
            throw new TypeMismatchException((classModelElement == null ? classModelElement = loadClass("org.omg.cwm.objectmodel.core.ModelElement"):classModelElement), firstEnd, firstEnd.refMetaObject());
        } else {
            if ((secondEnd != null) && (!(secondEnd instanceof DataObjectSet))) {
                throw new TypeMismatchException((classDataObjectSet == null ? classDataObjectSet = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet"):classDataObjectSet), secondEnd, secondEnd.refMetaObject());
            } else {
                setAssociationEnds();
                return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
            }
        }
    }


    
    /**
     * Same checks as refLinkExists, delegating removal to the container under the association id.
     */
    public boolean refRemoveLink(final  RefObject firstEnd, final  RefObject secondEnd)
    {
        if ((firstEnd != null) && (!(firstEnd instanceof ModelElement))) {
            throw new TypeMismatchException((classModelElement == null ? classModelElement = loadClass("org.omg.cwm.objectmodel.core.ModelElement"):classModelElement), firstEnd, firstEnd.refMetaObject());
        } else {
            if ((secondEnd != null) && (!(secondEnd instanceof DataObjectSet))) {
                throw new TypeMismatchException((classDataObjectSet == null ? classDataObjectSet = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet"):classDataObjectSet), secondEnd, secondEnd.refMetaObject());
            } else {
                setAssociationEnds();
                return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
            }
        }
    }



    // lazily takes the first two association ends from the association's metaobject
    private void setAssociationEnds()
    {
        // Runs only while an end is missing, so repeated calls cost nothing once both are cached.
        if (___aeFirst == null || ___aeSecond == null) {
            // refMetaObject must return an Association, otherwise this cast throws
            // ClassCastException.
            Association assocMeta = (Association)refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();

            // Contents are scanned in order: the first AssociationEnd found becomes the first end
            // and the next becomes the second; with fewer than two, the missing fields stay null.
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof  AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                    } else {
                        if (___aeSecond == null) {
                            ___aeSecond = (AssociationEnd)o;
                        }
                    }
                }
            }
        }
    }


    public String getAssociationId()
    {
        return ___associationId;
    }



    public void setAssociationId(final String associationId)
    {
        ___associationId = associationId;
    }


    
    protected int getMofLayer()
    {
        // Constant 1, identifying an M1-layer object.
        return 1;
    }

    
    public java.util.Collection refAllLinks()
    {
        // Ends are resolved for consistency with the other calls even though only the association
        // id reaches the container.
        this.setAssociationEnds();
        return this.___associationImpl.refAllLinks(this.getAssociationId());
    }


    
    public java.util.Collection refQuery(
        final java.lang.String endName,
        final  RefObject queryObject)
    {
        setAssociationEnds();

        java.util.Collection c = null;

        // Matching is by exact end name; a null endName makes compareTo throw
        // NullPointerException, and an unknown name raises InvalidNameException.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else {
            if (___aeSecond.getName().compareTo(endName) == 0) {
                c = querySecondEnd(queryObject);
            } else {
                throw new InvalidNameException(endName);
            }
        }
        return c;
    }



    /**
     * The MOF id overloads pass the string to the container without any type check on the object
     * it names.
     */
    public java.util.List queryFirstEnd(final java.lang.String mofId)
    {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
    }



    public java.util.List querySecondEnd(final java.lang.String mofId)
    {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
    }

    
    public AssociationsContainer get___AssociationsContainer()
    {
        return this.___associationImpl;
    }

    static Class classRefBaseObject;

    // resolves a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class loadClass(String className)
    {
        try {
            // Class.forName uses the caller's class loader; a missing class becomes a
            // NoClassDefFoundError carrying the original message.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

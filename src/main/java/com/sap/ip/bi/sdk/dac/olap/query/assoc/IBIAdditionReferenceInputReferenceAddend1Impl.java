/*
 * Implements a repository association that links addition objects (first end) to input reference
 * objects (second end). The typed methods exists, add and remove delegate to the reflective
 * refLinkExists, refAddLink and refRemoveLink; getInputReference queries the shared
 * AssociationsContainer directly, and getAddition goes through its querySecondEnd. The ref*
 * methods type-check their arguments, lazily resolve the two association ends from the metamodel,
 * and forward to the container with the association id as key. setAssociationImpl must run before
 * any link operation, and the qualified name must be set before it, because that name becomes the
 * association id. The other members hold identity (mofId), lifecycle state, audit metadata and
 * package navigation.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIAdditionReferenceInputReferenceAddend1Impl implements IMMRObject, IMMRAssociation, IBIAdditionReferenceInputReferenceAddend1 {

	static final long serialVersionUID = 1465911735;
	/**
	 * The logging location is obtained for the RefBaseObject class, which is loaded on first use
	 * and cached in refBaseObjectClass.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAdditionReferenceInputReferenceAddend1Impl.refBaseObjectClass == null ? IBIAdditionReferenceInputReferenceAddend1Impl.refBaseObjectClass = IBIAdditionReferenceInputReferenceAddend1Impl.loadClass("javax.jmi.reflect.RefBaseObject"): IBIAdditionReferenceInputReferenceAddend1Impl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Objects start as new; set___State does not assign directly but asks StateEnum.changeState
	 * for the next state.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient fields are not serialized, so after deserialization the repository, container, id
	 * and cached ends are null until they are set or resolved again.
	 */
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
    /**
     * Shared link storage; every link operation passes ___associationId so the container can tell
     * this association's links from others.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    /**
     * Cached metamodel ends, filled by setAssociationEnds and compared against in refQuery and
     * used for end-name lookup.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
    /**
     * Class objects cached on first use by loadClass for the exception messages thrown on wrong
     * argument types.
     */
    static Class refBaseObjectClass;
    static Class ibiAdditionClass;
    static Class ibiInputReferenceClass;

	/**
	 * Leaves ___mofId null, so set___MofId or ___copy must run before equals or hashCode, which
	 * both dereference it.
	 */
	public IBIAdditionReferenceInputReferenceAddend1Impl() {
		super();
	}

	/**
	 * Gives the object a fresh repository-generated mofId, which is its identity for equals and
	 * hashCode.
	 */
	public IBIAdditionReferenceInputReferenceAddend1Impl(IRepository repository) {
		super();
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

    public boolean exists(IBIAddition Addition, IBIInputReference InputReference) throws JmiException {
        return this.refLinkExists(Addition, InputReference);
    }
    /**
     * Returns a collection because several additions may reference the same input reference; the
     * query is made by the second-end object.
     */
    public Collection getAddition(IBIInputReference InputReference) throws JmiException {
        return this.___associationImpl.querySecondEnd(___associationId, InputReference);
    }
    public IBIInputReference getInputReference(IBIAddition Addition) throws JmiException {
        Collection col = this.___associationImpl.queryFirstEnd(___associationId, Addition);
        IBIInputReference o = null;
        // The first element found is returned; an empty or null result yields null rather than an
        // exception.
        if (col!=null && col.size()>0) {
            Iterator iter = col.iterator();
            o = (IBIInputReference) iter.next();
        }
        return o;
    }
    public boolean add(IBIAddition Addition, IBIInputReference InputReference) throws JmiException {
        return this.refAddLink(Addition, InputReference);
    }
    public boolean remove(IBIAddition Addition, IBIInputReference InputReference) throws JmiException {
        return this.refRemoveLink(Addition, InputReference);
    }

	public String toString() {
		return (___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ");
	}

	/**
	 * The metamodel element is looked up by this association's fully qualified name on every call,
	 * not cached.
	 */
	public RefObject refMetaObject() {
		return (RefObject) ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend1", false);
	}

	/**
	 * The root package counts as no package and yields null; otherwise a cached package is
	 * returned, or one is resolved from the stored qualified name through the top-level M1 package
	 * and cached.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			} else {
				return ___immediatePackage;
			}
		} else {
			if (___qualifiedNameImmediatePackage != null) {
				if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
					return null;
				} else {
					___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
					return ___immediatePackage;
				}
			} else {
				return null;
			}
		}
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		}
		// Walks upward through the immediate package's own refOutermostPackage, falling back to
		// the immediate package when that returns null.
		if (rp != null) {
			if (!rp.equals((Object) this)) {
				RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null) {
					return rp_;
				} else {
					return rp;
				}
			} else {
				return rp;
			}
		} else {
			return rp;
		}
	}

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Constraint checking is delegated to a fresh Verifyer, optionally descending into contained
	 * objects.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return this.___repository;
	}

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Identity is the mofId alone: another repository object or a plain mofId String is accepted,
     * so equals("abc") is true when ___mofId is "abc"; any other argument compares against null
     * and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return this.___mofId.equals(otherMofId);
    }

    // hashCode()'s contract:
    // * Two objects that are equal according to equals() must have
    // identical hashcodes,
    // * Two objects that are not equal should, but need not, produce
    // distinct results.

    public int hashCode() {
        // Matches equals because both use only the mofId.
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
        this.___state = StateEnum.changeState(this.___state, state);
    }

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
	}

	/**
	 * Copies identity, package and audit data from another object; the composite is reset to null,
	 * and state, instantiator and association container are left untouched.
	 */
	public void ___copy(IMMRObject o)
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

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	public String get___MofId() {
		return ___mofId;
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * The root package is stored as null, which is what refImmediatePackage treats as having no
	 * package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null) {
			if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				___immediatePackage = null;
			} else {
				___immediatePackage = immediatePackage;
			}
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Builds the instantiator chain outermost first: with this instantiated by A and A by B, A is
	 * added, then B is inserted at index 0, giving [B, A]. The chain must end in null or the loop
	 * does not stop.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();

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

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Stores the container, takes the qualified name as association id, and registers both ends'
	 * multiplicities under that id, so the qualified name must already be set.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,-1,false,true), new MultiplicityTypeImpl(0,1,false,false), false, false);
	}

    /**
     * The query object may belong to either end type, and queryEnd must equal one of the two
     * resolved ends, else InvalidCallException; the work is then routed by the end's name.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        if (!(queryObject instanceof IBIAddition) && !(queryObject instanceof IBIInputReference)) {
            throw new TypeMismatchException((ibiAdditionClass==null?ibiAdditionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition"):ibiAdditionClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
        }
        return this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }

    /**
     * Queries by an addition, so the result holds the input references linked to it, as
     * getInputReference relies on.
     */
    public List queryFirstEnd(RefObject queryObject) {
        if (!(queryObject instanceof IBIAddition)) throw new TypeMismatchException ((ibiAdditionClass==null?ibiAdditionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition"):ibiAdditionClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    /**
     * Queries by an input reference and returns the additions linked to it.
     */
    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof IBIInputReference)) throw new TypeMismatchException ((ibiInputReferenceClass==null?ibiInputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):ibiInputReferenceClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        setAssociationEnds();
        return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    /**
     * A null end passes the type checks and reaches the container unchanged; only non-null
     * arguments of the wrong type are rejected.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd!=null && !(firstEnd instanceof IBIAddition)) throw new TypeMismatchException ((ibiAdditionClass==null?ibiAdditionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition"):ibiAdditionClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        if (secondEnd!=null && !(secondEnd instanceof IBIInputReference)) throw new TypeMismatchException ((ibiInputReferenceClass==null?ibiInputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):ibiInputReferenceClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        // Ensures the ends are resolved before the container is consulted, like every ref*
        // operation here.
        setAssociationEnds();
        return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Both ends are type-checked before the link is stored; the container's boolean result is
     * returned unchanged.
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBIAddition)) throw new TypeMismatchException((ibiAdditionClass==null?ibiAdditionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition"):ibiAdditionClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) throw new TypeMismatchException((ibiInputReferenceClass==null?ibiInputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):ibiInputReferenceClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        setAssociationEnds();
        return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd!=null && !(firstEnd instanceof IBIAddition)) throw new TypeMismatchException ((ibiAdditionClass==null?ibiAdditionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition"):ibiAdditionClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        if (secondEnd!=null && !(secondEnd instanceof IBIInputReference)) throw new TypeMismatchException ((ibiInputReferenceClass==null?ibiInputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):ibiInputReferenceClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        setAssociationEnds();
        return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    // Lazily resolves the first and second association ends from the metamodel.
    private void setAssociationEnds() {
        // Resolution runs only while an end is still missing, so after success later calls cost
        // one null check.
        if (this.___aeFirst==null || this.___aeSecond==null) {
            Association assocMeta = (Association) this.refMetaObject();
            Iterator iter = ((Namespace) assocMeta).getContents().iterator();
            // The first two AssociationEnd entries in the metamodel's contents order become first
            // and second end; other contents are skipped and the loop stops once both are set.
            // With fewer than two ends found, the missing one stays null and is looked up again
            // next call.
            while(iter.hasNext() && (this.___aeFirst==null || this.___aeSecond==null) ) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (this.___aeFirst==null) {
                        this.___aeFirst = (AssociationEnd) o;
                    } else if (this.___aeSecond==null){
                        this.___aeSecond = (AssociationEnd) o;
                    }
                }
            }
        }
    }

    public String getAssociationId() {
        return ___associationId;
    }
    public void setAssociationId (String associationId) {
        ___associationId = associationId;
    }
    /**
     * Association instances live on the M1 (model) layer of the repository.
     */
    protected int getMofLayer() {
        return 1;
    }
    /**
     * Returns every link stored under this association's id in the shared container.
     */
    public java.util.Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }
    /**
     * End names are compared exactly, the first end checked first; an unknown name throws
     * InvalidNameException. The chosen query still type-checks, so naming the first end with an
     * input reference throws TypeMismatchException.
     */
    public java.util.Collection refQuery (String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        if (((ModelElement)___aeFirst).getName().compareTo(endName)==0) {
            c = queryFirstEnd(queryObject);
        } else if (((ModelElement)___aeSecond).getName().compareTo(endName)==0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }
    /**
     * The mofId variants skip the type checks and query the container by identifier alone.
     */
    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }
    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
    public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }
    /**
     * A missing class is rethrown as NoClassDefFoundError, so it surfaces as an Error instead of a
     * checked exception.
     */
    static Class loadClass(String className ) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

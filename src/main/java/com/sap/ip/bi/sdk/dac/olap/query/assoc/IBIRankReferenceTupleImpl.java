/*
 * Keeps the links between rank objects and tuples in a metadata repository, while the links
 * themselves live in a shared AssociationsContainer under an association id. The typed methods
 * (exists, getRank, getTuple, add, remove) forward to the reflective ref* methods. Those methods
 * check argument types, resolve the two association ends from the metaobject on first use, and
 * then call the container. setAssociationImpl must run after the qualified name is set, because it
 * uses that name as the association id; until it runs the container field is null. Identity,
 * equality and hashing rest only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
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

public class IBIRankReferenceTupleImpl implements IMMRObject, IMMRAssociation, IBIRankReferenceTuple {

	static final long serialVersionUID = 1066802873L;

	/**
	 * Resolved once at class initialisation; the ternary also fills the cached refBaseObjectClass
	 * field as a side effect of loading the class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			IBIRankReferenceTupleImpl.refBaseObjectClass
					== null ? IBIRankReferenceTupleImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : IBIRankReferenceTupleImpl.refBaseObjectClass);

	protected String ___mofId;

	/**
	 * Objects start as new; set___State does not assign directly but passes the old and requested
	 * states through StateEnum.changeState.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	protected transient com.sap.ip.mmr.IRepository ___repository;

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
	 * Holds the actual link data for all queries and updates here; it stays null until
	 * setAssociationImpl is called.
	 */
	protected transient AssociationsContainer ___associationImpl;

	/**
	 * Key passed to every container call; setAssociationImpl sets it from ___qualifiedName.
	 */
	protected transient String ___associationId;

	/**
	 * Both ends are transient and filled lazily by setAssociationEnds, so after deserialization
	 * they are rebuilt from the metaobject on the next call.
	 */
	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;

	/**
	 * Leaves repository and MOF id unset, so the caller must supply a MOF id through set___MofId
	 * or ___copy before equals, hashCode or toString rely on it.
	 */
	public IBIRankReferenceTupleImpl() {
		super();
	}

	/**
	 * Each instance made this way gets a fresh MOF id from the repository, and that id is its
	 * identity for equals and hashCode.
	 */
	public IBIRankReferenceTupleImpl(final IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public boolean exists(final IBIRank Rank, final IBITuple Tuple) throws JmiException {
		return refLinkExists(Rank, Tuple);
	}
	/**
	 * A tuple can be linked to several ranks, so the whole result of the second-end query is
	 * returned.
	 */
	public Collection getRank(final IBITuple Tuple) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, Tuple);
	}
	/**
	 * Only one tuple is expected per rank, so the first element of the first-end query is
	 * returned; a null or empty result yields null.
	 */
	public IBITuple getTuple(final IBIRank Rank) throws JmiException {
		final Collection col = ___associationImpl.queryFirstEnd(___associationId, Rank);
		IBITuple o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBITuple)iter.next();
		}
		return o;
	}


	/**
	 * Type checking of both arguments happens in refAddLink and refRemoveLink, not here.
	 */
	public boolean add(final IBIRank Rank, final IBITuple Tuple) throws JmiException {
		return refAddLink(Rank, Tuple);
	}
	public boolean remove(final IBIRank Rank, final IBITuple Tuple) throws JmiException {
		return refRemoveLink(Rank, Tuple);
	}

	/**
	 * Produces e.g. "Q::M (Object text) " for qualified name Q and MOF id M; a missing qualified
	 * name prints as "null".
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString())
				.append(") ").toString();
	}

	/**
	 * Looks the metaobject up by name in the M2 layer on every call rather than caching it, so the
	 * repository must also implement IRepositoryM2.
	 */
	public RefObject refMetaObject() {
		return ((com.sap.ip.mmr.m2layer.IRepositoryM2)(___repository)).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankReferenceTuple", false);
	}

	/**
	 * A cached package that is the M1 root is reported as null. With no cache, the package is
	 * resolved from its stored qualified name through the top-level M1 package and cached. A root
	 * name leaves the field null, so null is returned.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null) {
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * Climbs by asking the immediate package for its own outermost package; when that answer is
	 * null, the immediate package is itself the outermost.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			// With no enclosing package there is no outermost package, so null is returned.
			return null;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return null;
		}
		// The self check keeps the call from recursing back into this object.
		if (rp != null && !rp.equals(this)) {
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null) {
				rp = outer;
			}  
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Constraint checking is done by a new Verifyer each call; deepVerify is passed through
	 * unchanged.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(final com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Accepts either another RefBaseObject or a raw MOF id string, so equals("M") is true when
	 * this object's id is "M"; any other type compares the id against null and gives false.
	 */
	public boolean equals(final Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId(); 
		else if (other instanceof String)
			otherMofId = (String)other;
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	/**
	 * The resulting state is whatever StateEnum.changeState returns for the current and requested
	 * states, which need not be the requested one.
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Returns the literal directly instead of reading ___generatorVersion; both hold the same
	 * value.
	 */
	public java.lang.String get___GeneratorVersion() {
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

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, names, package and audit metadata from another object. State, instantiator,
	 * association container, association id and ends are left as they were, and the composite is
	 * cleared to null.
	 */
	public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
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
	public void set___MofId(final String mofId) {
		___mofId = mofId;
	}

	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(final java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(final java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * The M1 root package is stored as null, so refImmediatePackage and refOutermostPackage treat
	 * it as having no enclosing package.
	 */
	public void set___ImmediatePackage(final javax.jmi.reflect.RefPackage immediatePackage) {
		if (immediatePackage != null
				&& ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Builds the instantiator chain with the most distant ancestor first: if this object's
	 * instantiator is A and A's is B, A is added to the empty list, then B is inserted at index 0,
	 * giving [B, A].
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

	public void set___Instantiator(final IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Registers the multiplicities of the first end as 0 to -1 (unbounded) and of the second end
	 * as 0 to 1 under the qualified name. Because the id is taken from ___qualifiedName,
	 * set___QualifiedName must be called before this.
	 */
	public void setAssociationImpl(final AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName,
                new MultiplicityTypeImpl(0, -1, false, true),
                new MultiplicityTypeImpl(0, 1, false, false),
                false, false);
	}

	/**
	 * Rejects an object that is neither a rank nor a tuple, then requires queryEnd to be one of
	 * the two resolved ends, and finally dispatches by the end's name to the first- or second-end
	 * query.
	 */
	public Collection refQuery(final RefObject queryEnd, final RefObject queryObject) {
		if (!(queryObject instanceof IBIRank)
				 && !(queryObject instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiRankClass==null ? ibiRankClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank")
							: ibiRankClass,queryObject,((RefBaseObject)queryObject).refMetaObject());  
		}
		// The ends are loaded first, so ___aeFirst and ___aeSecond are set before the comparison.
		setAssociationEnds();
		if (((RefBaseObject)___aeFirst).equals(queryEnd) == false
				&& ((RefBaseObject)___aeSecond).equals(queryEnd)== false) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}
	/**
	 * A first-end query only accepts a rank as the query object.
	 */
	public List queryFirstEnd(final RefObject queryObject) {
		if (!(queryObject instanceof IBIRank)) {
			throw new TypeMismatchException(
					ibiRankClass==null ? ibiRankClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank")
							: ibiRankClass,queryObject,((RefBaseObject)queryObject).refMetaObject());  
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(final RefObject queryObject) {
		if (!(queryObject instanceof IBITuple)) {
			// This check is for the Tuple type, so the exception reports the Tuple class as the
			// expected type.
			throw new TypeMismatchException(
					ibiTupleClass==null ? ibiTupleClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")
							: ibiTupleClass,queryObject,((RefBaseObject)queryObject).refMetaObject());  
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * A null end skips its type check and is handed to the container as is; the same pattern holds
	 * for refAddLink and refRemoveLink.
	 */
	public boolean refLinkExists(final RefObject firstEnd, final RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIRank)) {
			throw new TypeMismatchException(
					ibiRankClass==null ? ibiRankClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank")
							: ibiRankClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());  	
		}
		if (secondEnd != null && !(secondEnd instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiTupleClass==null ? ibiTupleClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")
							: ibiTupleClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());  	
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(final RefObject firstEnd, final RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIRank)) {
			throw new TypeMismatchException(
					ibiRankClass==null ? ibiRankClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank")
							: ibiRankClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());  	
		}
		if (secondEnd != null && !(secondEnd instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiTupleClass==null ? ibiTupleClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")
							: ibiTupleClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());  	
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(final RefObject firstEnd, final RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIRank)) {
			throw new TypeMismatchException(
					ibiRankClass==null ? ibiRankClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank")
							: ibiRankClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());  	
		}
		if (secondEnd != null && !(secondEnd instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiTupleClass==null ? ibiTupleClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")
							: ibiTupleClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());  	
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Takes the first two AssociationEnd entries in the metaobject's contents, in iteration order,
	 * and stops scanning once both are found. If fewer exist, the empty fields stay null and the
	 * scan is retried on the next call.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			// the first two association ends in the metaobject's contents become the first and second end
			final Association assocMeta = (Association) refMetaObject();
			final Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				final Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					} else if (___aeSecond == null){
						___aeSecond = (AssociationEnd) o;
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
	 * The ends are resolved first even though only the association id is passed on, matching every
	 * other container call.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * The name is compared with the first end before the second, so a name matching both goes to
	 * the first-end query; a name matching neither throws InvalidNameException.
	 */
	public Collection refQuery(final String endName, final RefObject queryObject) {
    	setAssociationEnds();
        Collection c = null;
        if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
        } else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
        } else {
			throw new InvalidNameException(endName);
        }
        return c;

    }

	/**
	 * These MOF-id overloads do no type check, because a string id carries no object type.
	 */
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



	/**
	 * Cached Class objects, each loaded by loadClass the first time an exception or the logging
	 * location needs it.
	 */
	static Class refBaseObjectClass;
	static Class ibiRankClass;
	static Class ibiTupleClass;


	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the loader can be used
	 * inside field initialisers and ternary expressions without a throws clause.
	 */
	static Class loadClass(final String className) throws NoClassDefFoundError {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

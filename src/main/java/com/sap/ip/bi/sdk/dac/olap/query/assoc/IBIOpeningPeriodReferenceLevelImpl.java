/*
 * Implements an association between opening-period members and OLAP levels on top of a metadata
 * repository. The typed methods (exists, add, remove) forward to the reflective ref* methods,
 * which check argument types, resolve the two association ends from the metamodel on first use and
 * pass storage to a shared AssociationsContainer keyed by the association id. The container must
 * be injected through setAssociationImpl, after the qualified name is set, before any query or
 * link call, because those calls dereference it. The other members carry repository bookkeeping:
 * identity by MOF id, lifecycle state, audit strings and the owning package.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod;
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

import org.omg.cwm.analysis.olap.Level;

public class IBIOpeningPeriodReferenceLevelImpl implements IMMRObject, IMMRAssociation, 
		IBIOpeningPeriodReferenceLevel 
{
	static final long serialVersionUID = -1163780766L;
	
	/**
	 * The RefBaseObject class is loaded through the static cache refBaseObjectClass. That field is
	 * declared further down but has no initializer, so the value stored here is not overwritten
	 * when its declaration is reached.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			IBIOpeningPeriodReferenceLevelImpl.refBaseObjectClass == null
					? (IBIOpeningPeriodReferenceLevelImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
					: IBIOpeningPeriodReferenceLevelImpl.refBaseObjectClass);	
	
	/**
	 * Sole basis of equals and hashCode, so it must be set before either is used. The repository
	 * constructor generates it; the no-arg constructor leaves it null until set___MofId or ___copy
	 * runs.
	 */
	protected String ___mofId;

	/**
	 * Later changes go through StateEnum.changeState in set___State rather than plain assignment.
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

	/**
	 * Cache for refImmediatePackage; null means either not yet resolved or the M1 root package.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	/**
	 * Shared link store; every query and link call addresses it with ___associationId.
	 */
	protected transient AssociationsContainer ___associationImpl;

	protected transient String ___associationId;

	/**
	 * Filled on first use by setAssociationEnds. Being transient, these are null again after
	 * deserialization and are resolved anew on the next call.
	 */
	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;	

	/**
	 * Leaves repository, MOF id and container unset; they must be supplied through the setters or
	 * ___copy before use.
	 */
	public IBIOpeningPeriodReferenceLevelImpl() {
	}

	public IBIOpeningPeriodReferenceLevelImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public boolean exists(IBIOpeningPeriod OpeningPeriod, Level Level) throws JmiException {
		return refLinkExists(OpeningPeriod, Level);
	}

	/**
	 * Returns every opening period linked to the given level. Unlike the ref* methods, it does no
	 * type check and does not resolve the ends.
	 */
	public Collection getOpeningPeriod(Level Level) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, Level);
	}

	/**
	 * setAssociationImpl registers the second end with upper bound 1, so at most one level is
	 * expected: the first element is returned, or null when the container yields null or an empty
	 * collection.
	 */
	public Level getLevel(IBIOpeningPeriod OpeningPeriod) throws JmiException {
		Collection col = ___associationImpl.queryFirstEnd(___associationId, OpeningPeriod);
		Level o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (Level) iter.next();
		}
		return o;
	}

	public boolean add(IBIOpeningPeriod OpeningPeriod, Level Level) throws JmiException {
		return refAddLink(OpeningPeriod, Level);
	}

	public boolean remove(IBIOpeningPeriod OpeningPeriod, Level Level) throws JmiException {
		return refRemoveLink(OpeningPeriod, Level);
	}

	@Override
	public String toString() {
		// Joins qualified name, MOF id and Object's default identity string, so two copies with
		// equal MOF ids still print differently.
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	public RefObject refMetaObject() {
		// Looked up by a fixed qualified name on every call, not cached; requires the repository
		// to be an IRepositoryM2.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIOpeningPeriodReferenceLevel", false);
	}

	/**
	 * A cached root package is reported as null. With nothing cached and a non-root package name,
	 * the package is resolved through the top-level M1 package and cached. Otherwise the cached
	 * value, possibly null, is returned.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Walks upward: with no immediate package or the root, the object itself is the outermost.
	 * Otherwise the immediate package is asked for its own outermost package, falling back to the
	 * immediate package when that answer is null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (RefPackage) (Object) this;
		}
		else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) (Object) this;
		}
		else if (rp != null && !((RefBaseObject) rp).equals(this)) {
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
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
	 * A String argument is treated as a raw MOF id, so equals("someId") is true when the ids
	 * match; any other type leaves otherMofId null and yields false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Consistent with equals for RefBaseObject arguments, since both read only the MOF id.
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

	/**
	 * The resulting state is derived from the current and requested states, so it may differ from
	 * the requested one.
	 */
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state, state);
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
	 * Takes identity, repository, names, package and audit fields from o, and clears the
	 * composite. State, instantiator, container, association id and cached ends keep their current
	 * values.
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * The M1 root is stored as null, the same form refImmediatePackage reports for it.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Builds the instantiator chain outermost first by inserting each ancestor at the front. With
	 * instantiator A whose instantiator is B, the list goes [A] then [B, A]; with no instantiator
	 * it is empty.
	 */
	public List get___ListOfInstantiators() {
		List list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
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
		___instantiator = instantiator;
	}	

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * The qualified name becomes the association id and the key for the end multiplicities, so
	 * set___QualifiedName must run first. The second end's upper bound of 1 is what getLevel
	 * relies on.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), 
				new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}

	/**
	 * Accepts an object of either end type and an end that must equal one of the two resolved
	 * ends, then dispatches by that end's name to the String overload.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		setAssociationEnds();
		if (!(queryObject instanceof IBIOpeningPeriod) && 
				!(queryObject instanceof Level)) {
			throw new TypeMismatchException(
					openingPeriodClass == null ? openingPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod") : openingPeriodClass,
							queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		else if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && 
				!((RefBaseObject) ___aeSecond).equals(queryEnd)) {
			// The end is compared against the cached fields, which setAssociationEnds has filled
			// above.
			throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
		}
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * Requires an opening period and returns the objects linked to it at the other end; the type
	 * check runs before the ends are resolved.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIOpeningPeriod)) {
			throw new TypeMismatchException(
					openingPeriodClass == null ? openingPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod") : openingPeriodClass,
							queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		setAssociationEnds();		
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
			}

	/**
	 * Requires a level and returns the opening periods linked to it.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof Level)) {
			// The reported expected class is Level, matching this check.
			throw new TypeMismatchException(
					levelClass == null ? levelClass = loadClass("org.omg.cwm.analysis.olap.Level") : levelClass,
							queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		setAssociationEnds();		
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
			}

	/**
	 * A null end passes the type checks and reaches the container unchanged. When both ends have
	 * the wrong type, only the first is reported.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIOpeningPeriod)) {
			throw new TypeMismatchException(
					openingPeriodClass == null ? openingPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod") : openingPeriodClass,
							firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		}
		else if (secondEnd != null && !(secondEnd instanceof Level)) {
			throw new TypeMismatchException(
					levelClass == null ? levelClass = loadClass("org.omg.cwm.analysis.olap.Level") : levelClass,
							secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		setAssociationEnds();		
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
			}

	/**
	 * Same checks as refLinkExists; the boolean result comes straight from the container.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIOpeningPeriod)) {
			throw new TypeMismatchException(
					openingPeriodClass == null ? openingPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod") : openingPeriodClass,
							firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		}
		else if (secondEnd != null && !(secondEnd instanceof Level)) {
			throw new TypeMismatchException(
					levelClass == null ? levelClass = loadClass("org.omg.cwm.analysis.olap.Level") : levelClass,
							secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		setAssociationEnds();		
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
			}

	/**
	 * Same checks as refLinkExists before removal is handed to the container.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIOpeningPeriod)) {
			throw new TypeMismatchException(
					openingPeriodClass == null ? openingPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod") : openingPeriodClass,
							firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		}
		else if (secondEnd != null && !(secondEnd instanceof Level)) {
			throw new TypeMismatchException(
					levelClass == null ? levelClass = loadClass("org.omg.cwm.analysis.olap.Level") : levelClass,
							secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		setAssociationEnds();		
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
			}

	/**
	 * Takes the first two AssociationEnd entries, in the metamodel's content order, as first and
	 * second end. Other content is skipped, and the scan stops once both are set. When both are
	 * already cached, no metamodel lookup happens.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					}
					else if (___aeSecond == null) {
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
	 * Returns every link stored under this association id.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
			}

	/**
	 * endName is matched against the resolved end names. The first end routes to queryFirstEnd and
	 * the second to querySecondEnd, where the type checks run; any other name raises
	 * InvalidNameException.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		}
		else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		}	
		else {
			throw new InvalidNameException(endName);
		}
		return c;
			}

	/**
	 * Looks up by MOF id, so no type check applies.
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
	
	static Class refBaseObjectClass;
	
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
	 * unchecked error at the first lookup.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Filled lazily the first time a type mismatch is reported, then reused for later exceptions.
	 */
	static Class openingPeriodClass;
	static Class levelClass;
}

/*
 * Keeps the links between structural features and the classifiers that type them in one repository
 * layer, and stores each link in a shared associations container keyed by an association id.
 * setAssociationImpl must run first: it sets the container, takes the qualified name as the
 * association id and registers the multiplicity of both ends. exists, add, remove, getType and
 * getStructuralFeature pass their work to the reflective ref* and query methods. Those methods
 * check that the first end is a StructuralFeature and the second a Classifier, find the metamodel
 * ends on first use, and then call the container. The class also holds repository bookkeeping: a
 * MOF id that decides equality and hashing, a lifecycle state, audit strings and an enclosing
 * package that is resolved when needed.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import java.util.List;

import javax.jmi.reflect.RefObject;

/**
 * Association StructuralFeatureType, linking a StructuralFeature to the
 * Classifier that is its type.
 */
public class StructuralFeatureTypeImpl	implements IMMRObject, IMMRAssociation, StructuralFeatureType {


	static final long serialVersionUID = 1647174355;

	

	/**
	 * The logger location is looked up for the RefBaseObject class. class$ loads that class once
	 * and keeps it in a static field.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(
			StructuralFeatureTypeImpl.class$javax$jmi$reflect$RefBaseObject == null
				? (StructuralFeatureTypeImpl.class$javax$jmi$reflect$RefBaseObject =
					StructuralFeatureTypeImpl.class$("javax.jmi.reflect.RefBaseObject"))
				: StructuralFeatureTypeImpl.class$javax$jmi$reflect$RefBaseObject);
							 

/**
 * equals, hashCode and toString all read this id, so it must be set before they are used. The
 * no-argument constructor leaves it null until set___MofId or ___copy sets it.
 */
protected String ___mofId;

/**
 * set___State changes this through StateEnum.changeState and does not assign it directly, so a
 * requested state may not be the one stored.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;

protected final String ___generatorVersion = "1.1.1";

protected transient com.sap.ip.mmr.IRepository ___repository;

protected transient javax.jmi.reflect.RefObject ___metaObject;

/**
 * Only set___ImmediateComposite and ___copy write this, and ___copy resets it to null.
 */
protected transient javax.jmi.reflect.RefFeatured ___composite = null;

protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

protected String ___createdAt;

protected String ___createdBy;

protected String ___lastChangedAt;

protected String ___lastChangedBy;

protected String ___release;

protected int ___deprecated;

/**
 * Besides naming the object, this value becomes the association id and the key for end information
 * in setAssociationImpl.
 */
protected String ___qualifiedName;

/**
 * refImmediatePackage uses this name to find the package again whenever the transient reference
 * below is null, for example after the object is deserialized.
 */
protected String ___qualifiedNameImmediatePackage;
   
protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
   
protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
   
protected transient String ___associationId;
   
/**
 * setAssociationEnds fills this and the next field with the first two AssociationEnd entries of
 * the metamodel association, in the order of its contents. refQuery compares end names and objects
 * against them.
 */
protected transient javax.jmi.model.AssociationEnd ___aeFirst;
   
protected transient javax.jmi.model.AssociationEnd ___aeSecond;
   

	/**
	 * The repository and MOF id stay unset here, so the caller must supply them through the
	 * setters or ___copy.
	 */
	public StructuralFeatureTypeImpl() {
		super();
	}

	/**
	 * A fresh MOF id is taken from the repository, so each object built this way has its own
	 * identity for equals and hashCode.
	 */
	public StructuralFeatureTypeImpl(com.sap.ip.mmr.IRepository repository) {
		super();
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/**
	 * refLinkExists does the type checks, so a wrong end type raises TypeMismatchException and not
	 * false.
	 */
	public boolean exists(org.omg.cwm.objectmodel.core.StructuralFeature structuralFeature, org.omg.cwm.objectmodel.core.Classifier type) throws javax.jmi.reflect.JmiException {
		return refLinkExists(structuralFeature, type);
	}

	/**
	 * The classifier is queried on the second end, and the container returns the features linked
	 * to it.
	 */
	public java.util.Collection getStructuralFeature(org.omg.cwm.objectmodel.core.Classifier type) throws javax.jmi.reflect.JmiException {
		return ___associationImpl.querySecondEnd(___associationId, type);
	}

	/**
	 * The second end is registered with multiplicity exactly one, so at most one type is expected.
	 * The first element is taken, and null is returned when the container gives null or an empty
	 * collection.
	 */
	public org.omg.cwm.objectmodel.core.Classifier getType(org.omg.cwm.objectmodel.core.StructuralFeature structuralFeature) throws javax.jmi.reflect.JmiException {
		java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, structuralFeature);
		org.omg.cwm.objectmodel.core.Classifier o = null;
		if(col != null && col.size()>0) {
			java.util.Iterator iter = col.iterator();
			o = (Classifier)iter.next();
		}
		return o;
	}

	/**
	 * The result comes straight from the container's refAddLink after type checking.
	 */
	public boolean add(org.omg.cwm.objectmodel.core.StructuralFeature structuralFeature, org.omg.cwm.objectmodel.core.Classifier type) throws javax.jmi.reflect.JmiException {
		return refAddLink(structuralFeature, type);

	}

	public boolean remove(org.omg.cwm.objectmodel.core.StructuralFeature structuralFeature, org.omg.cwm.objectmodel.core.Classifier type) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(structuralFeature, type);

	}	
   
   	/**
   	 * Gives the qualified name, "::", the MOF id, then Object's default text in parentheses.
   	 * Because hashCode is overridden, the hex part of that default text is the MOF id's hash and
   	 * not an identity hash.
   	 */
   	public String toString() {
   	   
		return new StringBuffer().append(this.___qualifiedName).append("::").
		               append(this.___mofId).append(" (").append(super.toString()).append(") ").toString(); 

   	}
   
   	/**
   	 * The metaobject is looked up by name in the repository on every call. setAssociationEnds
   	 * casts the result to an Association.
   	 */
   	public RefObject refMetaObject() {
   	   return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.StructuralFeatureType", false);
   	}


	/**
	 * A cached package that is the M1 root gives null. Without a cached package, the package is
	 * looked up by qualified name under the top-level M1 package and cached, unless that name is
	 * null or the root.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if(this.___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) this.___immediatePackage).get___QualifiedName()))
				return null;
		} else if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			this.___immediatePackage  = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}
		return this.___immediatePackage;
	}


	/**
	 * With no enclosing package, or the M1 root as it, the repository's M1 top-level package is
	 * returned.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// The null and root cases both fall back to the repository's top-level M1 package.
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
		if(rp == null) {
			return this.___repository.getTopLevelPackageM1();
		} else if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
			return this.___repository.getTopLevelPackageM1();
		} else if(rp != null && !rp.equals(this)) {
			// This climbs through the enclosing package's own refOutermostPackage, and the direct
			// package is kept if that call gives null.
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null)
			rp = rp_;
		}
		return rp;
	}

   	public String refMofId() { return this.___mofId; }

   	/**
   	 * A new verifier is made on each call. With deepVerify it may check more than this object.
   	 */
   	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
   	}

	public com.sap.ip.mmr.IRepository get___Repository() {return this.___repository; }
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {this.___repository = repository; }

	/**
	 * Equality rests on the MOF id alone. Any RefBaseObject with the same id matches, and so does
	 * a plain String holding the id. Any other argument, null included, leaves otherMofId null and
	 * gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if(other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		else if(other instanceof String)
			otherMofId = (String)other;
		return this.___mofId.equals(otherMofId);
	}
	
	/**
	 * This matches equals for RefBaseObjects, since both use only the MOF id.
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}
	
	public boolean is___Changed() { return this.___state == StateEnum.STATE_CHANGED; }
	public boolean is___New() { return this.___state == StateEnum.STATE_NEW; }
	public StateEnum get___State() { return this.___state; }

	public void set___State(StateEnum state) { this.___state = StateEnum.changeState(this.___state, state); }

	public String get___GeneratorVersion() { return this.___generatorVersion; }
	
	public void set___CreatedAt(String createdAt) { this.___createdAt = createdAt; }
	public String get___CreatedAt() { return this.___createdAt; } 
       
	public void set___CreatedBy(String createdBy) { this.___createdBy = createdBy; }
	public String get___CreatedBy() { return this.___createdBy; } 
	
	public void set___LastChangedAt(String lastChangedAt) { this.___lastChangedAt = lastChangedAt; }
	public String get___LastChangedAt() { return this.___lastChangedAt; } 
	
	public void set___LastChangedBy(String lastChangedBy) { this.___lastChangedBy = lastChangedBy; }
	public String get___LastChangedBy() { return this.___lastChangedBy; } 
	
	public void set___Release(String release) { this.___release = release; }
	public String get___Release() { return this.___release; } 
	
	public void set___Deprecated(int deprecated) { this.___deprecated = deprecated; }
	public int get___Deprecated() { return this.___deprecated; } 

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Identity, repository, naming, package and audit fields are taken from o. State,
	 * instantiator, association container, association id and cached ends are left as they are,
	 * and the composite is cleared.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o ) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}


	public String get___MofId() { return this.___mofId; }
	public void set___MofId(String mofId) { this.___mofId = mofId; }

	public String get___QualifiedName() { return this.___qualifiedName; }
	public String get___QualifiedNameImmediatePackage() { return this.___qualifiedNameImmediatePackage; }
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return this.___immediatePackage; }

	public void set___QualifiedName(String qualifiedName) { this.___qualifiedName = qualifiedName; }
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }
	/**
	 * The M1 root is stored as null, so refImmediatePackage reports no enclosing package for it.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)  {
		if(immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null; 
		else
			this.___immediatePackage = immediatePackage; 
	}


	/**
	 * Walks up the instantiator chain and puts each parent at the front, so the list runs from the
	 * farthest ancestor to the direct one. Example: this→A→B gives [A], then [B, A]. The loop
	 * stops at the first null instantiator.
	 */
	public List get___ListOfInstantiators() {

		java.util.ArrayList list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator();
		while(parent != null) {
			if(list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

    public boolean throwsConstraintViolations() {
        return true;
    }

	/**
	 * ___qualifiedName must already be set, since it becomes both the association id and the key
	 * under which the end multiplicities are registered.
	 */
	public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {

		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		// first end: 0..* ; second end: exactly 1
		___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false), false, false);
			
   	}	
	
	
	/**
	 * queryObject is only checked against either end type here; the per-end check happens in
	 * queryFirstEnd or querySecondEnd. The ends are resolved through setAssociationEnds before
	 * queryEnd is compared against them.
	 */
	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {


		if(!(queryObject instanceof StructuralFeature) && !(queryObject instanceof Classifier))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.StructuralFeature")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature, queryObject, queryObject.refMetaObject());

		// The ends must be resolved before the check, or the comparison below would have nothing
		// to compare against.
		setAssociationEnds();
		// queryEnd must be one of the two resolved ends, compared with AssociationEnd.equals. Any
		// other object raises InvalidCallException.
		if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());

		// The call is routed through the name-based refQuery, which picks queryFirstEnd or
		// querySecondEnd.
		return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
   	}	
	
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {

		// Only a StructuralFeature is accepted here. getType shows the container returning that
		// feature's linked classifiers.
		if(!(queryObject instanceof StructuralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.StructuralFeature")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature, queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   	}	

	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {

		// Only a Classifier is accepted. The container returns the features typed by it, as
		// getStructuralFeature relies on.
		if(!(queryObject instanceof Classifier))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.Classifier")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier, queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   	}	

	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// A null end skips its type check and goes to the container as it is, so what a null end
		// means is up to the container.
		if(firstEnd != null && !(firstEnd instanceof StructuralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.StructuralFeature")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature, firstEnd, firstEnd.refMetaObject());
		if(secondEnd != null && !(secondEnd instanceof Classifier))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.Classifier")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd,secondEnd);
	}
	
	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// The same end checks as refLinkExists run before a link is added, so a wrong type never
		// reaches the container.
		if(firstEnd != null && !(firstEnd instanceof StructuralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.StructuralFeature")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature, firstEnd, firstEnd.refMetaObject());
		if(secondEnd != null && !(secondEnd instanceof Classifier))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.Classifier")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
	}
	
	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// The same end checks run again before removal, and the boolean result comes from the
		// container.
		if(firstEnd != null && !(firstEnd instanceof StructuralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.StructuralFeature")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$StructuralFeature, firstEnd, firstEnd.refMetaObject());
		if(secondEnd != null && !(secondEnd instanceof Classifier))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier == null ? (org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier = org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$("org.omg.cwm.objectmodel.core.Classifier")) : org.omg.cwm.objectmodel.core.StructuralFeatureTypeImpl.class$org$omg$cwm$objectmodel$core$Classifier, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
	}

	// Lazily resolves the first two association ends from the metamodel.
	private void setAssociationEnds() {
	   	// Lookup happens only while an end is still missing. Once both are found, later calls
	   	// return at once.
	   	if(___aeFirst == null || ___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
			java.util.Iterator iter = assocMeta.getContents().iterator();
			// The scan stops as soon as two ends are found and skips contents that are not
			// AssociationEnd. With fewer than two ends, the missing field stays null and the scan
			// repeats on the next call.
			while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null )) {
				Object  o =  iter.next();
				if(o instanceof javax.jmi.model.AssociationEnd) {
					if(___aeFirst == null)
						___aeFirst = (javax.jmi.model.AssociationEnd)o;
					else if(___aeSecond == null)
						___aeSecond = (javax.jmi.model.AssociationEnd)o;
				}
			}		
		}
	}

	public String getAssociationId() { return ___associationId; }
	public void setAssociationId(String associationId) { ___associationId = associationId; }

	/**
	 * This always reports layer 1, the model (M1) layer.
	 */
	protected int getMofLayer() {	
		return 1;
	}

	/**
	 * The ends are resolved first, as in every other container call, and then all links under this
	 * association id are returned.
	 */
	public java.util.Collection refAllLinks() 	{
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;

	   // Names are compared exactly. The first end is checked first, so if both ends share a name
	   // the first end wins. An unknown name raises InvalidNameException.
	   if(___aeFirst.getName().compareTo(endName) == 0)
	   		c = queryFirstEnd(queryObject);
	   else if(___aeSecond.getName().compareTo(endName) == 0)
	   		c = querySecondEnd(queryObject);
	   else 
	   		throw new javax.jmi.reflect.InvalidNameException(endName);

	   return c;
	}

	/**
	 * This overload takes a MOF id string, so it skips the type check done by the RefObject
	 * version.
	 */
	public java.util.List queryFirstEnd (java.lang.String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public java.util.List querySecondEnd (java.lang.String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	
	
/**
 * Loads a class by name. A ClassNotFoundException is turned into NoClassDefFoundError with the
 * same message.
 */
static Class class$(String x0) {
		try {
			return Class.forName(x0);
		} catch (ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}

	}
	
	/**
	 * These stay null until a type check or the logger setup first needs them. The ternaries then
	 * fill them through class$ and reuse them afterwards.
	 */
	static Class class$javax$jmi$reflect$RefBaseObject;
	static Class class$org$omg$cwm$objectmodel$core$StructuralFeature;
	static Class class$org$omg$cwm$objectmodel$core$Classifier;
}

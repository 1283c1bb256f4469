/*
 * Implements a JMI association that links a Classifier (the first end) to ExpressionNode objects
 * (the second end), and also carries the identity and bookkeeping data the repository keeps for
 * its model objects. Each link call checks the end types and then passes the work to a shared
 * AssociationsContainer, keyed by an association id taken from the qualified name.
 * setAssociationImpl must therefore run after the qualified name is set and before any link call,
 * because the link methods dereference the container. The two AssociationEnd descriptors are
 * looked up lazily from the metamodel object and cached in transient fields. The MOF id drives
 * equality and hashing, and package lookup treats the root marker name as no package.
 */
package org.omg.cwm.foundation.expressions;

/**
 * Acts both as a repository object (MOF id, state, audit strings, package) and as the association
 * itself, so one instance holds the link operations and its own metadata.
 */
public class ExpressionNodeClassifierImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, ExpressionNodeClassifier {


/**
 * Leaves the MOF id, repository and names unset; they are filled through the setters or ___copy,
 * and equals and hashCode read the MOF id.
 */
public ExpressionNodeClassifierImpl() {
}

/**
 * Binds the instance to the given repository and gives it a freshly generated MOF id, so each
 * object built this way gets its own identity.
 */
public ExpressionNodeClassifierImpl(com.sap.ip.mmr.IRepository repository) {
   ___repository   = repository;
   ___mofId      = com.sap.ip.mmr.Repository.createMofId();
}


/**
 * Passes through refLinkExists, which adds the end type checks and the lazy end lookup.
 */
public boolean exists(org.omg.cwm.objectmodel.core.Classifier type, ExpressionNode expressionnode) throws javax.jmi.reflect.JmiException {
   return refLinkExists(type, expressionnode);
}

/**
 * Asks the container for the second-end results of the given node and returns the first element.
 * It returns null when the container gives null or an empty collection, and ignores any further
 * elements. Unlike the ref methods, it calls the container directly without type checks or
 * setAssociationEnds.
 */
public org.omg.cwm.objectmodel.core.Classifier getType(ExpressionNode expressionnode) throws javax.jmi.reflect.JmiException {
   java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, expressionnode);
   org.omg.cwm.objectmodel.core.Classifier  o = null;
   if (col != null
       && col.size() > 0) {
      java.util.Iterator iter = col.iterator();
      o = (org.omg.cwm.objectmodel.core.Classifier)iter.next();
   }
   return o;
}

/**
 * Returns the container's collection as given, with no type check or end lookup first.
 */
public java.util.Collection getExpressionNode(org.omg.cwm.objectmodel.core.Classifier type) throws javax.jmi.reflect.JmiException {
   return ___associationImpl.queryFirstEnd(___associationId, type);
}

/**
 * Goes through refAddLink so the end types are checked; the boolean comes from the container.
 */
public boolean add(org.omg.cwm.objectmodel.core.Classifier type, ExpressionNode expressionnode) throws javax.jmi.reflect.JmiException {
   return refAddLink(type, expressionnode);
}

/**
 * Goes through refRemoveLink with the same checks; the result comes from the container.
 */
public boolean remove(org.omg.cwm.objectmodel.core.Classifier type, ExpressionNode expressionnode) throws javax.jmi.reflect.JmiException {
   return refRemoveLink(type, expressionnode);
}

/**
 * Returns a string representation of this object.
 */
public java.lang.String toString() {
   // Joins qualified name, MOF id and the Object-level string; a null name or id prints as "null".
   return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";
}

public javax.jmi.reflect.RefObject refMetaObject() {
   // Looks the metamodel object up by its fixed qualified name on every call; setAssociationEnds
   // casts the result to javax.jmi.model.Association.
   return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier", false);
}

public javax.jmi.reflect.RefPackage refImmediatePackage() {
   // A cached package whose qualified name is the root marker is reported as null, though the
   // cached reference is kept.
   if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
         return null;
   } else {
      // With no cached package, resolves one from the stored qualified name through the
      // repository's top-level M1 package and caches it. A null name or the root marker leaves it
      // null.
      if (___qualifiedNameImmediatePackage != null) {
         if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
   }   
   return ___immediatePackage;
}

public javax.jmi.reflect.RefPackage refOutermostPackage() {
   javax.jmi.reflect.RefPackage rp = refImmediatePackage();
   if (rp == null)
      return (javax.jmi.reflect.RefPackage)this;
   if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
      return (javax.jmi.reflect.RefPackage)this;
   // Walks up by asking the immediate package for its own outermost package; if that returns null,
   // the immediate package itself is the answer.
   if (rp != null) {
      if (!rp.equals(this)) {
         javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null)
            rp = rp_;
      }
   }
   return rp;
}

public String refMofId() {
   return ___mofId;
}

public java.util.Collection refVerifyConstraints(boolean deepVerify) {
   // Creates a new Verifyer on each call and passes deepVerify through unchanged.
   com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
   return v.refVerifyConstraints(this, deepVerify);
}

public com.sap.ip.mmr.IRepository get___Repository() {
   return ___repository;
}
public void set___Repository(com.sap.ip.mmr.IRepository repository) {
   ___repository   = repository;
}

/**
 * Equality is by MOF id only. Another RefBaseObject matches when its refMofId is equal, and a
 * plain String matches when it equals the MOF id, so equals("id1") is true for an object whose MOF
 * id is "id1". Any other type leaves otherMofId null and yields false.
 */
public boolean equals(Object other) {
   String otherMofId  = null;
   if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId  = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
   } else {
      if (other instanceof String) {
         otherMofId  = (String)other;
      }
   }
   return ___mofId.equals(otherMofId);
}

/**
 * Hashes the MOF id so that objects equal by MOF id share a hash code.
 */
public int hashCode() {
   return ___mofId.hashCode();
}

public boolean is___Changed() {
   return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}
public boolean is___New() {
   return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
}
public com.sap.ip.mmr.StateEnum get___State() {
   return ___state;
}
public void set___State(com.sap.ip.mmr.StateEnum state) {
   // Stores whatever StateEnum.changeState derives from the current and the requested state, which
   // need not be the requested one.
   ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
}
public String get___GeneratorVersion() {
   return ___generatorVersion;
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
 * Copies identity, names, package and audit fields from the other object and clears the composite.
 * State, instantiator and association container keep their current values.
 */
public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
   ___mofId    = o.get___MofId();
   ___repository  = o.get___Repository();
   ___qualifiedName  = o.get___QualifiedName();
   ___qualifiedNameImmediatePackage  = o.get___QualifiedNameImmediatePackage();
   ___immediatePackage  = o.get___ImmediatePackage();
   ___composite  = null;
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
   ___mofId    = mofId;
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

/**
 * Stores the root marker package as null, so a later refImmediatePackage falls back to resolving
 * from the qualified package name.
 */
public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
   if (immediatePackage != null) {
      if (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage = null;
      } else {
         ___immediatePackage = immediatePackage;
      }
   } else
      ___immediatePackage = immediatePackage;
}

/**
 * Follows the instantiator chain upward and inserts each parent at the front, so the list runs
 * from the farthest instantiator to the direct one. If B instantiated this object and C
 * instantiated B, the result is [C, B]. An object without an instantiator gives an empty list.
 */
public java.util.List get___ListOfInstantiators() {
   java.util.List list = new java.util.ArrayList(1);
   com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
   while (parent != null) {
      if (list.size() == 0)
         list.add(parent);
      else
         list.add(0, parent);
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



/**
 * Stores the container, sets the association id to the current qualified name and registers end
 * info under it. The first end gets bounds 0 and 1, and the second gets 0 and -1 with its last
 * flag set true. A qualified name set later does not update the id.
 */
public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
   this.___associationImpl = associationImpl;
   setAssociationId(___qualifiedName);
   ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), false, false);
}

/**
 * queryObject may be of either end type. queryEnd must equal one of the cached end descriptors,
 * and the query is then routed by that end's name.
 */
public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
   if (!(queryObject instanceof org.omg.cwm.objectmodel.core.Classifier)
       && !(queryObject instanceof ExpressionNode)) {
      throw new javax.jmi.reflect.TypeMismatchException(classifierClass==null ? (classifierClass=classForName("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass, queryObject, queryObject.refMetaObject());
   }
   if (!(___aeFirst.equals(queryEnd))
       && !(___aeSecond.equals(queryEnd))) {
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
   }
   return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
}

/**
 * Accepts only a Classifier and returns the container's first-end results for it.
 */
public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
   if (!(queryObject instanceof org.omg.cwm.objectmodel.core.Classifier)) {
      throw new javax.jmi.reflect.TypeMismatchException(classifierClass==null ? (classifierClass=classForName("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass, queryObject, queryObject.refMetaObject());
   }
   setAssociationEnds();
   return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
}

/**
 * Accepts only an ExpressionNode and returns the container's second-end results for it.
 */
public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
   if (!(queryObject instanceof ExpressionNode)) {
      throw new javax.jmi.reflect.TypeMismatchException(expressionNodeClass==null ? (expressionNodeClass=classForName("org.omg.cwm.foundation.expressions.ExpressionNode")) : expressionNodeClass, queryObject, queryObject.refMetaObject());
   }
   setAssociationEnds();
   return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
}

/**
 * A null end skips its type check and goes to the container as is. A non-null end of the wrong
 * type throws TypeMismatchException carrying the expected class.
 */
public boolean refLinkExists(javax.jmi.reflect.RefObject refFirstEnd, javax.jmi.reflect.RefObject refSecondEnd) {
   if (refFirstEnd != null && !(refFirstEnd instanceof org.omg.cwm.objectmodel.core.Classifier)) {
      throw new javax.jmi.reflect.TypeMismatchException(classifierClass==null ? (classifierClass=classForName("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass, refFirstEnd, refFirstEnd.refMetaObject());
   }
   if (refSecondEnd != null && !(refSecondEnd instanceof ExpressionNode)) {
      throw new javax.jmi.reflect.TypeMismatchException(expressionNodeClass==null ? (expressionNodeClass=classForName("org.omg.cwm.foundation.expressions.ExpressionNode")) : expressionNodeClass, refSecondEnd, refSecondEnd.refMetaObject());
   }
   setAssociationEnds();
   return ___associationImpl.refLinkExists(getAssociationId(), refFirstEnd, refSecondEnd);
}

/**
 * Uses the same checks as refLinkExists; the container decides whether the link is added and what
 * the boolean reports.
 */
public boolean refAddLink(javax.jmi.reflect.RefObject newFirstEnd, javax.jmi.reflect.RefObject newSecondEnd) {
   if (newFirstEnd != null && !(newFirstEnd instanceof org.omg.cwm.objectmodel.core.Classifier)) {
      throw new javax.jmi.reflect.TypeMismatchException(classifierClass==null ? (classifierClass=classForName("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass, newFirstEnd, newFirstEnd.refMetaObject());
   }
   if (newSecondEnd != null && !(newSecondEnd instanceof ExpressionNode)) {
      throw new javax.jmi.reflect.TypeMismatchException(expressionNodeClass==null ? (expressionNodeClass=classForName("org.omg.cwm.foundation.expressions.ExpressionNode")) : expressionNodeClass, newSecondEnd, newSecondEnd.refMetaObject());
   }
   setAssociationEnds();
   return ___associationImpl.refAddLink(getAssociationId(), newFirstEnd, newSecondEnd);
}

/**
 * Uses the same checks again; the container decides whether the link is removed.
 */
public boolean refRemoveLink(javax.jmi.reflect.RefObject oldFirstEnd, javax.jmi.reflect.RefObject oldSecondEnd) {
   if (oldFirstEnd != null && !(oldFirstEnd instanceof org.omg.cwm.objectmodel.core.Classifier)) {
      throw new javax.jmi.reflect.TypeMismatchException(classifierClass==null ? (classifierClass=classForName("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass, oldFirstEnd, oldFirstEnd.refMetaObject());
   }
   if (oldSecondEnd != null && !(oldSecondEnd instanceof ExpressionNode)) {
      throw new javax.jmi.reflect.TypeMismatchException(expressionNodeClass==null ? (expressionNodeClass=classForName("org.omg.cwm.foundation.expressions.ExpressionNode")) : expressionNodeClass, oldSecondEnd, oldSecondEnd.refMetaObject());
   }
   setAssociationEnds();
   return ___associationImpl.refRemoveLink(getAssociationId(), oldFirstEnd, oldSecondEnd);
}

/**
 * Fills the first and second end from the metamodel's contents in iteration order. The first
 * AssociationEnd found becomes the first end and the next becomes the second, and the loop stops
 * once both are set. When both are already cached, nothing is looked up.
 */
private void setAssociationEnds() {
   if (___aeFirst != null
       && ___aeSecond != null) {
   }
   else {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext()
             && (___aeFirst == null
                 || ___aeSecond == null)) {
   Object o = iter.next();
         if (o instanceof javax.jmi.model.AssociationEnd) {
            if (___aeFirst == null)
               ___aeFirst  = (javax.jmi.model.AssociationEnd)o;
            else {
               if (___aeSecond == null)
                  ___aeSecond = (javax.jmi.model.AssociationEnd)o;
            }
         }
      }
   }
}

public java.lang.String getAssociationId() {
   return ___associationId;
}

public void setAssociationId(java.lang.String associationId) {
   this.___associationId = associationId;
}

protected int getMofLayer() {
   return 1;
}

/**
 * Returns the container's links stored under this association id.
 */
public java.util.Collection refAllLinks() {
   setAssociationEnds();
   return ___associationImpl.refAllLinks(getAssociationId());
}

/**
 * Matches endName against the first end's name before the second's, so with ends "a" and "b", "a"
 * goes to queryFirstEnd. Any other name throws InvalidNameException, and the type check then runs
 * inside the chosen query method.
 */
public java.util.Collection refQuery(final java.lang.String endName, final javax.jmi.reflect.RefObject queryObject) {
	setAssociationEnds();
	java.util.Collection c = null;
	if (___aeFirst.getName().compareTo(endName) == 0){
		c = queryFirstEnd(queryObject);
	} else {
		if (___aeSecond.getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		} else {
			throw new javax.jmi.reflect.InvalidNameException(endName);
		}
	}
	return c;
}

/**
 * Looks up by MOF id string, so no type check is made on the referenced object.
 */
public java.util.List queryFirstEnd(final java.lang.String mofId) {
   setAssociationEnds();
   return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
}

public java.util.List querySecondEnd(final java.lang.String mofId) {
   setAssociationEnds();
   return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
}

public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
   return ___associationImpl;
}


/**
 * Computed once at class load; the RefBaseObject class is loaded through classForName and cached
 * in refBaseObjectClass.
 */
protected static final com.sap.tc.logging.Location ___location =
              com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(ExpressionNodeClassifierImpl.refBaseObjectClass==null ? (ExpressionNodeClassifierImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")) : ExpressionNodeClassifierImpl.refBaseObjectClass);

/**
 * The sole basis of equals, hashCode and refMofId.
 */
protected java.lang.String ___mofId; 	
/**
 * Starts as new and changes only through set___State.
 */
transient protected com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
protected final String ___generatorVersion = "1.1.1";
/**
 * Transient fields are not written by Java serialization, so repository, container, association id
 * and cached ends have to be set again after a round trip.
 */
transient protected com.sap.ip.mmr.IRepository ___repository;
transient protected javax.jmi.reflect.RefObject ___metaObject;
transient protected javax.jmi.reflect.RefFeatured ___composite = null;
transient protected com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
protected java.lang.String ___createdAt;
protected java.lang.String ___createdBy;
protected java.lang.String ___lastChangedAt;
protected java.lang.String ___lastChangedBy;
protected java.lang.String ___release;
protected int ___deprecated;
/**
 * Also becomes the association id when setAssociationImpl runs.
 */
protected java.lang.String ___qualifiedName;
protected java.lang.String ___qualifiedNameImmediatePackage;
transient protected javax.jmi.reflect.RefPackage ___immediatePackage = null;
transient protected com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
transient protected java.lang.String ___associationId;
/**
 * Cached by setAssociationEnds and null until the first link call or end lookup.
 */
transient protected javax.jmi.model.AssociationEnd ___aeFirst;
transient protected javax.jmi.model.AssociationEnd ___aeSecond;

static final long serialVersionUID = -385830053;


/**
 * Loads a class by its name.
 * A ClassNotFoundException is converted to a NoClassDefFoundError.
 * @param className the name of the class that will be loaded.
 */
static Class classForName(final java.lang.String className) {
   // Wraps the checked ClassNotFoundException so that the callers in field initialisers and
   // conditional expressions need no try block.
   try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
}
/**
 * Class caches filled on first use by the conditional expressions that call classForName.
 */
static Class refBaseObjectClass;
static Class classifierClass;
static Class expressionNodeClass;
}

/*
 * Implements a repository-held model object for the Multiplicity metaclass. Its identity is its
 * MOF id: equals and hashCode use only that id, and the repository constructor draws a new id from
 * the repository. Its one feature, "range", is never kept in a field; getRange, refGetValue,
 * refSetValue and refDelete all reach it through the repository's associations container. The
 * immediate package is resolved lazily from a stored qualified name, and refClass,
 * refOutermostPackage and refDelete build on that lookup.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.foundation.AssociationsContainer;

import java.io.Serializable;

public class MultiplicityImpl  implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.objectmodel.core.Multiplicity {
	static final long serialVersionUID = 491804767L;

    /**
     * Shared logging location for all instances, taken from the RefBaseObject class rather than
     * this one.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);

    /**
     * Must be non-null before equals or hashCode is called; the no-argument constructor leaves it
     * null until set___MofId or ___copy runs.
     */
    protected java.lang.String ___mofId;

    /**
     * Transient, so a deserialized object holds null here rather than STATE_NEW, because the
     * initializer runs only on construction.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    protected final java.lang.String ___generatorVersion = "1.1.1";

    /**
     * Transient, so after deserialization it must be set with set___Repository before any
     * repository-backed call such as getRange, refMetaObject or the package lookups.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;

    protected transient javax.jmi.reflect.RefObject ___metaObject;

    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    /**
     * Audit metadata, only stored here and carried over by ___copy.
     */
    protected  java.lang.String  	___createdAt;
    protected  java.lang.String  	___createdBy;
    protected  java.lang.String  	___lastChangedAt;
    protected  java.lang.String  	___lastChangedBy;
    protected  java.lang.String  	___release;
    protected  int   				___deprecated;

    /**
     * Dotted qualified name; toString, refIsInstanceOf and refClass read it.
     */
    protected java.lang.String ___qualifiedName;

    /**
     * The value "MOF_PACKAGE_M1_ROOT" marks the root, which refImmediatePackage reports as no
     * package.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;

    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

public MultiplicityImpl(){
    super();
}

public MultiplicityImpl(com.sap.ip.mmr.IRepository repository){
     super();
     ___repository = repository;
     ___mofId = com.sap.ip.mmr.Repository.createMofId();
}

  /**
   * Asks association container 1 for every object linked to this one as the first end of the
   * RangeMultiplicity association; refSetValue appends new range values straight to the list
   * returned here.
   */
  public java.util.Collection getRange(){
    java.util.List list = 
       	___repository
       	.getAssociationsContainer(1)
       	.queryFirstEnd (
          "org.omg.cwm.objectmodel.Core.RangeMultiplicity",
          this
       	);
    return (java.util.Collection) list;
  }

  /**
   * A qualified name "Core.Multiplicity" and id "m1" give "Core.Multiplicity::m1()"; the
   * parentheses are always empty.
   */
  public  java.lang.String toString(){
    int maxValueLen = 20;
    java.lang.String str = ___qualifiedName+"::" + ___mofId +"(";
	str += ")";
    return str;
  }

public javax.jmi.reflect.RefObject refMetaObject(){
  return
    ___repository
    .selectM2ByName(
      "org.omg.cwm.objectmodel.Core.Multiplicity"
      ,false
    );
}

/**
 * Returns null for a cached root package; returns the cache if set; otherwise resolves and caches
 * from the stored package name, and returns null if that name is null or the root.
 */
public  javax.jmi.reflect.RefPackage refImmediatePackage(){
	if (___immediatePackage != null){
		if ("MOF_PACKAGE_M1_ROOT".equals(
			((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage)
			.get___QualifiedName())
		)
			return null;
		}
		else{
		    // The lookup goes through the top-level M1 package, and the result is cached so later
		    // calls skip it.
		    if (
  			___qualifiedNameImmediatePackage != null &&
			___qualifiedNameImmediatePackage
		      .compareTo("MOF_PACKAGE_M1_ROOT") != 0
			)
		        ___immediatePackage =
				(javax.jmi.reflect.RefPackage)
		        ___repository
			.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
	return ___immediatePackage;
    }

/**
 * Walks up through parent packages; with no parent, or a root parent, the M1 top-level package
 * is returned.
 */
public  javax.jmi.reflect.RefPackage refOutermostPackage(){
   	javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null){
        return ___repository.getTopLevelPackageM1();
    }
	else{
		if ("MOF_PACKAGE_M1_ROOT".equals(
				((com.sap.ip.mmr.m1layer.IMMRObject)rp)
				.get___QualifiedName())
			)
			return ___repository.getTopLevelPackageM1();
		else
			if (rp != null && !rp.equals(this)){
				// Delegates to the parent, which repeats the walk upward; if the parent answers
				// null, the parent itself is returned.
				javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			    if (rp_ != null)
				   return rp_;
			}
	}
	return rp;
}

  public  java.lang.String refMofId(){
    return ___mofId;
  }

public  java.util.Collection refVerifyConstraints(boolean deepVerify){
	// A new Verifyer is created on each call, so no verification state carries over between calls.
	com.sap.ip.mmr.m1layer.Verifyer v = 
         com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
	return v.refVerifyConstraints(
                    this, deepVerify
	             );
}

public  com.sap.ip.mmr.IRepository get___Repository(){
  return ___repository;
}

public void  set___Repository(com.sap.ip.mmr.IRepository repository){
  ___repository = repository;
}

/**
 * Matches any RefBaseObject with the same MOF id, or a String equal to the id. For example, an
 * instance with id "m1" equals "m1". Any other argument, including null, is compared against a
 * null id and gives false.
 */
public  boolean equals(java.lang.Object  other){
	java.lang.String otherMofId = null;
	if (other instanceof javax.jmi.reflect.RefBaseObject)
		otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
	else
		if (other instanceof String)
	  		otherMofId = (String) other;
     return (___mofId.equals(otherMofId));
}

public  int hashCode() {
	  return ___mofId.hashCode();
}

  public  boolean is___Changed(){
    return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

public boolean is___New(){
  return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
}

public com.sap.ip.mmr.StateEnum get___State(){
  return ___state;
}

public void set___State(com.sap.ip.mmr.StateEnum state){
  // The requested state is merged with the current one by StateEnum.changeState, so the stored
  // value may differ from the argument.
  ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
}

  public  java.lang.String get___GeneratorVersion(){
    return ___generatorVersion;
  }

  public  void  set___CreatedAt(java.lang.String  createdAt){
       ___createdAt = createdAt;
}

  public  java.lang.String  get___CreatedAt(){
        return  ___createdAt;
}

  public  void  set___CreatedBy(java.lang.String  createdBy){
       ___createdBy = createdBy;
}

  public  java.lang.String  get___CreatedBy(){
        return  ___createdBy;
}

  public  void  set___LastChangedAt(java.lang.String  lastChangedAt){
       ___lastChangedAt = lastChangedAt;
}

  public  java.lang.String  get___LastChangedAt(){
        return  ___lastChangedAt;
}

  public  void  set___LastChangedBy(java.lang.String  lastChangedBy){
       ___lastChangedBy = lastChangedBy;
}

  public  java.lang.String  get___LastChangedBy(){
        return  ___lastChangedBy;
}

  public  void  set___Release(java.lang.String  release){
       ___release = release;
}

  public  java.lang.String  get___Release(){
        return  ___release;
}

  public  void  set___Deprecated(int  deprecated){
       ___deprecated = deprecated;
}

  public  int  get___Deprecated(){
        return  ___deprecated;
}

public void  set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature){
  ___composite = feature;
}

/**
 * Takes identity, repository, names, cached package and audit data from o; the state, instantiator
 * and meta object keep their current values.
 */
public  void ___copy (com.sap.ip.mmr.m1layer.IMMRObject o){

	___mofId       = o.get___MofId();
	___repository  = o.get___Repository();

    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	___immediatePackage = o.get___ImmediatePackage();

	// The copy starts with no container, even if o had one.
	___composite   = null;
	___createdAt   = o.get___CreatedAt();
	___createdBy   = o.get___CreatedBy();
	___lastChangedAt  = o.get___LastChangedAt();
	___lastChangedBy  = o.get___LastChangedBy();
	___release        = o.get___Release();
	___deprecated     = o.get___Deprecated();
	if (! (o instanceof org.omg.cwm.objectmodel.core.Multiplicity))
	   return;

}

  public  java.lang.String get___MofId(){
    return ___mofId;
  }

  public  void set___MofId(java.lang.String  mofId){
       ___mofId = mofId;
  }

  public  java.lang.String  get___QualifiedName(){
    return  ___qualifiedName;
  }

  public  java.lang.String  get___QualifiedNameImmediatePackage(){
    return  ___qualifiedNameImmediatePackage;
  }

  public  javax.jmi.reflect.RefPackage  get___ImmediatePackage(){
    return  ___immediatePackage;
  }

  public  void  set___QualifiedName(java.lang.String  qualifiedName	){
    ___qualifiedName = qualifiedName;
  }

  public  void  set___QualifiedNameImmediatePackage(java.lang.String  qualifiedNameImmediatePackage	){
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * A root package is stored as null, so refImmediatePackage later resolves from the stored
   * package name instead.
   */
  public  void  set___ImmediatePackage(javax.jmi.reflect.RefPackage  immediatePackage){
	if (immediatePackage != null){
		if (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage)
		    .get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		    ___immediatePackage = null;
		else
		    ___immediatePackage = immediatePackage;
        }
    else
        ___immediatePackage = immediatePackage;
  }

  /**
   * Builds the instantiator chain with the outermost ancestor first. If this was made by A and A
   * by B, the result is [B, A]. The chain must end in null or the loop never stops.
   */
  public java.util.List get___ListOfInstantiators(){
	java.util.List list = new java.util.ArrayList(1);
	com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
	while (parent != null){
	   if (list.size() == 0)
	       list.add(parent);
	   else
	       list.add(0, parent);
	   parent = parent.get___Instantiator();
	}
	return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
	return ___instantiator;
  }

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject  instantiator){
	___instantiator = instantiator;
  }





public  boolean throwsConstraintViolations(){
	return true;
}



/**
 * Only ModelElement features act, by their name; any other or a null feature is ignored without an
 * exception.
 */
public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value){
    if (feature != null)
       if (feature instanceof javax.jmi.model.ModelElement)
               refSetValue( ((javax.jmi.model.ModelElement) feature).getName(), value);
}

/**
 * Only the name "range" is accepted; a null name raises InvalidNameException and any other name
 * raises InvalidCallException.
 */
public void refSetValue(java.lang.String featureName, java.lang.Object value){
	if (featureName == null)
	  throw new javax.jmi.reflect.InvalidNameException(featureName);
	if (featureName.compareTo("range") == 0){
                addToLinks(getRange(), value);
	}
	else
	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
}

/**
 * A Collection value adds each of its elements; any other value, null included, is added as a
 * single element.
 */
private static void addToLinks(java.util.Collection links, Object value) {
	if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
	else links.add(value);
}

/**
 * A feature that is not a ModelElement yields null instead of an exception.
 */
public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature){
	if (feature instanceof javax.jmi.model.ModelElement)
    		return refGetValue( ((javax.jmi.model.ModelElement) feature).getName() );
	else
		return null;
}

public java.lang.Object refGetValue(java.lang.String featureName){
	if (featureName == null)
	  throw new javax.jmi.reflect.InvalidNameException(featureName);
	if (featureName.compareTo("range") == 0)
  		return getRange();
	else
      		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
}

/**
 * Returns null for every requested operation without invoking anything.
 */
public java.lang.Object refInvokeOperation(
	javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
	throws javax.jmi.reflect.RefException{
		return null;
}

public java.lang.Object refInvokeOperation(
	java.lang.String requestedOperation, java.util.List args)
	throws javax.jmi.reflect.RefException{
		return null;
}


  /**
   * First compares the own qualified name with the encoded name of objType. With considerSubtypes
   * and no match, it then scans the supertypes of the own metaclass for one whose qualified name
   * equals that of objType. objType must be a MofClass or the cast fails.
   */
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes){
	boolean flag = false;
	javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
	flag = ___qualifiedName
		.compareTo(
		  com.sap.ip.mmr.foundation.Utilities.getUtilities()
		  .encodeQualifiedName(mc.getQualifiedName())
	        ) ==
                0;
	if (!flag && considerSubtypes){
	   javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
	   java.util.Iterator i = mo.allSupertypes().iterator();
	   while (i.hasNext() && !flag){
		javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
		flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
	   }
	}
	return flag;
  }

public  javax.jmi.reflect.RefClass refClass(){
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    // The simple class name follows the last dot, so "a.Core.Multiplicity" gives "Multiplicity".
    // With no dot, lastIndexOf gives -1 and the whole name is used.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    // Requires a resolvable immediate package; refImmediatePackage returns null for the root or an
    // unset name.
    return p.refClass(name);
}

public javax.jmi.reflect.RefFeatured refImmediateComposite(){
	return ___composite;
}

public javax.jmi.reflect.RefFeatured refOutermostComposite(){
	return this;
}

public AssociationsContainer get___AssociationsContainer(){
    return null;
}

/**
 * Gathers the non-null range objects into a separate list before deleting anything, so deletions
 * and link removal never run while the range collection itself is being iterated.
 */
public void refDelete(){
    ___composite = null;
	java.util.List list = new java.util.LinkedList();
	java.util.Collection c = null;
	java.util.Iterator i = null;
	javax.jmi.reflect.RefObject ro = null;

	c = (java.util.Collection)refGetValue("range");
	i = c.iterator();
	while (i.hasNext()){
		ro = (javax.jmi.reflect.RefObject)i.next();
		if (ro != null)
			list.add(ro);
	}

        // Added last so its own links are removed after every range object has been deleted.
        list.add(this);
	i = list.iterator();
	while (i.hasNext()){
		ro = (javax.jmi.reflect.RefObject)i.next();
		if (ro != null){
		    // Skips this object to avoid calling refDelete on itself again; its links are still
		    // removed on the next line.
		    if (!ro.equals(this))
			ro.refDelete();
		    ___repository.removeAllLinksM1(ro);
		}
        }
	// Finally drops this instance from its class proxy, which needs the package lookup in refClass
	// to succeed.
	javax.jmi.reflect.RefClass rcl = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
}

}

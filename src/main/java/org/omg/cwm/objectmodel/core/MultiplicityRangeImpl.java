/*
 * Implements a CWM multiplicity range as a repository object that holds two integer bounds, lower
 * and upper, plus repository bookkeeping: a MOF id, a change state, cached package names and
 * tagged-value strings. The typed accessors and the reflective refGetValue/refSetValue read and
 * write the same two fields, and both setter paths mark the object changed. The link to its owning
 * Multiplicity is not stored here; it is read and written through the repository's associations
 * container under the association name "Core.RangeMultiplicity". Identity, equals and hashCode all
 * rest on the MOF id, so the repository and MOF id must be set before most methods are used.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class MultiplicityRangeImpl implements java.io.Serializable,IMMRObject,MultiplicityRange {

  //uid for serialization
  static final long serialVersionUID = 1819951646;

  // cached RefBaseObject class used for the logging location
  static Class refBaseObjectClass;

  //Logging location
  protected static final Location ___location =
    Utilities.getUtilities().getLocation(
      refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
  
  // MMR state (see {@link com.sap.ip.mmr.StateEnum})
  protected String ___mofId;
  /**
   * Transient, so an instance restored by Java deserialization has a null state rather than
   * STATE_NEW, because field initialisers do not run on that path.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so it must be supplied again through set___Repository after deserialization before
   * getMultiplicity, setMultiplicity, refMetaObject, refOutermostPackage or refDelete are called.
   */
  protected transient IRepository ___repository;

  // M2 Class (for all instances of this class the same)
  protected transient RefObject ___metaObject;

  // Composite (One instance per instance)
  protected transient RefFeatured ___composite = null;

  // IMMRObject this object is instantiated from (null if none).
  protected transient IMMRObject ___instantiator;

  // attributes to store tagged values
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  // used to cache package information
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Lazily resolved by refImmediatePackage from ___qualifiedNameImmediatePackage; the M1 root
   * package is never kept here.
   */
  protected transient RefPackage ___immediatePackage = null;

  //_Attributes
  private int __lower = 0;
  private int __upper = 0;

  //_Constructor(s)
  public MultiplicityRangeImpl() {

  }

  /**
   * Unlike the no-argument constructor, this one assigns a fresh MOF id; without one, equals and
   * hashCode throw NullPointerException until set___MofId or ___copy supplies it.
   */
  public MultiplicityRangeImpl( IRepository repository ) {

    ___repository = repository;
    ___mofId = Repository.createMofId();    
					  
  }

  // Attribute lower
  public int getLower() {
	return __lower;
  }			     		    			     		    			       
  public void setLower(int newValue) {
	__lower = newValue;
    // Goes through StateEnum.changeState rather than assigning, so the resulting state depends on
    // the current one.
    set___State(StateEnum.STATE_CHANGED);
  }	

  // Attribute upper
  public int getUpper() {
	return __upper;
  }			     		    			     		    			       
  public void setUpper(int newValue) {
	__upper = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }	


   // Association end multiplicity
  public Multiplicity getMultiplicity() {

    // Asks container 1 for the objects linked to this one as second end; only the first is
    // returned, and a null or empty result gives null.
    List al =
      ___repository
      .getAssociationsContainer(1)
      .querySecondEnd("org.omg.cwm.objectmodel.Core.RangeMultiplicity",this);

    Object o = null;
    if (al != null && (al.size() > 0))
        o = al.iterator().next();
    return (Multiplicity) o;
  }			     		    			     		    			       
  public void setMultiplicity(Multiplicity newValue) {

   ___repository
    .getAssociationsContainer(1)
    .refAddLink("org.omg.cwm.objectmodel.Core.RangeMultiplicity",newValue,this);

  }	


  /**
   * Stores the bounds directly, without setLower/setUpper, so a newly built range stays in
   * STATE_NEW.
   */
  public MultiplicityRangeImpl(IRepository repository,int lower,int upper) {

    ___repository = repository;
    ___mofId = Repository.createMofId();
    __lower = lower;
    __upper = upper;

  }

  public java.lang.String toString() {
    final int maxValueLen = 20;
    
    // Produces for example "a.b::id(lower='0',upper='5',)" with a comma before the closing
    // bracket; an unset qualified name prints as "null".
    String str = ___qualifiedName + "::" + ___mofId + "(";

    /* construct string for attribute lower */
         {
       String atrV = null;
       // refGetValue boxes the int, so this is never null; an int prints at most 11 characters
       // ("-2147483648"), so the 20-character cut never applies.
       Object atrVObject = refGetValue("lower");
       if(atrVObject == null)
		{
          atrV = null;
		}
        else
		   atrV = atrVObject.toString();

	  if(atrV != null && atrV.length() > maxValueLen)
          atrV = atrV.substring(0,maxValueLen) + "...";

      str = str + "lower" + "=" + "'"+ atrV + "'" ;

   	 }
       
     str = str + ',';

    /* construct string for attribute upper */
         {
       String atrV = null;
       Object atrVObject = refGetValue("upper");
       if(atrVObject == null)
		{
          atrV = null;
		}
        else
		   atrV = atrVObject.toString();

	  if(atrV != null && atrV.length() > maxValueLen)
          atrV = atrV.substring(0,maxValueLen) + "...";

      str = str + "upper" + "=" + "'"+ atrV + "'" ;

   	 }
       
     str = str + ',';


    str = str + ")";
    return str;
  }

  //_Getter for denormalized metaobject attribute
  public RefObject refMetaObject()  {
    // Looks the M2 class up by name on each call; the ___metaObject field is not used.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.MultiplicityRange",false);
  }
 
  //_Getter for denormalized refImmediatePackage attribute 
  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root yields null; otherwise a missing cache is resolved from
    // the top-level M1 package by name, unless the stored name is empty of a value or names the
    // root.
    if (___immediatePackage!=null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    }
    else 
      if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) 
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage); 
    return ___immediatePackage;
    }
 
  //_Implementation of 'refOutermostPackage'
  public RefPackage refOutermostPackage() {
    // With no package above it, or with the M1 root above it, the object belongs to the M1
    // top-level package, which is then the outermost package.
    RefPackage rp,rp_;

    // Climbs through each package's own refOutermostPackage; a null or root immediate package
    // means the M1 top-level package is outermost.
    rp = this.refImmediatePackage();
    if (rp == null)
      return ___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
        
    // The equals test relies on the package's equals; a null answer from the parent keeps the
    // immediate package.
    if (rp!=null && !rp.equals(this)) {
      rp_ = rp.refOutermostPackage();
      if (rp_!=null) rp = rp_;
      }
    return rp;
    }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    //_Retrieve verifyer factory
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }
 
  //_Getter/setter for MMR state
  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  //_MMR Helpers 
  public boolean equals( final Object other ) {
    // Accepts either a repository object or a bare MOF id string; any other type leaves otherMofId
    // null, and String.equals(null) is false.
    String otherMofId = null;
    if( other instanceof RefBaseObject )
      otherMofId = ((RefBaseObject)other).refMofId();
    else if( other instanceof String )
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


  public StateEnum get___State() {
    return ___state;
  }

  public void set___State( final StateEnum state ) {
    // State transitions are decided by StateEnum.changeState from the old and requested states.
    ___state = StateEnum.changeState( ___state, state );
  }


  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  //_MMR tagged value based attributes

  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }
  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }
  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }
  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }
  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(java.lang.String release) {
    this.___release = release;
  }
  public java.lang.String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }
  public int get___Deprecated() {
    return ___deprecated;
  }

  //	used to set/get direct composite (only needed for internal use)	 
  public void set___ImmediateComposite(RefFeatured feat) {
    ___composite = feat;
  }

 
  /**
   * Takes over identity and cached data from another object but drops the composite and copies
   * neither state nor instantiator.
   */
  public void ___copy(IMMRObject o) {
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

     // request attribute values from original
   if (o instanceof MultiplicityRange) {
       this.__lower = ((MultiplicityRange)o).getLower();
       this.__upper = ((MultiplicityRange)o).getUpper();
   }
}

  public java.lang.String get___MofId() {
    return ___mofId;
  }
  
  public void set___MofId(java.lang.String id) {
    ___mofId = id;
  }

  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  //_Setter for cached package information
  public void set___QualifiedName( final java.lang.String qualifiedName ) {
    this.___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage( final java.lang.String qualifiedNameImmediatePackage ) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage( final RefPackage immediatePackage ) {
    // The M1 root is stored as null, matching how refImmediatePackage treats it.
    if (immediatePackage != null && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
    this.___immediatePackage = immediatePackage;
  }

  public List get___ListOfInstantiators() {
    // Each further ancestor is inserted at index 0, so for an object instantiated from B, itself
    // instantiated from C, the result is [C, B].
    ArrayList list = new ArrayList(1);

    IMMRObject parent = get___Instantiator();

    while (parent != null) {
      /* in a list the most concrete class comes first meaning at index 0 */
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0,parent);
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
    return true;
  }


  public void refSetValue(javax.jmi.reflect.RefObject feat, java.lang.Object value) {
    if (feat != null && feat instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement) feat).getName(), value);
    }
  }

  /**
   * The value must be an Integer for "lower" and "upper": another type throws ClassCastException
   * and null throws NullPointerException on unboxing. Names other than the three handled throw
   * InvalidCallException.
   */
  public void refSetValue(java.lang.String a_param, java.lang.Object a_value) {

    if (a_param == null)
      throw new javax.jmi.reflect.InvalidNameException(a_param);
    else

    if (a_param.compareTo("lower") == 0) {
      __lower = ((Integer) a_value).intValue();
      set___State(StateEnum.STATE_CHANGED);
    } else
    if (a_param.compareTo("upper") == 0) {
      __upper = ((Integer) a_value).intValue();
      set___State(StateEnum.STATE_CHANGED);
    } else
  
        if (a_param.compareTo("multiplicity") == 0)
           setMultiplicity((Multiplicity) a_value);
        else

      throw new javax.jmi.reflect.InvalidCallException(a_param, null, "refSetValue()");

  }

  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feat) {
    if (feat instanceof javax.jmi.model.ModelElement)
      return refGetValue(((javax.jmi.model.ModelElement) feat).getName());
    else
      return null;
  }

  /**
   * Returns a new Integer for each bound and the linked Multiplicity for "multiplicity"; a null
   * name throws InvalidNameException and an unknown name InvalidCallException.
   */
  public java.lang.Object refGetValue(java.lang.String a_param) {

    if (a_param == null)
      throw new javax.jmi.reflect.InvalidNameException(a_param);
    else

    if (a_param.compareTo("lower") == 0)
         return new Integer(__lower);
       else
    if (a_param.compareTo("upper") == 0)
         return new Integer(__upper);
       else
  
        if (a_param.compareTo("multiplicity") == 0)
          return getMultiplicity();
        else

      throw new javax.jmi.reflect.InvalidCallException(a_param, null, "refGetValue");
  }

  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject action, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(java.lang.String action, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
   
  /**
   * First compares this object's stored qualified name with the encoded name of objType; when
   * subtypes count, it then compares unencoded names against every supertype of the M2 class.
   * objType must be a MofClass and ___qualifiedName must be set.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean b = false;
          MofClass mc =(MofClass) objType;
          b = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0) ? true : false;
          if(!b && considerSubtypes) {
			 MofClass mo = (MofClass)refMetaObject();
			 Iterator i = mo.allSupertypes().iterator();
			 MofClass mcs =null;
			 while(i.hasNext() && !b) {
			   mcs = (MofClass)i.next();
			   b = (mc.getQualifiedName().equals(mcs.getQualifiedName())) ? true:false;
			 }
		}
    return b;
  }

  public javax.jmi.reflect.RefClass refClass() {
	RefPackage p = refImmediatePackage();
	// Takes the text after the last dot, so "x.Core.MultiplicityRange" gives "MultiplicityRange";
	// with no dot, n is -1 and the whole name is used. A null immediate package makes this throw.
	int n = ___qualifiedName.lastIndexOf('.');
	String name = ___qualifiedName.substring(n + 1); 
    return p.refClass(name);

  }

  //_Getter for direct composite (used by constraint checking)	 
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  //_Getter for outermost composite (used by constraint checking)	 
  public RefFeatured refOutermostComposite() {
    // Returns this object itself, not the composite set through set___ImmediateComposite.
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void refDelete() {
    //_Disattach from composite (if not root composite)	 
    ___composite = null;
    // The list holds only this object, so the loop just removes this object's M1 links; the
    // recursive refDelete branch is skipped for it.
    List l = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    l.add(this);

    i = l.iterator();

    while (i.hasNext()) {
        ro = (RefObject) i.next();

        if (ro != null) {

          // delete object
          if (!ro.equals(this))
            ro.refDelete();

          // delete links

          ___repository.removeAllLinksM1(ro);

        }

      }

     //_Delete meta object
     RefClass rcl = refClass();
     ((IRefClass ) rcl).deleteInstance(this);

 }

    /**
     * Loads a class by name using Class.forName
     */
    static Class classForName(String className) {
        // Converts the checked ClassNotFoundException into an unchecked error so it can be used in
        // a static field initialiser.
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}

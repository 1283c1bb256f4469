package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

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

/**
 *
 * This association is navigable in both directions.
 * 
 */

public class SupervisedMiningModelReferencesTargetAttributeImpl implements IMMRObject, IMMRAssociation, SupervisedMiningModelReferencesTargetAttribute {

/**
 *
 * This association is navigable in both directions.
 * @exception javax.jmi.reflect.JmiException
 */
  public boolean exists(ApplicationAttribute Target, SupervisedMiningModel SupervisedMiningModel) throws JmiException {
    //--start of exists execution--
    // <editor-fold defaultstate="none" desc="--- Code ---">
     return this.refLinkExists(Target, SupervisedMiningModel);
    // </editor-fold>
    //--end of exists execution--

  }


/**
 *
 * This association is navigable in both directions.
 * @exception javax.jmi.reflect.JmiException
 */
  public ApplicationAttribute getTarget(SupervisedMiningModel SupervisedMiningModel) throws JmiException {
    //--start of getTarget execution--
    // <editor-fold defaultstate="none" desc="--- Code ---">
        Collection col = ___associationImpl.querySecondEnd(___associationId, SupervisedMiningModel);
        // Returns null when the container has no link for this model; only the first element is
        // taken, which fits the first end's multiplicity of exactly one set in setAssociationImpl.
        ApplicationAttribute o = null;
        if(col != null && col.size() > 0)
        {
           Iterator iter = col.iterator();
           o = (ApplicationAttribute)iter.next();
        }
        return o;
    // </editor-fold>
    //--end of getTarget execution--

  }


/**
 *
 * This association is navigable in both directions.
 * @exception javax.jmi.reflect.JmiException
 */
  public Collection getSupervisedMiningModel(ApplicationAttribute Target) throws JmiException {
    //--start of getSupervisedMiningModel execution--
    // <editor-fold defaultstate="none" desc="--- Code ---">
        return ___associationImpl.queryFirstEnd(___associationId, Target);
    // </editor-fold>
    //--end of getSupervisedMiningModel execution--

  }


/**
 *
 * This association is navigable in both directions.
 * @exception javax.jmi.reflect.JmiException
 */
  public boolean add(ApplicationAttribute Target, SupervisedMiningModel SupervisedMiningModel) throws JmiException {
    //--start of add execution--
    // <editor-fold defaultstate="none" desc="--- Code ---">
     return this.refAddLink(Target, SupervisedMiningModel);
    // </editor-fold>
    //--end of add execution--

  }


/**
 *
 * This association is navigable in both directions.
 * @exception javax.jmi.reflect.JmiException
 */
  public boolean remove(ApplicationAttribute Target, SupervisedMiningModel SupervisedMiningModel) throws JmiException {
    //--start of remove execution--
    // <editor-fold defaultstate="none" desc="--- Code ---">
     return this.refRemoveLink(Target, SupervisedMiningModel);
    // </editor-fold>
    //--end of remove execution--

  }



//--start of constructors--
// <editor-fold defaultstate="none" desc="--- Constructors ---">
public SupervisedMiningModelReferencesTargetAttributeImpl(){}

/**
 * The repository is kept and a new MOF id is drawn for every instance made here; the no-argument
 * constructor leaves both null, so equals and hashCode fail until set___MofId or ___copy supplies
 * an id.
 */
public SupervisedMiningModelReferencesTargetAttributeImpl(com.sap.ip.mmr.IRepository repository)
{
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
}
// </editor-fold>
//--end of constructors--


//--start of toString() method--
// <editor-fold defaultstate="none" desc="--- Method: toString() ---">
/* (non Javadoc)
 * @see java.lang.Object#toString()
 */
public String toString()
{
    // The output is the qualified name, then "::", then the MOF id, then Object's own text in
    // parentheses; a null name or id prints as "null".
    return new StringBuffer()
            .append(___qualifiedName)
            .append("::")
            .append(___mofId)
            .append(" (").append(super.toString()).append(") ")
            .toString();
}
// </editor-fold>
//--end of toString() method--


//--start of refMetaObject() method--
// <editor-fold defaultstate="none" desc="--- Method: refMetaObject() ---">
/* (non Javadoc)
 * @see javax.jmi.reflect.RefObject#refMetaObject()
 */
public javax.jmi.reflect.RefObject refMetaObject()
{
    // The meta object is looked up by qualified name on every call and not cached, so this needs a
    // repository to be set first.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.SupervisedMiningModelReferencesTargetAttribute", false);
}
// </editor-fold>
//--end of refMetaObject() method--


//--start of refImmediatePackage() method--
// <editor-fold defaultstate="none" desc="--- Method: refImmediatePackage() ---">
public javax.jmi.reflect.RefPackage refImmediatePackage()
{        
    // A cached root package is reported as null, so the M1 root never appears as an immediate
    // package.
    if(___immediatePackage != null)
    {
        if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;            
    }
    else
    {
        // The package is resolved lazily from its qualified name and cached; a null name or the
        // root name leaves the result null.
        if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
}
// </editor-fold>
//--end of refImmediatePackage() method--


//--start of refOutermostPackage() method--
// <editor-fold defaultstate="none" desc="--- Method: refOutermostPackage() ---">
/* (non Javadoc)
 * @see javax.jmi.reflect.RefObject#refOutermostPackage()
 */
public javax.jmi.reflect.RefPackage refOutermostPackage()
{
    // calculate the outermost package:
    RefPackage rp = this.refImmediatePackage();
    
    // no immediate package -> return the M1 top-level package
    if(rp == null)
        return ___repository.getTopLevelPackageM1();
    
    // package is the mof root package -> return the M1 top-level package
    if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();

    // The recursion stops at a package equal to itself; a null outer result falls back to the
    // immediate package.
    if(rp != null && !rp.equals(this))
    {
        RefPackage rp_ = rp.refOutermostPackage();
        if(rp_ != null)
            rp = rp_;
    }
    return rp;
}
// </editor-fold>
//--end of refOutermostPackage() method--


//--start of refMofId() method--
// <editor-fold defaultstate="none" desc="--- Method: refMofId() ---">
/* (non Javadoc)
 * @see javax.jmi.reflect.RefObject#refMofId()
 */
public String refMofId()
{
    return ___mofId;
}
// </editor-fold>
//--end of refMofId() method--


//--start of refVerifyConstraints() method--
// <editor-fold defaultstate="none" desc="--- Method: refVerifyConstraints() ---">
/* (non Javadoc)
 * @see javax.jmi.reflect.RefObject#refVerifyConstraints(boolean)
 */
public java.util.Collection refVerifyConstraints(boolean deepVerify)
{
    // A new verifier is created per call, so no verification state carries over between calls.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
}
// </editor-fold>
//--end of refVerifyConstraints() method--


//--start of get___Repository() method--
// <editor-fold defaultstate="none" desc="--- Method: get___Repository() ---">
/* (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
 */
public com.sap.ip.mmr.IRepository get___Repository()
{
    return ___repository;
}
// </editor-fold>
//--end of get___Repository() method--


//--start of set___Repository() method--
// <editor-fold defaultstate="none" desc="--- Method: set___Repository() ---">
public void set___Repository(com.sap.ip.mmr.IRepository repository)
{
    ___repository = repository;
}
// </editor-fold>
//--end of set___Repository() method--


//--start of equals() method--
// <editor-fold defaultstate="none" desc="--- Method: equals() ---">
/* (non Javadoc)
 * @see java.lang.Object#equals(java.lang.Object)
 */
public boolean equals(Object other)
{
    // Equality is by MOF id alone, and a plain String holding the id also counts as equal;
    // anything else compares against null and gives false.
    String otherMofId = null;
    if(other instanceof RefBaseObject)
        otherMofId = ((RefBaseObject)other).refMofId();
    else
        if(other instanceof String)
            otherMofId = (String)other;
            
    // Throws NullPointerException while ___mofId is unset.
    return ___mofId.equals(otherMofId);
}
// </editor-fold>
//--end of equals() method--


//--start of hashCode() method--
// <editor-fold defaultstate="none" desc="--- Method: hashCode() ---">
/* (non Javadoc)
 * @see java.lang.Object#hashCode()
 */
public int hashCode()
{
    // Uses the same key as equals, so two objects with one MOF id hash alike; throws while the id
    // is null.
    return ___mofId.hashCode();            
}
// </editor-fold>
//--end of hashCode() method--



//
// this section contains methods from IMMRObject
//

//--start of IMMRObject.is___Changed() method --
// <editor-fold defaultstate="none" desc="--- Method: is___Changed() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
 */
public boolean is___Changed()
{
    return ___state == StateEnum.STATE_CHANGED;
}
// </editor-fold>
//--end of is___Changed() method --


//--start of IMMRObject.is___New() method --
// <editor-fold defaultstate="none" desc="--- Method: is___New() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
 */
public boolean is___New()
{
    return ___state == StateEnum.STATE_NEW;
}
// </editor-fold>
//--end of IMMRObject.is___New() method --


//--start of IMMRObject.get___State() method --
// <editor-fold defaultstate="none" desc="--- Method: get___State() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
 */
public com.sap.ip.mmr.StateEnum get___State()
{
    return ___state;
}
// </editor-fold>
//--end of IMMRObject.get___State() method --


//--start of IMMRObject.set___State() method --
// <editor-fold defaultstate="none" desc="--- Method: set___State() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State()
 */
public void set___State(com.sap.ip.mmr.StateEnum state)
{
    // The new state comes from StateEnum.changeState given the old state, so the requested state
    // is not simply stored.
    ___state = StateEnum.changeState(___state, state);
}
// </editor-fold>
//--end of set___State() method --


//--start of IMMRObject.get___GeneratorVersion() method --
// <editor-fold defaultstate="none" desc="--- Method: get___GeneratorVersion() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
 */
public String get___GeneratorVersion()
{
    // Must match ___generatorVersion below.
    return "1.1.1";
}
// </editor-fold>
//--end of get___GeneratorVersion() method --


//--start of IMMRObject.set___CreatedAt() method --
// <editor-fold defaultstate="none" desc="--- Method: set___CreatedAt() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt()
 */
public void set___CreatedAt(String createdAt)
{
     ___createdAt = createdAt;
}
// </editor-fold>
//--end of set___CreatedAt() method --


//--start of IMMRObject.get___CreatedAt() method --
// <editor-fold defaultstate="none" desc="--- Method: get___CreatedAt() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
 */
public String get___CreatedAt()
{
    return ___createdAt;
}
// </editor-fold>
//--end of get___CreatedAt() method --


//--start of IMMRObject.set___CreatedBy() method --
// <editor-fold defaultstate="none" desc="--- Method: set___CreatedBy() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy()
 */
public void set___CreatedBy(String createdBy)
{
    ___createdBy = createdBy;
}
// </editor-fold>
//--end of set___CreatedBy() method --


//--start of IMMRObject.get___CreatedBy() method --
// <editor-fold defaultstate="none" desc="--- Method: get___CreatedBy() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
 */
public String get___CreatedBy()
{
    return ___createdBy;
}
// </editor-fold>
//--end of get___CreatedBy() method --


//--start of IMMRObject.set___LastChangedAt() method --
// <editor-fold defaultstate="none" desc="--- Method: set___LastChangedAt() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt()
 */
public void set___LastChangedAt(String lastChangedAt)
{
    ___lastChangedAt = lastChangedAt;
}
// </editor-fold>
//--end of set___LastChangedAt() method --


//--start of IMMRObject.get___LastChangedAt() method --
// <editor-fold defaultstate="none" desc="--- Method: get___LastChangedAt() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
 */
public String get___LastChangedAt()
{
    return ___lastChangedAt;
}
// </editor-fold>
//--end of get___LastChangedAt() method --


//--start of IMMRObject.set___LastChangedBy() method --
// <editor-fold defaultstate="none" desc="--- Method: set___LastChangedBy() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy()
 */
public void set___LastChangedBy(String lastChangedBy)
{
    ___lastChangedBy = lastChangedBy;
}
// </editor-fold>
//--end of set___LastChangedBy() method --


//--start of IMMRObject.get___LastChangedBy() method --
// <editor-fold defaultstate="none" desc="--- Method: get___LastChangedBy() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
 */
public String get___LastChangedBy()
{
    return ___lastChangedBy;
}
// </editor-fold>
//--end of get___LastChangedBy() method --


//--start of IMMRObject.set___Release() method --
// <editor-fold defaultstate="none" desc="--- Method: set___Release() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release()
 */
public void set___Release(String release)
{
    ___release = release;
}
// </editor-fold>
//--end of set___Release() method --


//--start of IMMRObject.get___Release() method --
// <editor-fold defaultstate="none" desc="--- Method: get___Release() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
 */
public String get___Release()
{
    return ___release;
}
// </editor-fold>
//--end of get___Release() method --


//--start of IMMRObject.set___Deprecated() method --
// <editor-fold defaultstate="none" desc="--- Method: set___Deprecated() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated()
 */
public void set___Deprecated(int deprecated)
{
    ___deprecated = deprecated;
}
// </editor-fold>
//--end of set___Deprecated() method --


//--start of IMMRObject.get___Deprecated() method --
// <editor-fold defaultstate="none" desc="--- Method: get___Deprecated() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
 */
public int get___Deprecated()
{
    return ___deprecated;
}
// </editor-fold>
//--end of get___Deprecated() method --


//--start of IMMRObject.set___ImmediateComposite() method --
// <editor-fold defaultstate="none" desc="--- Method: set___ImmediateComposite() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite()
 */
public void set___ImmediateComposite(RefFeatured feature)
{
    ___composite = feature;
}
// </editor-fold>
//--end of set___ImmediateComposite() method --


//--start of IMMRObject.___copy() method --
// <editor-fold defaultstate="none" desc="--- Method: ___copy() ---">
/* (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(IMMRObject)
 */
public void ___copy(IMMRObject o)
{
    // Identity, repository and package links are taken from the source; the composite is cleared
    // rather than shared, and state, instantiator and association wiring are kept as they were.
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
// </editor-fold>
//--end of ___copy() method --


//--start of IMMRObject.get___MofId() method --
// <editor-fold defaultstate="none" desc="--- Method: get___MofId() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
 */
public String get___MofId()
{    
    return ___mofId;
}
// </editor-fold>
//--end of get___MofId() method --


//--start of IMMRObject.set___MofId() method --
// <editor-fold defaultstate="none" desc="--- Method: set___MofId() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId()
 */
public void set___MofId(String mofId)
{
    ___mofId = mofId;
}
// </editor-fold>
//--end of set___MofId() method --


//--start of IMMRObject.get___QualifiedName() /set___QualifiedName() method --
// <editor-fold defaultstate="none" desc="--- Method: get/set___QualifiedName() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
 */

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



public void set___QualifiedName(String qualifiedName)
{
   ___qualifiedName = qualifiedName;
}

public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
{
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}
public void set___ImmediatePackage(RefPackage immediatePackage)
{
    // The M1 root package is stored as null, matching refImmediatePackage; a package that is not
    // an IMMRObject fails the cast.
    if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        ___immediatePackage = null;
    else
        ___immediatePackage = immediatePackage;
}

// </editor-fold>
//--end of get___QualifiedName() method --


//--start of IMMRObject.get___ListOfInstantiators() method --
// <editor-fold defaultstate="none" desc="--- Method: get___ListOfInstantiators() ---">
/** (non Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
 */
public java.util.List get___ListOfInstantiators()
{
    // Walks up the instantiator chain and inserts each parent at the front, so the list ends up
    // outermost first and the direct instantiator last; an empty list means there is none.
    ArrayList list = new ArrayList(1);
    for(IMMRObject parent = get___Instantiator() ; parent != null; parent = parent.get___Instantiator())
    {
        if(list.size() == 0)
            list.add(parent);
        else
            list.add(0, parent);
    }
    return list;
}
// </editor-fold>
//--end of get___ListOfInstantiators() method --


//--start of IMMRObject.get___Instantiator() method --
// <editor-fold defaultstate="none" desc="--- Method: get___Instantiator() ---">
public IMMRObject get___Instantiator()
{
    return ___instantiator;
}
// </editor-fold>
//--end of get___Instantiator() method --


//--start of IMMRObject.set___Instantiator() method --
// <editor-fold defaultstate="none" desc="--- Method: set___Instantiator() ---">
public void set___Instantiator(IMMRObject instantiator)
{
    ___instantiator = instantiator;
}
// </editor-fold>
//--end of set___Instantiator() method --

public boolean throwsConstraintViolations()
{
    // Always true for this association.
    return true;
}

/**
 * The two association ends are cached from the meta object by setAssociationEnds; transient, so
 * they are rebuilt after deserialization.
 */
protected transient AssociationEnd ___aeFirst;
protected transient AssociationEnd ___aeSecond;
public void setAssociationImpl(AssociationsContainer associationImpl){
    //--start of setAssociationImpl execution--
    // <editor-fold defaultstate="none" desc="--- Set up associationImpl ---">
    ___associationImpl = associationImpl;
    // The association id is the qualified name, so the qualified name must be set before the
    // container is attached.
    setAssociationId(___qualifiedName);
    // The first end gets multiplicity exactly one and the second zero to unbounded (-1); the
    // fourth argument of the second multiplicity differs from the first.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
              new MultiplicityTypeImpl(1,1,false,false),
              new MultiplicityTypeImpl(0,-1,false,true),
              false,
              false
              );

    // </editor-fold>
    //--end of setAssociationImpl execution--

}


/**
 * Checks only that the object is one of the two end types and that queryEnd is one of this
 * association's ends, then dispatches by the end's name; the error names ApplicationAttribute
 * whichever type was expected.
 */
public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject){
  //--start of refQuery execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
            if( !(queryObject instanceof ApplicationAttribute) && !(queryObject instanceof SupervisedMiningModel)){
            throw new TypeMismatchException(applicationAttributeClass == null ?(applicationAttributeClass = loadClass("org.omg.cwm.analysis.datamining.ApplicationAttribute")) : applicationAttributeClass,
                                                                               queryObject,
                                                                               queryObject.refMetaObject());
            }
            setAssociationEnds();
            // The ends are compared with equals, so the end must come from this association's meta
            // object.
            if( !___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)){
              throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
            }

            return refQuery(((AssociationEnd)queryEnd).getName(),
                            queryObject);
  // </editor-fold>
  //--end of refQuery execution--

}

/**
 * Queries by the first-end object, which must be an ApplicationAttribute; null fails the type
 * check and throws.
 */
public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject){
  //--start of queryFirstEnd execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
                      if( !(queryObject instanceof ApplicationAttribute)){
                        throw new TypeMismatchException(applicationAttributeClass == null ? (applicationAttributeClass = loadClass("org.omg.cwm.analysis.datamining.ApplicationAttribute")) : applicationAttributeClass,
                                                        queryObject,
                                                        queryObject.refMetaObject());
                      }
                      setAssociationEnds();

                      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  // </editor-fold>
  //--end of queryFirstEnd execution--

}

/**
 * Queries by the second-end object, which must be a SupervisedMiningModel.
 */
public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject){
  //--start of querySecondEnd execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
                      if( !(queryObject instanceof SupervisedMiningModel)){
                        throw new TypeMismatchException(supervisedMiningModelClass == null ? (supervisedMiningModelClass = loadClass("org.omg.cwm.analysis.datamining.SupervisedMiningModel")) : supervisedMiningModelClass,
                                                        queryObject,
                                                        queryObject.refMetaObject());
                      }
                      setAssociationEnds();

                      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  // </editor-fold>
  //--end of querySecondEnd execution--

}


/**
 * A null end passes the type check and goes to the container as is, so how null acts is up to the
 * container.
 */
public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd){
  //--start of refLinkExists execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
            if(firstEnd != null && !(firstEnd instanceof ApplicationAttribute)){
              throw new TypeMismatchException(applicationAttributeClass == null ? (applicationAttributeClass = loadClass("org.omg.cwm.analysis.datamining.ApplicationAttribute")) : applicationAttributeClass,
                                              firstEnd,
                                              firstEnd.refMetaObject());
            }

            if(secondEnd != null && !(secondEnd instanceof SupervisedMiningModel)){
              throw new TypeMismatchException(supervisedMiningModelClass == null ? (supervisedMiningModelClass = loadClass("org.omg.cwm.analysis.datamining.SupervisedMiningModel")) : supervisedMiningModelClass,
                                              secondEnd,
                                              secondEnd.refMetaObject());
            }

            setAssociationEnds();
            return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  // </editor-fold>
  //--end of refLinkExists execution--

}

/**
 * The same type rules apply as in refLinkExists; the first end is the ApplicationAttribute and the
 * second the SupervisedMiningModel.
 */
public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd){
  //--start of refAddLink execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
            if(firstEnd != null && !(firstEnd instanceof ApplicationAttribute)){
              throw new TypeMismatchException(applicationAttributeClass == null ? (applicationAttributeClass = loadClass("org.omg.cwm.analysis.datamining.ApplicationAttribute")) : applicationAttributeClass,
                                              firstEnd,
                                              firstEnd.refMetaObject());
            }

            if(secondEnd != null && !(secondEnd instanceof SupervisedMiningModel)){
              throw new TypeMismatchException(supervisedMiningModelClass == null ? (supervisedMiningModelClass = loadClass("org.omg.cwm.analysis.datamining.SupervisedMiningModel")) : supervisedMiningModelClass,
                                              secondEnd,
                                              secondEnd.refMetaObject());
            }

            setAssociationEnds();

            return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  // </editor-fold>
  //--end of refAddLink execution--

}

/**
 * The same type rules apply as in refAddLink; the result comes from the container.
 */
public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd){
  //--start of refRemoveLink execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
            if(firstEnd != null && !(firstEnd instanceof ApplicationAttribute)){
              throw new TypeMismatchException(applicationAttributeClass == null ? (applicationAttributeClass = loadClass("org.omg.cwm.analysis.datamining.ApplicationAttribute")) : applicationAttributeClass,
                                              firstEnd,
                                              firstEnd.refMetaObject());
            }

            if(secondEnd != null && !(secondEnd instanceof SupervisedMiningModel)){
              throw new TypeMismatchException(supervisedMiningModelClass == null ? (supervisedMiningModelClass = loadClass("org.omg.cwm.analysis.datamining.SupervisedMiningModel")) : supervisedMiningModelClass,
                                              secondEnd,
                                              secondEnd.refMetaObject());
            }

            setAssociationEnds();
            return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  // </editor-fold>
  //--end of refRemoveLink execution--

}

/**
 * Fills the two end caches once from the association's contents; the first AssociationEnd found
 * becomes the first end and the second becomes the second end, so the order of the contents
 * decides which is which.
 */
private void setAssociationEnds(){
  if(___aeFirst != null && ___aeSecond != null){
    return;
  }
  Association assocMeta = (Association)refMetaObject();
  List lst = assocMeta.getContents();
  Iterator iter = lst.iterator();
  // The loop stops as soon as both ends are found; other kinds of content are skipped.
  while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
    Object o = iter.next();
    if(o instanceof AssociationEnd){
      if(___aeFirst == null){
        ___aeFirst = (AssociationEnd)o;
      } else if(___aeSecond == null){
                  ___aeSecond = (AssociationEnd)o;
             }
    }
  }
}

public String getAssociationId(){
  return ___associationId;
}

public void setAssociationId(String associationId){
  ___associationId = associationId;
}
protected transient  com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

protected transient String ___associationId;

  /**
   * The logging location is keyed to the RefBaseObject class, which is loaded lazily when the
   * class is initialized.
   */
  protected static final com.sap.tc.logging.Location ___location=com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(org.omg.cwm.analysis.datamining.SupervisedMiningModelReferencesTargetAttributeImpl.refBaseObjectClass == null?(org.omg.cwm.analysis.datamining.SupervisedMiningModelReferencesTargetAttributeImpl.refBaseObjectClass = org.omg.cwm.analysis.datamining.SupervisedMiningModelReferencesTargetAttributeImpl.loadClass("javax.jmi.reflect.RefBaseObject")):org.omg.cwm.analysis.datamining.SupervisedMiningModelReferencesTargetAttributeImpl.refBaseObjectClass);

// set the mof metalayer
  protected int getMofLayer(){
    // Marks instances as M1 layer objects.
    return 1;
  }


/**
 * Resolves the ends first, though the query itself uses only the association id.
 */
public java.util.Collection refAllLinks(){
  //--start of refAllLinks execution--
  // <editor-fold defaultstate="none" desc="--- Query for all links of an association ---">
            setAssociationEnds();
  return ___associationImpl.refAllLinks(getAssociationId());
  // </editor-fold>
  //--end of refAllLinks execution--

}

public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject){
  //--start of refQuery execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
            setAssociationEnds();

            Collection c = null;
            // The end name must match one end's name exactly; otherwise InvalidNameException is
            // thrown.
            if(___aeFirst.getName().compareTo(endName) == 0){
              c = queryFirstEnd(queryObject);
            } else if(___aeSecond.getName().compareTo(endName) == 0){
                    c = querySecondEnd(queryObject);
                  } else { // no correspondent AssociationEnd found
                    throw new InvalidNameException(endName);
                      }
          return c;
  // </editor-fold>
  //--end of refQuery execution--

}

/**
 * This overload takes a MOF id instead of an object, so there is no type check.
 */
public java.util.List queryFirstEnd(java.lang.String mofId){
  //--start of queryFirstEnd execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
                      setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  // </editor-fold>
  //--end of queryFirstEnd execution--

}

/**
 * This overload takes a MOF id and does no type check, like queryFirstEnd.
 */
public java.util.List querySecondEnd(java.lang.String mofId){
  //--start of querySecondEnd execution--
  // <editor-fold defaultstate="none" desc="--- Query association P*C ---">
                      setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  // </editor-fold>
  //--end of querySecondEnd execution--

}

public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
  return ___associationImpl;
}



/** Generated constant, contains the version id of the M1 class */
static final long serialVersionUID = 1170560334L;

/** generated set of instance vars which are used to manage and identify the instances */
protected String ___mofId;
/**
 * New instances start in the NEW state; the field is transient, so after deserialization it is
 * null, not NEW.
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

protected String ___qualifiedName; // the qualified name of the object
protected String ___qualifiedNameImmediatePackage; // the qualified name of immediate package
protected transient RefPackage ___immediatePackage = null;


// lazily loaded class objects
static Class refBaseObjectClass;
/**
 * These class caches fill on first use without synchronization; a race only loads the same class
 * twice.
 */
static Class applicationAttributeClass;
static Class supervisedMiningModelClass;




/**
 * A missing class is raised as NoClassDefFoundError, so callers are not forced to handle a checked
 * exception.
 */
static Class loadClass(String className)
{
    try
    {
        return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

}

/*
 * Stores and queries links between IBILag objects (first end) and IBIInputReference objects
 * (second end) in a metadata repository, and carries the MOF identity, state and audit fields of
 * the association object itself. The typed exists/add/remove calls delegate to the generic ref*
 * methods, which check argument types, resolve the two association ends from the metamodel on
 * first use, and forward to a shared AssociationsContainer keyed by the association id.
 * setAssociationImpl must run after the qualified name is set, because that name becomes the id
 * under which links and multiplicities are kept.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILag;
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

public class IBILagReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBILagReferenceInputReference{

  
	 /**
	 * Generated serial version UID
	 */
	static final long serialVersionUID = -2145370998L;
	
  /**
	 * Location object for logging
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(IBILagReferenceInputReferenceImpl.refBaseObjectClass == null ? IBILagReferenceInputReferenceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : IBILagReferenceInputReferenceImpl.refBaseObjectClass);

	/**
	 * Identity of this object: equals and hashCode use only this value, so it must be set before
	 * either is called.
	 */
	protected String 				 	___mofId;
	/**
	 * Starts as new; set___State routes every change through StateEnum.changeState instead of
	 * assigning directly.
	 */
	protected transient StateEnum			  		___state = StateEnum.STATE_NEW;
	protected final String 			 	___generatorVersion = "1.1.1";
	protected transient IRepository 		  		___repository;
	protected transient RefObject		  		___metaObject;
	protected transient RefFeatured				  		___composite  = null;
	protected transient IMMRObject	 	  	___instantiator;
	protected String 				 		___createdAt;
	protected String				 		___createdBy;
	protected String			 			___lastChangedAt;
	protected String				 		___lastChangedBy;
    protected String						___release;
    protected int 		                 		___deprecated;
	protected String			 			___qualifiedName;
	protected String			 			___qualifiedNameImmediatePackage;
	/**
	 * Lazily resolved from ___qualifiedNameImmediatePackage; the M1 root package is kept as null
	 * instead.
	 */
	protected transient RefPackage  				___immediatePackage = null;
	protected transient AssociationsContainer					___associationImpl;
	/**
	 * Equals ___qualifiedName once setAssociationImpl has run; every container call is keyed by
	 * it.
	 */
	protected transient String 		 			___associationId;
	/**
	 * Filled together with ___aeSecond by setAssociationEnds on first use, since they are
	 * transient and not copied.
	 */
	protected transient AssociationEnd			___aeFirst;
	protected transient AssociationEnd			___aeSecond;

	/**
	 * Leaves ___mofId null, so equals and hashCode throw NullPointerException until set___MofId or
	 * ___copy supplies an id.
	 */
	public IBILagReferenceInputReferenceImpl()
	{
		// does nothing
	}

	public IBILagReferenceInputReferenceImpl(IRepository repository)
	{
	  ___repository= repository;
	  // A fresh repository-wide id gives each new association object its own identity.
	  ___mofId = Repository.createMofId();
	}

	public boolean exists( 
	  
	 IBILag  Lag ,
	 IBIInputReference  InputReference ) throws JmiException {
		return refLinkExists( 
	Lag,
	InputReference );
	}
	
	/**
	 * Querying the second end with an input reference yields every linked Lag; the first end is
	 * registered as 0..-1, so the collection may hold many. Needs setAssociationImpl first,
	 * otherwise ___associationImpl is null.
	 */
	public Collection getLag(IBIInputReference InputReference) throws JmiException {
		return ___associationImpl.querySecondEnd( ___associationId, InputReference );
	}
	
	/**
	 * The second end is registered with an upper bound of 1, so only the first element is taken;
	 * an empty or null result gives null.
	 */
	public IBIInputReference getInputReference(IBILag Lag) throws JmiException {
		Collection col = ___associationImpl.queryFirstEnd( ___associationId, Lag );
		IBIInputReference o = null;
		if (col != null && col.size() > 0){
		  Iterator iter = col.iterator();
		  o = (IBIInputReference)iter.next();
		}
		return o;
	}
	
	public boolean add( 
	  
	 IBILag  Lag ,
	 IBIInputReference  InputReference ) throws JmiException {
		return refAddLink( 
	Lag,
	InputReference );
	}
	
	public boolean remove( 
	  
	 IBILag  Lag ,
	 IBIInputReference  InputReference ) throws JmiException {
		return refRemoveLink( 
	Lag,
	InputReference );
	}
	
  /**
	 *  returns the qualified name and MOF id
	 */ 
	public String toString()
	{
	  // Gives "qualifiedName::mofId (Object.toString) "; a qualified name that was never set
	  // prints as "null".
	  return new StringBuffer().append(___qualifiedName)
			 .append("::").append(___mofId).append(" (")
			 .append(super.toString()).append(") ").toString(); 
	}
 
 
	
  //------------------ RefBaseObject specific interfaces ----------------------

	public RefObject refMetaObject()
	{
		// Looked up by fixed name on each call without caching; the repository must also implement
		// IRepositoryM2 or the cast fails.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILagReferenceInputReference",false);
	}

	/**
	 * A cached package that is the M1 root is reported as null; otherwise it is resolved once from
	 * the stored qualified name, except when that name is the root marker, which leaves the result
	 * null.
	 */
	public RefPackage refImmediatePackage()
	{
		
		if (___immediatePackage != null) {
		  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		  else
		        return ___immediatePackage;
		} else { 
			if (___qualifiedNameImmediatePackage != null) {
			  if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			    ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			  
				return ___immediatePackage;
			}
		}
	
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		// Walks up through the parent's own refOutermostPackage; if the parent reports null, the
		// immediate package is kept as the answer.
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
		  return (RefPackage)this;
		}
		
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		  return (RefPackage)this;
		
		if (rp != null && !((RefBaseObject)rp).equals(this)){
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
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
		return v.refVerifyConstraints(this, deepVerify);
	}


	//--------------------- IMMRObject spec implementation --------------------

	 

	  public IRepository get___Repository(){
		return ___repository;  	  
	  }

	  public void set___Repository(IRepository repository){
		___repository =  repository;   
	  }
	 
	 
	  /**
	   * Accepts either another repository object or a bare MOF id string, e.g. equals("abc") is
	   * true when ___mofId is "abc"; any other argument leaves otherMofId null and gives false.
	   */
	  public boolean equals(Object other){
		String otherMofId = null;                                                                     
		if (other instanceof RefBaseObject) {                                                         
			otherMofId = ((RefBaseObject)other).refMofId();                                             
		} else {                                                                              
			if (other instanceof String)                                                        
			  otherMofId = (String)other;                                                         
		}                                                                                     
		return (___mofId.equals(otherMofId));                                                                                           
	  }
	  
	  /**
	   * Hashes the same MOF id that equals compares, so equal objects share a hash.
	   */
	  public int hashCode(){
	  	return ___mofId.hashCode();
	  }

	  
	  public boolean is___Changed(){
		 return (___state == StateEnum.STATE_CHANGED);
	  }
	  
	  public boolean is___New(){
		 return (___state == StateEnum.STATE_NEW);
	  }
	  
	  public StateEnum get___State(){
	   return ___state;
	  }
	  
	  public void set___State(StateEnum state) {
		  // The resulting state is whatever StateEnum.changeState derives from the old and
		  // requested state, not necessarily the requested one.
		  ___state =  StateEnum.changeState(___state, state);
	  }
	  	
	  public String get___GeneratorVersion(){
		return ___generatorVersion;  
	  }

	  public void set___CreatedAt(String createdAt){
		___createdAt =  createdAt;   
	  }
	  public String get___CreatedAt(){
		return ___createdAt;  
	  }

	  public void set___CreatedBy(String createdBy){
		___createdBy =  createdBy;   
	  }
	  public String get___CreatedBy(){
		return ___createdBy;  
	  }


	  public void set___LastChangedAt(String lastChangedAt){
		___lastChangedAt =  lastChangedAt;   
	  }
	  public String get___LastChangedAt(){
		return ___lastChangedAt;  
	  }

	  public void set___LastChangedBy(String lastChangedBy){
		___lastChangedBy =  lastChangedBy;   
	  }
	  public String get___LastChangedBy(){
		return ___lastChangedBy;  
	  }
 
 
	  public void set___Release(String release){
		___release =  release;   
	  }
	  public String get___Release(){
		return ___release;  
	  }


	  public void set___Deprecated(int deprecated){
		___deprecated =  deprecated;   
	  }
	  public int get___Deprecated(){
		return ___deprecated;  
	  }
	  
	  public void set___ImmediateComposite(RefFeatured feature){
		___composite = feature;
	  }

	  /**
	   * Copies identity, naming, package and audit data; the composite is reset, and state,
	   * instantiator, association container and cached ends keep their current values.
	   */
	  public void ___copy(IMMRObject o){
	      // copies the state of the given object into this one
		  ___mofId = o.get___MofId();
		  ___repository = o.get___Repository();
		  ___qualifiedName  = o.get___QualifiedName();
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


	public String get___MofId(){
	  return ___mofId;
	}

	public void set___MofId(String mofId){
	  ___mofId = mofId;
	}
	
	public String get___QualifiedName(){
	  return ___qualifiedName;
	}
  
	public String get___QualifiedNameImmediatePackage(){
	  return ___qualifiedNameImmediatePackage;
	}
	
	public RefPackage get___ImmediatePackage(){
	  return ___immediatePackage;
	}

	public void set___QualifiedName( String qualifiedName ){
	  ___qualifiedName = qualifiedName;
	}
	
	
	
	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ){
	  ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	public void set___ImmediatePackage( RefPackage immediatePackage ){
	  // Normalises the M1 root package to null, matching how refImmediatePackage reports it; a
	  // non-null package must implement IMMRObject.
	  if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 
	    ___immediatePackage = null;
	  else
	    ___immediatePackage = immediatePackage;
	}


  /**
   * Collects the instantiator chain outermost first: with instantiator A, whose instantiator is B,
   * whose is C, the list grows [A], [B, A], [C, B, A]. The loop ends only when an instantiator
   * returns null.
   */
  public List get___ListOfInstantiators(){
    ArrayList list = new ArrayList(1);
  	
  	IMMRObject parent = get___Instantiator();
  	while (parent != null) {
	  if (list.size() == 0)	      	
	    list.add(parent);
	  else
		list.add(0, parent);
  	  
  	  parent = parent.get___Instantiator();
  	}
    return list;
  } 
  
  public IMMRObject get___Instantiator()
  {
  	return ___instantiator;
  }
  
  public void set___Instantiator(IMMRObject instantiator)
  {
  	___instantiator = instantiator;
  }

  /**
   * True, if this class is specified as throwing constraint violations for all operation calls.
   */
  public boolean throwsConstraintViolations() {
  	return false;
  }

  //----------------- referenced specific interfaces --------------------------
  
  public void setAssociationImpl(AssociationsContainer associationImpl){
  	// Registers end multiplicities under the qualified name: the IBILag end is 0..-1 and the
  	// IBIInputReference end is 0..1, which is why getInputReference reads at most one element.
  	___associationImpl = associationImpl;
  	setAssociationId(___qualifiedName);
  	___associationImpl.addAssociationEndInfo(___qualifiedName,
	  								new MultiplicityTypeImpl(0,-1,false,true),
	  								new MultiplicityTypeImpl(0,1,false,false),
	  								false,
	  								false);
  }
  
  	public Collection refQuery( RefObject queryEnd, RefObject queryObject )
	{
		// Either end type is accepted here, though the exception names IBILag as the expected
		// type.
		if (!(queryObject instanceof IBILag) && !(queryObject instanceof IBIInputReference))
		  throw new TypeMismatchException(ibiLagClass == null ? ibiLagClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBILag") : ibiLagClass, queryObject,((RefBaseObject)queryObject).refMetaObject());
		
		// The end must be one of the cached ends, which are resolved first.
		setAssociationEnds();
		// The end must equal one of the two cached ends; the query then goes to the name-based
		// overload.
		if (!(___aeFirst).equals(queryEnd)  && !(___aeSecond).equals(queryEnd) )
			throw new InvalidCallException(queryEnd,((RefBaseObject)queryEnd).refMetaObject());
		else return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}
	
	/**
	 * Given a Lag, returns the linked input references through the container's first-end query.
	 */
	public List queryFirstEnd( RefObject queryObject )
	{
		if (!(queryObject instanceof IBILag))
	      throw new TypeMismatchException(ibiLagClass == null ? ibiLagClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBILag") : ibiLagClass, queryObject,((RefBaseObject)queryObject).refMetaObject());

		setAssociationEnds();
	    return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
	}
	
	public List querySecondEnd( RefObject queryObject )
	{
		// The expected type reported here is IBIInputReference.
		if (!(queryObject instanceof IBIInputReference))
		  throw new TypeMismatchException(ibiInputReferenceClass == null ? ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : ibiInputReferenceClass, queryObject,((RefBaseObject)queryObject).refMetaObject());

		setAssociationEnds();
	    return ___associationImpl.querySecondEnd( getAssociationId(), queryObject );
	}
	
	public boolean refLinkExists( RefObject firstEnd, RefObject secondEnd )
	{
		// A null end passes the type check unchanged and is handed to the container as is; only a
		// non-null end of the wrong type is rejected.
		if (firstEnd != null && !(firstEnd instanceof IBILag))
		  throw new TypeMismatchException(ibiLagClass == null ? ibiLagClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBILag") : ibiLagClass, firstEnd,((RefBaseObject)firstEnd).refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference))
		  throw new TypeMismatchException(ibiInputReferenceClass == null ? ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : ibiInputReferenceClass, secondEnd,((RefBaseObject)secondEnd).refMetaObject());

		setAssociationEnds();
	    return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd );
	}
	
	public boolean refAddLink( RefObject firstEnd, RefObject secondEnd )
	{
		// Same type rules as refLinkExists; the container's result is returned unchanged.
		if (firstEnd != null && !(firstEnd instanceof IBILag))
		  throw new TypeMismatchException(ibiLagClass == null ? ibiLagClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBILag") : ibiLagClass, firstEnd,((RefBaseObject)firstEnd).refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference))
		  throw new TypeMismatchException(ibiInputReferenceClass == null ? ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : ibiInputReferenceClass, secondEnd,((RefBaseObject)secondEnd).refMetaObject());


		setAssociationEnds();
	    return ___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd );
	}
	
	public boolean refRemoveLink( RefObject firstEnd, RefObject secondEnd )
	{
		if (firstEnd != null && !(firstEnd instanceof IBILag))
		  throw new TypeMismatchException(ibiLagClass == null ? ibiLagClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBILag") : ibiLagClass, firstEnd,((RefBaseObject)firstEnd).refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference))
		  throw new TypeMismatchException(ibiInputReferenceClass == null ? ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : ibiInputReferenceClass, secondEnd,((RefBaseObject)secondEnd).refMetaObject());
	    
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd );
	}
	
	/**
	 * Scans the metamodel association's contents in order, taking the first AssociationEnd found
	 * as the first end and the next as the second, skipping other elements and stopping once both
	 * are set. If fewer than two are found the fields stay null and the scan runs again on the
	 * next call.
	 */
	private void setAssociationEnds(){
		if (___aeFirst == null || ___aeSecond == null){
			Association assocMeta = (Association)refMetaObject();	
			
			Iterator iter = ((Namespace)assocMeta).getContents().iterator();
			while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
			  Object o = iter.next();	
			  if (o instanceof AssociationEnd){
			    if (___aeFirst == null)
			      ___aeFirst = (AssociationEnd)o;
			    else
			      if (___aeSecond == null)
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
	
	protected int getMofLayer() {
	    return 1;
	}
	
	public Collection refAllLinks( ) 
	{
		setAssociationEnds();
	    return ___associationImpl.refAllLinks( getAssociationId() );
	}
	
	
	/**
	 * The first end's name is checked before the second, so a matching first end always wins; a
	 * name matching neither throws InvalidNameException.
	 */
	public Collection refQuery( String endName, RefObject queryObject )
	{
	  setAssociationEnds();
	  
	  Collection c = null;
	  if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
        c = queryFirstEnd( queryObject);
      else
        if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
		  c = querySecondEnd( queryObject);
        else
		  throw new InvalidNameException(endName);
			
      return c;
	}
	
	/**
	 * Queries by MOF id string, so no type check applies here.
	 */
	public List queryFirstEnd( String mofId )
	{
		  setAssociationEnds();

	      return ___associationImpl.queryFirstEnd( getAssociationId(), mofId );
	}
	
	public List querySecondEnd( String mofId )
	{
		  setAssociationEnds();

	      return ___associationImpl.querySecondEnd( getAssociationId(), mofId );
	}
	
	  
	public AssociationsContainer get___AssociationsContainer(){
	  return ___associationImpl;	 
	}

  // ----------------- class specific interfaces --------------------------
  
  

	static  Class refBaseObjectClass;
	/**
	 * Cached Class objects, filled on first use inside the exception-building expressions so the
	 * lookup happens only when a mismatch is reported.
	 */
	static  Class ibiLagClass;
	static  Class ibiInputReferenceClass;
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
	 * message, so callers need no throws clause.
	 */
	static Class loadClass( String className )
		{
			try{
				return Class.forName( className );
			}catch( ClassNotFoundException exc ) {
				throw new NoClassDefFoundError( exc.getMessage() );
			}
		}
	 
}

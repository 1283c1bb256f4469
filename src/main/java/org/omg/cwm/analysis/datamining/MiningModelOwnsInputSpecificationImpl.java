/*
 * Implements the link type between a MiningModel (first end, at most one) and its
 * ApplicationInputSpecification objects (second end, one or more). The links themselves live in a
 * shared AssociationsContainer under this association's id. The typed methods exists, add and
 * remove route into refLinkExists, refAddLink and refRemoveLink, which check argument types,
 * resolve the two AssociationEnd meta objects on first use and then call the container.
 * setAssociationImpl must run after the qualified name is set and before any link or query call,
 * because it derives the id from that name and every such call dereferences the container. The
 * remaining members carry the object's mofId, lifecycle state, audit strings and package
 * placement, which the repository reads and writes.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class MiningModelOwnsInputSpecificationImpl implements IMMRObject, IMMRAssociation, MiningModelOwnsInputSpecification {
//*** serialVersionUID ***
static final long serialVersionUID =  947870879L ; 

    // including standard IMMRObject mof interface implementation

    // location
    protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
    
    
    /**
     * Identity of this object: equals and hashCode both dereference it, so it must be assigned (by
     * the repository constructor, set___MofId or ___copy) before either is used.
     */
    protected String ___mofId;

    
    /**
     * Starts as new; later changes go through set___State, which lets StateEnum.changeState decide
     * the resulting state.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    
    protected final String ___generatorVersion = "1.1.1";

    
    /**
     * Transient, so after deserialization it has to be supplied again through set___Repository;
     * refMetaObject and the package lookups all depend on it.
     */
    protected transient IRepository ___repository;

    
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    
    /**
     * Written only by set___ImmediateComposite and reset to null by ___copy; nothing in this class
     * reads it back.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    
    /**
     * Object that created this one; get___ListOfInstantiators follows these references upward.
     */
    protected transient IMMRObject ___instantiator;

    
    protected String ___createdAt;

    
    protected String ___createdBy;

    
    protected String ___lastChangedAt;

    
    protected String ___lastChangedBy;

    
    protected String ___release;

    
    protected int ___deprecated;

    
    /**
     * Besides naming the object, this value becomes the association id when setAssociationImpl
     * runs.
     */
    protected String ___qualifiedName;

    
    /**
     * Name used by refImmediatePackage to look the package up again when the cached reference
     * below is null, as it is after deserialization.
     */
    protected String ___qualifiedNameImmediatePackage;

    
    /**
     * Cached package; set___ImmediatePackage never stores the root M1 package here, it stores null
     * instead.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;


    //*** Empty constructor ***

    public MiningModelOwnsInputSpecificationImpl(){
    }

    //*** Empty constructor that sets Repository ***

    public MiningModelOwnsInputSpecificationImpl(IRepository repository){
      ___repository = repository;
      // A repository-bound instance gets a fresh mofId at once, unlike the empty constructor,
      // which leaves it null.
      ___mofId = Repository.createMofId();
    }


    /**
      * Association Class name: org.omg.cwm.analysis.datamining.MiningModelOwnsInputSpecification<BR>
      * Association First End: Class name: org.omg.cwm.analysis.datamining.MiningModel
      * Multiplicity [0-1] <BR>
      * Association Second End: Class name: org.omg.cwm.analysis.datamining.ApplicationInputSpecification
      * Multiplicity [1-n*] <BR>
*/

    protected transient AssociationsContainer ___associationImpl;

    /**
     * Key under which the container stores this association's links; it equals the qualified name
     * at the time setAssociationImpl ran.
     */
    protected transient String ___associationId;

    /**
     * Filled lazily by setAssociationEnds from the first AssociationEnd in the meta object's
     * contents; transient, so it is resolved again after deserialization.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    /**
     * Second AssociationEnd found in the meta object's contents, resolved in the same pass as the
     * first.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    public boolean exists(MiningModel MiningModel, ApplicationInputSpecification InputSpec) throws JmiException{
    	return refLinkExists(MiningModel, InputSpec);
    }
    /**
     * Because the MiningModel end allows at most one object, only the first element of the
     * container's answer is taken; no link, or a null or empty answer, yields null.
     */
    public MiningModel getMiningModel(ApplicationInputSpecification InputSpec) throws JmiException{
        // Goes straight to the container, without the type check or end resolution that
        // querySecondEnd(RefObject) performs.
        Collection col = ___associationImpl.querySecondEnd(___associationId, InputSpec);
        MiningModel o = null;
        if(col != null && col.size() > 0) {
                Iterator iter = col.iterator();
                o = (MiningModel)iter.next();
        }
        return o;
    }

    /**
     * Returns the container's collection as is, without the MiningModel type check that
     * queryFirstEnd(RefObject) applies.
     */
    public Collection getInputSpec(MiningModel MiningModel) throws JmiException{
        return ___associationImpl.queryFirstEnd(___associationId, MiningModel);
    }

    public boolean add(MiningModel MiningModel, ApplicationInputSpecification InputSpec) throws JmiException{
    	// Delegates so that the type checks and the closure check in refAddLink apply to typed
    	// callers too.
    	return refAddLink(MiningModel, InputSpec);
    }

    public boolean remove(MiningModel MiningModel, ApplicationInputSpecification InputSpec) throws JmiException{
    	// Delegates to refRemoveLink, which checks types but not package closure.
    	return refRemoveLink(MiningModel, InputSpec);
    }

/*************************************************************************
 *************************************************************************
 Including default implementation of RefBaseObject           
**************************************************************************
**************************************************************************/
    


//*** toString() implementation ***

    public String toString(){
      // Builds "qualifiedName::mofId (Object.toString()) "; with qualified name A.B and mofId X1
      // the text starts "A.B::X1 (", followed by the class name and hash.
      return new StringBuffer().append( ___qualifiedName).append("::").append( ___mofId).append(" (").append( super.toString()).append(") ").toString();

    }


//*** refMetaObject implementation ***

    public javax.jmi.reflect.RefObject refMetaObject(){
    	// Looks the meta object up by a fixed M2 name on every call; nothing is cached here,
    	// though setAssociationEnds caches the ends it extracts.
    	return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningModelOwnsInputSpecification", false); 
    }

//*** refImmediatePackage implementation ***

    public javax.jmi.reflect.RefPackage refImmediatePackage(){
       // A cached package is returned unless it is the root M1 package, which is reported as null.
       if (___immediatePackage!=null){
          if ( ("MOF_PACKAGE_M1_ROOT".equals (((IMMRObject)___immediatePackage).get___QualifiedName()))) {         
            return null;
          }else{
            return ___immediatePackage; 
          }
       }else if (___qualifiedNameImmediatePackage!=null){
          // The root name and a missing name both leave the field null, so the method returns null
          // for them.
          if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0){
             // Resolves the package by name under the top-level M1 package and caches it for later
             // calls.
             ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);          
          }
       }
      return ___immediatePackage; 
    }

    //*** refOutermostPackage implementation ***

    public javax.jmi.reflect.RefPackage refOutermostPackage(){
      // check if we are already where we want to be
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();

      // my immediate package is null so the M1 top-level package is the one i'm looking for
		if( rp == null){
         // No immediate package means this object sits directly under the top-level M1 package.
         return ___repository.getTopLevelPackageM1();
		}

		// this is a root package so the M1 top-level package is the one i'm looking for
      if ("MOF_PACKAGE_M1_ROOT".equals (((IMMRObject)rp).get___QualifiedName())){                                                                                                                                              
            return ___repository.getTopLevelPackageM1();
      }																																										  
																																																					  
      // need to check whether my immediate package is already the outermost package		  
      if ((rp!=null) && !rp.equals(this)){                                                                                                                                              
	      // Asks the immediate package for its own outermost package, so nested packages are
	      // climbed recursively; a null answer keeps the immediate package as the result.
	      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();                                                                                                                                                                  
         if (rp_!=null){                                                                                                                                                                  
            rp = rp_;                                                                                                                                                                     
         }                                                                                                                                                                                
      }                                                                                                                                                                                   
      
      return rp;
    }

//*** refMofId implementation ***

    public String refMofId(){

      return ___mofId;

    }

//*** refVerifyConstraints implementation ***

    public Collection refVerifyConstraints( boolean deepVerify){

	   // Constraint checking is delegated to a new Verifyer per call, passing this object and the
	   // deep flag.
	   Verifyer v = Verifyer.createVerifyer();
	   return  v.refVerifyConstraints( this, deepVerify);

      
    }

//*** implementation of get___Repository() ***

   public IRepository get___Repository(){

     return ___repository;

   }

//*** implementation of set___Repository(IRepository) ***

   public void set___Repository(IRepository repository){

     ___repository = repository;

   }

/***********************************************************************
 Overridden methods of java.lang.Object
************************************************************************/

   public boolean equals(Object other){


      String otherMofId = null;             
	  
	  // Any RefBaseObject is compared by its mofId, and a plain String is taken as a mofId itself;
	  // any other argument leaves otherMofId null, so the result is false.
	  if (other instanceof javax.jmi.reflect.RefBaseObject){
	    otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
	  }else if (other instanceof String){
	    otherMofId = (String)other;
	  }

      return ___mofId.equals(otherMofId);

   }


   public int hashCode(){
      // Hashes the mofId only, so objects that equals treats as the same share a hash.
      return ___mofId.hashCode();
   }


/*************************************************************************
 *************************************************************************
 Including default implementation of IMMRObject 
          
**************************************************************************
**************************************************************************/


//*** is___Changed implementation ***

    public boolean is___Changed(){
      return ___state == StateEnum.STATE_CHANGED;
    }

//*** is___New implementation ***

     public boolean is___New(){
      return ___state == StateEnum.STATE_NEW;
    }

//*** getState implementation ***

     public StateEnum get___State(){
      return ___state;
    }

//*** setState implementation ***

     public void set___State(StateEnum state){
       // The new state is whatever StateEnum.changeState derives from the current and the
       // requested state, not necessarily the requested one.
       ___state = StateEnum.changeState(___state, state);
    }

//*** getGeneratorVersion implementation ***

     public String get___GeneratorVersion(){
      return ___generatorVersion; 
    }


//*** setCreatedAt implementation ***

      public void set___CreatedAt(String createdAt){
      ___createdAt = createdAt;
    }

//*** getCreatedAt implementation ***

      public String get___CreatedAt(){
      return ___createdAt;
    }

//*** setCreatedBy implementation ***

      public void set___CreatedBy(String createdBy){
      ___createdBy = createdBy;
    }

//*** getCreatedBy implementation ***

      public String get___CreatedBy(){
      return ___createdBy;
    }

//*** setLastChangedAt implementation ***

      public void set___LastChangedAt(String lastChangedAt){
      ___lastChangedAt = lastChangedAt;
    }

//*** getLastChangedAt implementation ***

      public String get___LastChangedAt(){
      return ___lastChangedAt;
    }

//*** setLastChangedBy implementation ***

      public void set___LastChangedBy(String lastChangedBy){
      ___lastChangedBy = lastChangedBy;
    }

//*** getLastChangedBy implementation ***

      public String get___LastChangedBy(){
      return ___lastChangedBy;
    }

//*** setRelease implementation ***

      public void set___Release(String release){
      ___release = release;
    }

//*** getRelease implementation ***

      public String get___Release(){
      return ___release;
    }

//*** setDeprecated implementation ***

      public void set___Deprecated(int deprecated){
      ___deprecated = deprecated;
    }

//*** getDeprecated implementation ***

      public int get___Deprecated(){
      return ___deprecated;
    }

//*** setImmediateComposite(RefFeatured) implementation ***

      public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature){
      ___composite = feature;
    }

//*** copy(IMMRObject) implementation ***

      public void ___copy(IMMRObject o){
        // Copies identity, repository, names, package and audit data; state, instantiator, meta
        // object and association fields keep their current values.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null; // composite object is not copied
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

//*** getMofId implementation ***

      public String get___MofId(){
      return ___mofId;
    }

//*** setMofId implementation ***

    public void set___MofId( String mofId){

       ___mofId = mofId;

    }

//*** getQualifiedName implementation ***

    public String get___QualifiedName(){

       return ___qualifiedName;

    }

//*** getQualifiedNameImmediatePackage implementation ***

    public String get___QualifiedNameImmediatePackage(){

       return ___qualifiedNameImmediatePackage;

    }
    
//*** getImmediatePackage implementation ***

    public javax.jmi.reflect.RefPackage get___ImmediatePackage(){

       return ___immediatePackage;

    }

//*** setQualifiedName implementation ***

    public void set___QualifiedName( String qualifiedName){

       ___qualifiedName = qualifiedName;

    }

//*** setQualifiedNameImmediatePackage implementation ***

    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage){

       ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;

    }

//*** setImmediatePackage implementation ***

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage){

       // the MOF_PACKAGE_M1_ROOT package is not kept as immediate package
       if ((immediatePackage!=null) && ( ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))){
         // Storing null for the root package makes refImmediatePackage return null and
         // refOutermostPackage fall back to the top-level M1 package.
         ___immediatePackage = null;
       } else {
         ___immediatePackage = immediatePackage;
       }

    }


//*** getListOfInstantiators implementation ***

    public List get___ListOfInstantiators(){

      // Walks the instantiator chain upward, inserting each ancestor at the front, so the list
      // runs from the most distant ancestor down to the direct instantiator; if B created this
      // object and A created B, the result is [A, B]; with no instantiator it is empty.
      ArrayList list = new ArrayList(1);

      IMMRObject parent = get___Instantiator();

      while (parent!=null) {
         if (list.size()==0){
           list.add(parent);
         }else{
           // always insert at position zero
           list.add(0,parent);
         }
         // next parent
         parent = parent.get___Instantiator();
       }

      return list;

    }

//*** getInstantiator implementation ***

    public IMMRObject get___Instantiator(){

      return ___instantiator;

    }

//*** setInstantiator implementation ***

    public void set___Instantiator(IMMRObject instantiator){

      ___instantiator = instantiator;

    }


/*************************************************************************
 *************************************************************************
 Including default implementation of IMMRAssociation 
          
**************************************************************************
**************************************************************************/

//*** throwsConstraintViolations ***

    public boolean throwsConstraintViolations(){
      return true;
    }

//*** setAssociationImpl ***

    public void setAssociationImpl( AssociationsContainer associationImpl){

       this.___associationImpl = associationImpl;
       // The qualified name must already be set, because it becomes the key for all container
       // calls.
       setAssociationId(___qualifiedName);


       // Registers the end multiplicities with the container: first end 0..1 and second end 1..-1,
       // where -1 is the unbounded upper limit, matching the [0-1] and [1-n*] ends described
       // above.
       ___associationImpl.addAssociationEndInfo(___qualifiedName,
       	                                         new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false),
                                                  new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1,-1,false,true),
                                                  true,
                                                  false);

    }

//*** refQuery ***

    public Collection refQuery( RefObject queryEnd, RefObject queryObject){

       // check type of query object        
       if (!(queryObject instanceof MiningModel) && !(queryObject instanceof ApplicationInputSpecification)){                         
         // The exception names MiningModel as the expected class even when the object fails to be
         // either end type.
         throw new javax.jmi.reflect.TypeMismatchException(MiningModel.class,                       
                                                           queryObject,                                                                               
                                                           queryObject.refMetaObject());                                                                
       }                                                                                                                                            
       // the query end must be either the first or the second association end
       setAssociationEnds();

       // The given end is matched against the resolved end objects, and its name then selects
       // queryFirstEnd or querySecondEnd, so the query object must suit that method's type check.
       if( ___aeFirst.equals(queryEnd) || 
           ___aeSecond.equals(queryEnd)){
        return refQuery( ((AssociationEnd)queryEnd).getName(),
                         queryObject);
       }else{

           // Any end that belongs to neither side of this association is rejected.
           throw new javax.jmi.reflect.InvalidCallException(queryEnd, 
                                                            queryEnd.refMetaObject());

       }

    }

//*** queryFirstEnd ***

    public List queryFirstEnd ( RefObject queryObject){

       // check type of query object        
       if (!(queryObject instanceof MiningModel)){                         
         // Only MiningModel objects are accepted for a first-end query.
         throw new javax.jmi.reflect.TypeMismatchException( MiningModel.class,                       
                                                           queryObject,                                                                               
                                                           queryObject.refMetaObject());                                                                
       }                                                                                                                                            

       setAssociationEnds();
       return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

//*** querySecondEnd ***

    public List querySecondEnd( RefObject queryObject){

       // check type of query object        
       if (!(queryObject instanceof ApplicationInputSpecification)){                         
         // Only ApplicationInputSpecification objects are accepted for a second-end query.
         throw new javax.jmi.reflect.TypeMismatchException( ApplicationInputSpecification.class,                       
                                                           queryObject,                                                                               
                                                           queryObject.refMetaObject());                                                                
       }                                                                                                                                            

       setAssociationEnds();
       return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

//*** refLinkExists ***

    public boolean refLinkExists( RefObject firstEnd,
                                  RefObject secondEnd){

	    // A null end skips its type check and is passed to the container unchanged.
	    if (firstEnd!=null){
          // check type of firstEnd
          if (!(firstEnd instanceof MiningModel)){
            throw new javax.jmi.reflect.TypeMismatchException(MiningModel.class,
 	                                                         firstEnd,
	                                                         firstEnd.refMetaObject());
          }
       }
	    if (secondEnd!=null){
	       // check type of secondEnd
          if (!(secondEnd instanceof ApplicationInputSpecification)){
            throw new javax.jmi.reflect.TypeMismatchException(ApplicationInputSpecification.class,
	                                                          secondEnd,
		                                                      secondEnd.refMetaObject());
	    	}
	    }

       setAssociationEnds();
       // The answer comes from the container, keyed by the association id.
       return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

//*** refAddLink ***
    public boolean refAddLink( RefObject firstEnd,
                               RefObject secondEnd){

	    // The type checks below tolerate null ends, but the closure test that follows calls
	    // methods on both ends, so adding a link needs two non-null ends.
	    if (firstEnd!=null){
          // check type of firstEnd
          if (!(firstEnd instanceof MiningModel)){
            throw new javax.jmi.reflect.TypeMismatchException(MiningModel.class,
 	                                                         firstEnd,
	                                                         firstEnd.refMetaObject());
          }
       }

	    if (secondEnd!=null){
	       // check type of secondEnd
          if (!(secondEnd instanceof ApplicationInputSpecification)){
            throw new javax.jmi.reflect.TypeMismatchException(ApplicationInputSpecification.class,
	                                                          secondEnd,
		                                                      secondEnd.refMetaObject());
	    	}
	    }

       // check whether firstEnd and secondEnd are in in same closure
       RefPackage outerMostPackageFirstEnd =  firstEnd.refOutermostPackage();
       RefPackage outerMostPackageSecondEnd = secondEnd.refOutermostPackage();

       // Outermost packages are compared by reference. When they differ and both ends are
       // IMMRObjects, the link is refused only if both report throwsConstraintViolations; if
       // either end is not an IMMRObject, it is always refused.
       if (outerMostPackageFirstEnd!=outerMostPackageSecondEnd){
       	if ((firstEnd instanceof IMMRObject)&&(secondEnd instanceof IMMRObject)){
       		if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()){
       			throw new javax.jmi.reflect.ClosureViolationException(firstEnd,secondEnd);
       		}
       	} else {
       		throw new javax.jmi.reflect.ClosureViolationException(firstEnd,secondEnd);
       	}
       }

       setAssociationEnds();
       // Only after the type and closure checks pass is the link handed to the container.
       return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

//*** refRemoveLink ***

    public boolean refRemoveLink( RefObject firstEnd,
                                  RefObject secondEnd){

	    if (firstEnd!=null){
          // check type of firstEnd
          if (!(firstEnd instanceof MiningModel)){
            throw new javax.jmi.reflect.TypeMismatchException(MiningModel.class,
 	                                                         firstEnd,
	                                                         firstEnd.refMetaObject());
          }
       }

	   if (secondEnd!=null){
	      // check type of secondEnd
         if (!(secondEnd instanceof ApplicationInputSpecification)){
           throw new javax.jmi.reflect.TypeMismatchException(ApplicationInputSpecification.class,
	                                                          secondEnd,
	                                                          secondEnd.refMetaObject());
	    	}
	   }

       // Unlike refAddLink, removal has no package closure check.
       setAssociationEnds();
       return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Does the lookup only while an end is still unresolved, so the meta object is read at most
     * until both ends are found.
     */
    private void setAssociationEnds(){

       if ((___aeFirst==null) || (___aeSecond==null)){

          // get first and second association end from association meta object
          Association assocMeta = (Association) refMetaObject();
          // The cast assumes the meta object returned by refMetaObject is an Association.
          Iterator iter = assocMeta.getContents().iterator();
          // Takes the first two AssociationEnd entries in content order and ignores other content;
          // the loop stops once both are set.
          while (iter.hasNext() && ((___aeFirst==null) || (___aeSecond==null))){
                 Object o = iter.next();
                 if (o instanceof AssociationEnd){
                   if (___aeFirst==null){
                     ___aeFirst = (AssociationEnd) o;
                   } else if (___aeSecond==null){
                     ___aeSecond = (AssociationEnd) o;
                   }
                  }
          }
       }
    }

    public String getAssociationId(){

      return ___associationId;
    }

    public void setAssociationId( String associationId){

       this.___associationId = associationId;
    }

    protected int getMofLayer(){
      // Reports layer 1, matching the M1 package lookups used elsewhere in this class.
      return 1;
    }

//*** refAllLinks implementation ***

    public java.util.Collection refAllLinks(){

      setAssociationEnds();
      // Resolves the ends first, like the other container calls, and then returns every link
      // stored under this association's id.
      return ___associationImpl.refAllLinks(getAssociationId());

    }


 //** implementation of refQuery  with a string parameter naming the the end of the association which is not supposed to be traversed ***

    public Collection refQuery( String endName,
                                RefObject queryObject){

      // Find out which end (first or second) is specified by endName
      // Both ends have to be different anyway, so we know for sure whether end is first or second end

      setAssociationEnds();

      // End names are matched exactly, and the first end is tested first; a name matching neither
      // end raises InvalidNameException.
      if( ___aeFirst.getName().compareTo(endName) == 0){
        return queryFirstEnd(queryObject);
      }else if (___aeSecond.getName().compareTo(endName) == 0) {
        return querySecondEnd(queryObject);
      }else {

		/// if we reach this point endName does not match with first and second end of
        // association. This is an error

        throw new javax.jmi.reflect.InvalidNameException(endName);
      }
    }
 

 //** implementation of queryFirstEnd  with a mofId uniquely identifying the object
 // which is supposed to be queried ***

    public List queryFirstEnd( String mofId){
       setAssociationEnds();
       // The mofId variants pass the id straight to the container, with no type check on the
       // object it names.
       return ___associationImpl.queryFirstEnd( getAssociationId(), mofId);
    }

 //** implementation of querySecondEnd  with a mofId uniquely identifying the object
 // which is supposed to be queried ***

    public List querySecondEnd( String mofId){
       setAssociationEnds();
       return ___associationImpl.querySecondEnd( getAssociationId(), mofId);
    }



    public AssociationsContainer get___AssociationsContainer(){
        // Returns the container set by setAssociationImpl, which is null until that call.
        return ___associationImpl;
    }
}

package org.omg.cwm.resource.multidimensional;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Link object for the association between Dimension and MemberSet. MemberSet is the first end and
 * Dimension the second, so every ref* method takes the MemberSet argument first.
 */
public class DimensionOwnsMemberSetsImpl
               implements IMMRObject, IMMRAssociation, DimensionOwnsMemberSets {

   static final long                  serialVersionUID                  = 2078190014L;
   protected static final Location    ___location                       = Utilities
                                                                            .getUtilities()
                                                                            .getLocation(
                                                                                         DimensionOwnsMemberSetsImpl.refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
                                                                                                                   : DimensionOwnsMemberSetsImpl.refBaseObjectClass);
   protected String                   ___mofId;
   protected transient StateEnum      ___state                          = StateEnum.STATE_NEW;
   protected final String             ___generatorVersion               = "1.1.1";
   protected transient IRepository    ___repository;
   protected transient RefObject      ___metaObject;
   protected transient RefFeatured    ___composite                      = null;
   protected transient IMMRObject     ___instantiator;
   protected String                   ___createdAt;
   protected String                   ___createdBy;
   protected String                   ___lastChangedAt;
   protected String                   ___lastChangedBy;
   protected String                   ___release;
   protected int                      ___deprecated;
   protected String                   ___qualifiedName;
   protected String                   ___qualifiedNameImmediatePackage;
   protected transient RefPackage     ___immediatePackage               = null;
   protected transient AssociationsContainer ___associationImpl;
   protected transient String         ___associationId;
   protected transient AssociationEnd ___aeFirst;
   protected transient AssociationEnd ___aeSecond;
   static Class                       refBaseObjectClass;
   static Class                       memberSetClass;
   static Class                       dimensionClass;

   public DimensionOwnsMemberSetsImpl() {}

   public DimensionOwnsMemberSetsImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   

   /** Test for the existence of a link between one End and one
    *  {@link org.omg.cwm.resource.multidimensional.Dimension Dimension}.
    **/
   public boolean exists(MemberSet memberSet, Dimension dimension)
      throws JmiException
   {
      return refLinkExists(memberSet, dimension);
   }

	/** Navigate to the collection of {@link org.omg.cwm.resource.multidimensional.MemberSet MemberSet} linked to the other End.
	 *  @return A collection of {@link org.omg.cwm.resource.multidimensional.MemberSet MemberSet}.
	 **/
	public Collection getMemberSet(Dimension dimension) throws JmiException
   {
     return ___associationImpl.querySecondEnd(___associationId, dimension);	
   }
	 
	/** Navigate to one {@link org.omg.cwm.resource.multidimensional.Dimension Dimension} object linked to the other End.
	 *  @return A {@link org.omg.cwm.resource.multidimensional.Dimension Dimension}.
	 **/
	public Dimension getDimension(MemberSet memberSet) throws JmiException
   {
     // The second end has multiplicity 1, so at most one Dimension is expected; only the first
     // element is returned and null when there is none.
     Collection col = ___associationImpl.queryFirstEnd(___associationId, memberSet);
     Dimension o = null;
     if(col  != null && col.size()> 0){
       Iterator iter = col.iterator();
       o = (Dimension) iter.next();
     }
     return o;
   }
	
	/** Create a link between the ends.
	 **/
	public boolean add(MemberSet memberSet, Dimension dimension)
         throws JmiException 
   {
      return refAddLink(memberSet, dimension);
   }
   	
	/** Remove a link between the ends.
    **/
   public boolean remove(MemberSet memberSet, Dimension dimension)
         throws JmiException 
   {
      return refRemoveLink(memberSet, dimension);
   }
	 
	// Methods from RefBaseObject

   public String toString() {
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   public RefObject refMetaObject() {  
      return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.DimensionOwnsMemberSets", false);
   }

   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) { 
	 // The M1 root package is reported as no package, so callers see null instead of the root.
	 if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
	    return null; 
      }
      else {
	 // The package is looked up by qualified name on first use and cached; nothing is resolved
	 // while the name is null or names the root.
	 if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
           ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

	 }
      }
      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      // With no enclosing package, or when it is the M1 root, the repository's M1 top-level
      // package is outermost.
      if (rp == null) return ___repository.getTopLevelPackageM1(); 
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
	   return ___repository.getTopLevelPackageM1(); 
      }
      // Recursion stops when the package is this object, and a null result from the parent keeps
      // the immediate package.
      if (rp != null && !rp.equals(this)) {
	 RefPackage rp_ = rp.refOutermostPackage();
	 if (rp_ != null) rp = rp_; 
      }
      return rp; 
   }

   public String refMofId() {
      return ___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) { 
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);   }


   // IMMRObject 

   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }
   
   /**
    * Equality and hashing use only the MOF id; a String holding the same id also counts as equal,
    * so the relation is not symmetric with String.equals.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      }
      else if (other instanceof String) {
            otherMofId = (String)other;
      }
      return this.___mofId.equals(otherMofId);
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

   public void set___State(StateEnum state) {
      // The new state is merged with the current one through StateEnum.changeState rather than
      // simply assigned.
      ___state = StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion() {
      return "1.1.1";
   }

   public void set___CreatedAt(String createdAt){
      this.___createdAt = createdAt;
   }
   
   public String get___CreatedAt(){
      return this.___createdAt;
   }

   public void set___CreatedBy(String createdBy){
      this.___createdBy = createdBy;
   }
   
   public String get___CreatedBy(){
      return this.___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt){
      this.___lastChangedAt = lastChangedAt;
   }
   
   public String get___LastChangedAt(){
      return this.___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy){
      this.___lastChangedBy = lastChangedBy;
   }
   
   public String get___LastChangedBy(){
      return this.___lastChangedBy;
   }

   public void set___Release(String release){
      this.___release = release;
   }
   
   public String get___Release(){
      return this.___release;
   }

   public void set___Deprecated(int deprecated){
      this.___deprecated = deprecated;
   }
   
   public int get___Deprecated(){
      return this.___deprecated;
   }
   
   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   public void ___copy(IMMRObject o) {
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The composite is deliberately not copied; the copy starts without an immediate composite,
      // and the association container and ends are not copied either.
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
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // Passing the M1 root package stores null, matching how refImmediatePackage treats the root.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
	 ___immediatePackage = null;
      else
	 ___immediatePackage = immediatePackage;
   }

   public List get___ListOfInstantiators() {
      IMMRObject parent = null;
      ArrayList list = new ArrayList(1);
      // Walks the instantiator chain and inserts each parent at the front, so the list runs from
      // the outermost instantiator down to the direct one; for chain A instantiated by B
      // instantiated by C, the result is C, B, A.
      for (parent = get___Instantiator();
	   parent != null; 
	   parent = parent.get___Instantiator()) {
	 if (list.size() == 0) {
	    list.add(parent);
	 } else {
	    list.add(0, parent);
	 }
      }
      return list;
   }

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   // Define if an object throws a ClosureViolationException if two links will be created
   // that span two different top level packages.
   public boolean throwsConstraintViolations() {
      return true;
   }

   // Association

   public void setAssociationImpl(AssociationsContainer associationImpl) {
      ___associationImpl = associationImpl;
      // The association id is the qualified name, so setQualifiedName must be called before this
      // method or links are stored under a null id.
      setAssociationId(___qualifiedName);
      // First end is declared 0..-1 (unbounded) and second end exactly 1..1, so each MemberSet is
      // expected to belong to one Dimension while a Dimension may own many MemberSets.
      ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                               new MultiplicityTypeImpl(0,-1,false,true),
                                               new MultiplicityTypeImpl(1,1,false,false),				 
                                               false,
                                               true);
   }


   /** Perform a navigation from its end, the <tt>queryEnd</tt>, 
    *  to the opposite end for the <tt>queryObject</tt>.
    *  @return A collection of <tt>RefObject</tt>. Depending on the 
    *          multiplicity at the <tt>queryEnd</tt>, this may be a single 
    *          value of <tt>RefObject</tt> or an empty
    *          collection if there is no link.
    **/
   public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
      // Either end type is accepted here; the matching end is chosen by name below, where
      // queryFirstEnd or querySecondEnd repeat a stricter type check.
      if (!(queryObject instanceof MemberSet || queryObject instanceof Dimension)) {
         throw new TypeMismatchException(
                  memberSetClass == null ? memberSetClass = classForName("org.omg.cwm.resource.multidimensional.MemberSet")
                                             : memberSetClass, 
                  queryObject, 
                  queryObject.refMetaObject());
      }
      setAssociationEnds();
      // The ends are compared with equals against the two resolved ends, so a queryEnd from
      // another association raises InvalidCallException.
      if (!(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))) {
         throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      }
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
   }

   /** Perform a navigation from its end, the <tt>queryEnd</tt>, 
    *  to the opposite end for the <tt>queryObject</tt>.
    *  @return All linked {@link org.omg.cwm.resource.multidimensional.MemberSet MemberSet}s at the opposite end of the association.
    **/
   public List queryFirstEnd(RefObject queryObject) {
     if (!(queryObject instanceof MemberSet)) {
        throw new TypeMismatchException(
                 memberSetClass == null ? memberSetClass = classForName("org.omg.cwm.resource.multidimensional.MemberSet")
                                            : memberSetClass,                   queryObject, 
                 queryObject.refMetaObject());
     }
     setAssociationEnds();
     return  ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   }

   /** Perform a navigation from its end, the <tt>queryEnd</tt>, 
    *  to the opposite end for the <tt>queryObject</tt>.
    *  @return All linked {@link org.omg.cwm.resource.multidimensional.Dimension Dimension}s at the opposite end of the association.
    **/
   public List querySecondEnd(RefObject queryObject) {
     if (!(queryObject instanceof Dimension)) {
        throw new TypeMismatchException(
                 dimensionClass == null ? dimensionClass = classForName("org.omg.cwm.resource.multidimensional.Dimension")
                                            : dimensionClass, 
                                            queryObject, 
                 queryObject.refMetaObject());
     }
     setAssociationEnds();
     return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   }

   /** Test for the link to exist between the two ends.
    *  @return <tt>true</tt> if they are linked, 
    *          <tt>false</tt> otherwise.
    *  @throws TypeMismatchException if one of the objects has not the correct type.
    **/
   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
     // A null end skips the type check and is passed on to the container as is.
     if (firstEnd != null && !(firstEnd instanceof MemberSet)) {
        throw new TypeMismatchException(memberSetClass == null
                                             ? memberSetClass = classForName("org.omg.cwm.resource.multidimensional.MemberSet")
                                             : memberSetClass, firstEnd, firstEnd
                                                                           .refMetaObject());
     }

     if (secondEnd != null && !(secondEnd instanceof Dimension)) {
        throw new TypeMismatchException(dimensionClass == null
                                             ? dimensionClass = classForName("org.omg.cwm.resource.multidimensional.Dimension")
                                             : dimensionClass, secondEnd, secondEnd
                                                                           .refMetaObject());
     }     
     setAssociationEnds();
     return ___associationImpl.refLinkExists(getAssociationId(),firstEnd, secondEnd); 
   }
      
   /** Create a link between the ends.
    *  @return <TT>true</TT> if the link has been created, 
    *          <TT>false</TT> otherwise.
    *  @throws TypeMismatchException if one of the objects has not the correct type.
    **/

   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
     if (firstEnd != null && !(firstEnd instanceof MemberSet)) {
        throw new TypeMismatchException(memberSetClass == null
                                             ? memberSetClass = classForName("org.omg.cwm.resource.multidimensional.MemberSet")
                                             : memberSetClass, firstEnd, firstEnd
                                                                           .refMetaObject());
     }

     if (secondEnd != null && !(secondEnd instanceof Dimension)) {
        throw new TypeMismatchException(dimensionClass == null
                                             ? dimensionClass = classForName("org.omg.cwm.resource.multidimensional.Dimension")
                                             : dimensionClass, secondEnd, secondEnd
                                                                           .refMetaObject());
     }


     // Links may not join objects whose outermost packages differ unless neither side is an
     // IMMRObject exempt from the check; this runs before the null-safe type checks, so a null end
     // throws NullPointerException here.
     if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
        // When both ends are IMMRObjects the violation is raised only if both report
        // throwsConstraintViolations; a non-IMMRObject end always fails.
        if ((firstEnd instanceof IMMRObject) && 
            (secondEnd instanceof IMMRObject)) {
           if (((IMMRObject)firstEnd).throwsConstraintViolations() && 
               ((IMMRObject)secondEnd).throwsConstraintViolations()) {
              throw new ClosureViolationException(firstEnd, secondEnd);
           }
        }
        else {
           throw new ClosureViolationException(firstEnd, secondEnd);
        }
     }

     setAssociationEnds();
     return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd); 
   }



   /** Remove a link between the ends.
    *  @return <TT>true</TT> if the link has been removed, 
    *          <TT>false</TT> if there was no link between the ends.
    *  @throws TypeMismatchException if one of the objects has the wrong type.
    **/
   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
     if (firstEnd != null && !(firstEnd instanceof MemberSet)) {
         throw new TypeMismatchException(memberSetClass == null
                                              ? memberSetClass = classForName("org.omg.cwm.resource.multidimensional.MemberSet")
                                              : memberSetClass, firstEnd, firstEnd
                                                                            .refMetaObject());
     }

     if (secondEnd != null && !(secondEnd instanceof Dimension)) {
        throw new TypeMismatchException(dimensionClass == null
                                             ? dimensionClass = classForName("org.omg.cwm.resource.multidimensional.Dimension")
                                             : dimensionClass, secondEnd, secondEnd
                                                                           .refMetaObject());
     }


     setAssociationEnds();
     return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd); 
   }

   

   // Lazily resolves the first two association ends from the meta object.
   private void setAssociationEnds() {
   	// Ends are resolved once from the meta object and then cached; the first AssociationEnd in
   	// content order becomes the first end and the next the second, so that order must match
   	// MemberSet then Dimension.
   	if (this.___aeFirst == null || this.___aeSecond == null) {
   		Association assocMeta = (Association)refMetaObject();
   		Iterator iter = assocMeta.getContents().iterator(); 
   		while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
   			Object o = iter.next();
   			if (o instanceof AssociationEnd) {
   				if (this.___aeFirst == null) 
   					this.___aeFirst = (AssociationEnd)o;
   				else if (this.___aeSecond == null) 
   					this.___aeSecond = (AssociationEnd)o;
   			}
   		}
   	}
   }
    
   /* definitions for the AssociationImpl interface */

   public String getAssociationId() {
      return ___associationId;
   }

   public void setAssociationId(String associationId) {
      ___associationId = associationId;
   }

   protected int getMofLayer() {
      return 1;
   }

   
   /** Fetch all available links of the association.
    *  @return All available links of the association, or
    * if there are no links, an empty collection.
    **/
   public Collection refAllLinks() {
     setAssociationEnds();
     return ___associationImpl.refAllLinks(getAssociationId()); 
   }

   /**
    * <p>Perform a navigation from its end, identified by <code>endName</code>,
    * to the opposite end for the <code>queryObject</code>.</p>
    * 
    * @return All available links at the opposite end or 
    *         an empty collection if there are no links.
    **/
   public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // An endName matching neither resolved end raises InvalidNameException rather than returning
    // an empty collection.
    if ((___aeFirst.getName()).compareTo(endName) == 0) {
        c = queryFirstEnd(queryObject);
     } else if ((___aeSecond.getName()).compareTo(endName) == 0) {
       c = querySecondEnd(queryObject);
     } else {
       throw new InvalidNameException(endName);
     }
     return c;
   }
   
   /** Perform a navigation from its end, the <tt>queryEnd</tt>, 
    *  to the opposite end for the <tt>queryObject</tt>.
    * 
    *  @return All linked {@link org.omg.cwm.resource.multidimensional.MemberSet MemberSet}s at the opposite end of the association.
    **/
   public List queryFirstEnd(String mofId) {
     setAssociationEnds();     
     return  ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }

   /** Perform a navigation from its end, the <tt>queryEnd</tt>, 
    *  to the opposite end for the <tt>queryObject</tt>.
    * 
    *  @return All linked {@link org.omg.cwm.resource.multidimensional.Dimension Dimension}s at the opposite end of the association.
    **/
   public List querySecondEnd(String mofId) {
     setAssociationEnds();
     return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }
   
   public AssociationsContainer get___AssociationsContainer() {
      return ___associationImpl;
   }

   static Class classForName(String className) {
      try {
          return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
          // A missing generated class is turned into an error, since the type checks cannot
          // proceed without it.
          throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
   } 
}

/*
 * Implements a CWM business-nomenclature Term as an in-memory repository object with two kinds of
 * state. The five attributes (name, visibility, definition, example, usage) live in private
 * fields, while every reference (namespace, glossary, concept, related, preferred and narrower
 * terms, and others) is fetched on each call from association container 1 of the owning
 * IRepository. The typed getters and setters and the reflective refGetValue/refSetValue pairs
 * reach the same fields and the same association queries. Attribute writes pass through
 * set___State to track lifecycle. Identity, equality and hashing rest on the MOF id, and package,
 * class and composite navigation resolve through the repository's M1 package tree.
 */
package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Concrete implementation of instances of the class: "Term" 
 * To represent a word or group of words used with a particular meaning
 * in a specified business, industry or group.
 * 
 * 
 */
public class TermImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject,  Term
{

   //**************************************************************************

   static final long serialVersionUID =  -1117558580;



   /**
    * Built once at class load. The RefBaseObject class is loaded through loadClass and cached in
    * refBaseObjectClass. That static field has no initializer, so the value assigned here is not
    * reset when its own declaration is reached later in textual order.
    */
   protected final static com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation( TermImpl.refBaseObjectClass==null?(refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):TermImpl.refBaseObjectClass);
  

   /**
    * The MOF id is the object's sole identity: equals, hashCode and refMofId all read it, so it
    * must be non-null before any of them is used.
    */
   protected String                           ___mofId;
   /**
    * Transient, so it is null after deserialization. Every reference getter, refMetaObject and
    * refDelete dereference it, so set___Repository must run first.
    */
   protected transient IRepository            ___repository;
   protected transient RefObject              ___metaObject;
   protected transient RefFeatured            ___composite = null;
   /**
    * Starts as STATE_NEW. Attribute writes request STATE_CHANGED through set___State, which does
    * not assign the requested state directly.
    */
   protected transient StateEnum              ___state = StateEnum.STATE_NEW;
   protected final String                     ___generatorVersion = "1.1.1";
   /**
    * Link to the object that created this one. get___ListOfInstantiators follows these links
    * upward.
    */
   protected transient IMMRObject             ___instantiator;
   /**
    * This audit field and the ones after it are plain storage. Only their accessors and ___copy
    * touch them.
    */
   protected String                           ___createdAt;
   protected String                           ___createdBy;
   protected String                           ___lastChangedAt;
   protected String                           ___lastChangedBy;
   protected String                           ___release;
   protected int		                         ___deprecated;
   
   
   // Extent structures
   protected String          ___qualifiedName;
   /**
    * Qualified name of the owning package, used by refImmediatePackage to resolve and cache
    * ___immediatePackage on demand.
    */
   protected String          ___qualifiedNameImmediatePackage;
   /**
    * Lazily filled cache for refImmediatePackage. Transient, so it is resolved again from the
    * qualified name after deserialization.
    */
   protected transient RefPackage             ___immediatePackage = null;
   
   
   /**
    * Attribute values are held here rather than in the repository. References are never stored in
    * fields; they are queried each time.
    */
   private String __name;
   private VisibilityKind __visibility;
   private String __definition;
   private String __example;
   private String __usage;
   
   
   /**
    * Constructs a <code>TermImpl</code> object 
    */
   public TermImpl(){
      
      
      // No repository or MOF id is assigned here. set___Repository and set___MofId must be called
      // before references, equality or hashing are used.
      super();
      
      
   }


   /**
    * Creates a new instance of Term in the given repository
    */
   public TermImpl(final IRepository repository){
     
     super();
     ___repository = repository;
     // Each call produces a fresh id, so two separately constructed terms with identical
     // attributes are never equal. The state stays STATE_NEW.
     this.___mofId = Repository.createMofId();
   }



   /**
    * Returns the value of attribute "name" of the instance. 
    * 
    * 
    */
   public String getName(){
      return __name;
   }

   /**
    * Sets the value of the attribute "name" for the instance to newValue. 
    * 
    * 
    */
   public void setName(String newValue){
      
      // No validation is done, and null is accepted. Every attribute setter follows this same
      // assign-then-mark-changed pattern.
      __name = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   

   /**
    * Returns the value of attribute "visibility" of the instance. 
    * 
    * 
    */
   public VisibilityKind getVisibility(){
      return __visibility;
   }

   /**
    * Sets the value of the attribute "visibility" for the instance to newValue. 
    * 
    * 
    */
   public void setVisibility(VisibilityKind newValue){
      
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   

   /**
    * Returns the value of attribute "definition" of the instance. 
    * 
    * 
    */
   public String getDefinition(){
      return __definition;
   }

   /**
    * Sets the value of the attribute "definition" for the instance to newValue. 
    * 
    * 
    */
   public void setDefinition(String newValue){
      
      __definition = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   

   /**
    * Returns the value of attribute "example" of the instance. 
    * 
    * 
    */
   public String getExample(){
      return __example;
   }

   /**
    * Sets the value of the attribute "example" for the instance to newValue. 
    * 
    * 
    */
   public void setExample(String newValue){
      
      __example = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   

   /**
    * Returns the value of attribute "usage" of the instance. 
    * 
    * 
    */
   public String getUsage(){
      return __usage;
   }

   /**
    * Sets the value of the attribute "usage" for the instance to newValue. 
    * 
    * 
    */
   public void setUsage(String newValue){
      
      __usage = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   

   /**
    * Returns the value of reference "clientDependency" for the instance 
    * 
    * 
    */
   public java.util.Collection getClientDependency()
   {

         // Each call re-queries the repository's association container 1, with this object as the
         // end being matched. Nothing is cached, so the result always reflects the links present
         // at call time.
         return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
   }


   /**
    * Returns the value of reference "constraint" for the instance 
    * 
    * 
    */
   public java.util.Collection getConstraint()
   {

         return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
   }


   /**
    * Returns the value of reference "importer" for the instance 
    * 
    * 
    */
   public java.util.Collection getImporter()
   {

         return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
   }


   /**
    * Returns the value of reference "namespace" for the instance 
    * 
    * 
    */
   public Namespace getNamespace()
   {

         // For this single-valued reference, only the first element of the query result is used. A
         // null or empty result yields null, and a first element that is not a Namespace raises
         // ClassCastException at the cast.
         java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
         Object o = null;
         if((list!=null)&&(list.size()>0)){
            o = list.iterator().next();
         }
         return (Namespace) o;
   }



   /**
    * Sets the value of reference namespace to newValue for the instance 
    * 
    * 
    */
   public void setNamespace(Namespace newValue){
      
      // This object is passed as the first link end here, whereas setPreferredTerm passes it
      // second. The argument order must match the end that the paired getter queries.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this, newValue);
   }



   /**
    * Returns the value of reference "modelElement" for the instance 
    * 
    * 
    */
   public java.util.Collection getModelElement()
   {

         return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.BusinessNomenclature.VocabularyElementToModelElement",this);
   }


   /**
    * Returns the value of reference "glossary" for the instance 
    * 
    * 
    */
   public Namespace getGlossary()
   {

         // Uses the same ElementOwnership query as getNamespace, so glossary and namespace read
         // back the same owner. setGlossary writes the same kind of link.
         java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
         Object o = null;
         if((list!=null)&&(list.size()>0)){
            o = list.iterator().next();
         }
         return (Namespace) o;
   }



   /**
    * Sets the value of reference glossary to newValue for the instance 
    * 
    * 
    */
   public void setGlossary(Namespace newValue){
      
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this, newValue);
   }



   /**
    * Returns the value of reference "concept" for the instance 
    * 
    * 
    */
   public java.util.Collection getConcept()
   {

         return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.BusinessNomenclature.TermToConcept",this);
   }


   /**
    * Returns the value of reference "relatedTerm" for the instance 
    * 
    * 
    */
   public java.util.Collection getRelatedTerm()
   {

         return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.BusinessNomenclature.RelatedTerms",this);
   }


   /**
    * Returns the value of reference "preferredTerm" for the instance 
    * 
    * 
    */
   public Term getPreferredTerm()
   {

         // Queries the second end of SynonymToPreferredTerm and keeps only its first element, or
         // null when there is none.
         java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.BusinessNomenclature.SynonymToPreferredTerm",this);
         Object o = null;
         if((list!=null)&&(list.size()>0)){
            o = list.iterator().next();
         }
         return (Term) o;
   }



   /**
    * Sets the value of reference preferredTerm to newValue for the instance 
    * 
    * 
    */
   public void setPreferredTerm(Term newValue){
      
      // The new preferred term goes in as the first end and this synonym as the second, matching
      // the querySecondEnd lookup in getPreferredTerm.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.BusinessNomenclature.SynonymToPreferredTerm",newValue, this);
   }



   /**
    * Returns the value of reference "narrowerTerm" for the instance 
    * 
    * 
    */
   public java.util.Collection getNarrowerTerm()
   {

         return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.BusinessNomenclature.WiderToNarrowerTerm",this);
   }


   /**
    * Creates a new instance of Term with the given attribute values
    */
   public TermImpl(final IRepository repository,String name, VisibilityKind visibility, String definition, String example, String usage){
     
     // Fields are assigned directly rather than through the setters, so an object built this way
     // stays STATE_NEW and is not reported as changed.
     super();
     ___repository = repository;
     this.___mofId = Repository.createMofId();
     

 

  __name = name;
  __visibility = visibility;
  __definition = definition;
  __example = example;
  __usage = usage;

     
   }
   


   /**
    * Returns the string representation of the object 
    * 
    * 
    */
   public java.lang.String toString(){
      // The format is qualifiedName::mofId(attr='value',...,). Each attribute is read through
      // refGetValue, and null shows as 'null'. Any value longer than maxValueLen is cut: a
      // 25-character definition keeps its first 20 characters followed by "...".
      String str = ___qualifiedName + "::" + ___mofId+"(";
      int maxValueLen = 20;
      Object atrV;
      String  atrValue;

     atrV=  refGetValue("name");
     if (atrV==null){
        atrValue = null;
     } else{
       atrValue = atrV.toString();
     }
     if (atrValue!=null && atrValue.length()>maxValueLen){
       atrValue =  atrValue.substring(0,maxValueLen) + "...";
     }
     str = str + "name='"+atrValue + "'";
     str = str + ',';

     atrV=  refGetValue("visibility");
     if (atrV==null){
        atrValue = null;
     } else{
       atrValue = atrV.toString();
     }
     if (atrValue!=null && atrValue.length()>maxValueLen){
       atrValue =  atrValue.substring(0,maxValueLen) + "...";
     }
     str = str + "visibility='"+atrValue + "'";
     str = str + ',';

     atrV=  refGetValue("definition");
     if (atrV==null){
        atrValue = null;
     } else{
       atrValue = atrV.toString();
     }
     if (atrValue!=null && atrValue.length()>maxValueLen){
       atrValue =  atrValue.substring(0,maxValueLen) + "...";
     }
     str = str + "definition='"+atrValue + "'";
     str = str + ',';

     atrV=  refGetValue("example");
     if (atrV==null){
        atrValue = null;
     } else{
       atrValue = atrV.toString();
     }
     if (atrValue!=null && atrValue.length()>maxValueLen){
       atrValue =  atrValue.substring(0,maxValueLen) + "...";
     }
     str = str + "example='"+atrValue + "'";
     str = str + ',';

     atrV=  refGetValue("usage");
     if (atrV==null){
        atrValue = null;
     } else{
       atrValue = atrV.toString();
     }
     if (atrValue!=null && atrValue.length()>maxValueLen){
       atrValue =  atrValue.substring(0,maxValueLen) + "...";
     }
     str = str + "usage='"+atrValue + "'";
     str = str + ',';
      str = str + ")";
      return str;
    }
   


   /**
    * Returns the corresponding meta object. 
    * 
    * Operation from RefObject interface.
    * 
    */
   public RefObject refMetaObject(){
      
      // The meta object is looked up by qualified name on every call. The ___metaObject field is
      // not consulted or filled.
      return ___repository.selectM2ByName( "org.omg.cwm.analysis.BusinessNomenclature.Term",false);
   }


   /**
    * Returns the immediate package the object belongs to 
    * 
    * 
    */
   public RefPackage refImmediatePackage(){

     // A cached package that is the M1 root counts as no package and yields null.
     if(___immediatePackage!=null){
       if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
         return null;
       }

     }else{
       // Resolved only when a package name is known and is not the M1 root. Otherwise the cache
       // stays null and null is returned, so later calls try the lookup again.
       if((___qualifiedNameImmediatePackage!=null)&&(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
         ___immediatePackage =  ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
     }
     return ___immediatePackage;
   }



   /**
    * Returns the outermost package the object belongs to. 
    * 
    * Recursively navigate trough the containment chaines till the result is null. Then 
    * return the current context
    * 
    */
   public RefPackage refOutermostPackage(){
      

        // With no immediate package, or when it is the M1 root, the repository's M1 top-level
        // package is returned as the outermost package. Otherwise the climb goes upward, keeping
        // the nearer package whenever the outer one returns null.
        RefPackage rp = this.refImmediatePackage();
        if(rp==null) return ___repository.getTopLevelPackageM1();
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
          return ___repository.getTopLevelPackageM1();
        }
    
        // The self-check keeps an object that is its own package from recursing forever. If the
        // outer call returns null, the nearer package is kept.
        if(rp!=null&&(!rp.equals(this))){
            RefPackage rp_ = rp.refOutermostPackage();
            if(rp_!=null){
               rp = rp_;
            }
        }

         return rp;
   }


   /**
    * Get the globally naming identifier of the object 
    * 
    * 
    */
   public java.lang.String refMofId(){
      
      return ___mofId;
   }
   


   public Collection refVerifyConstraints(boolean deepVerify){
     // A new Verifyer is created for each call. deepVerify is passed through unchanged, and its
     // returned collection is the result.
     Verifyer v = Verifyer.createVerifyer();
     return v.refVerifyConstraints(this, deepVerify);
 }
 
    
    public IRepository get___Repository(){
        return ___repository;
    }

    public void set___Repository(IRepository repository){
       ___repository = repository;
    }

    /**
     * Matches another RefBaseObject by its MOF id, or a bare String compared as a MOF id.
     * term.equals("id") can therefore be true even though "id".equals(term) is false. Any other
     * type compares against null and gives false.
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

 	public int hashCode() {
		// Consistent with equals because both depend only on ___mofId.
		return ___mofId.hashCode();
	}

    public boolean is___Changed(){
       return ___state  == StateEnum.STATE_CHANGED ;
     }
    public boolean is___New(){
       return ___state  == StateEnum.STATE_NEW ;
    }
  
    public StateEnum get___State(){
       return ___state ;
    }
  
    public void  set___State( StateEnum state){
       // The stored state is whatever StateEnum.changeState returns for the current and requested
       // pair. is___Changed and is___New read that result, not the request.
       ___state  = StateEnum.changeState(___state ,  state);
    }
    public String get___GeneratorVersion(){
       return ___generatorVersion;
    }
  
    public void set___CreatedAt(String createdAt){
       ___createdAt = createdAt;
    }
    public String get___CreatedAt(){
       return ___createdAt;
    }
    public void set___CreatedBy(String createdBy){
       ___createdBy = createdBy;
    }
    public String get___CreatedBy(){
       return ___createdBy;
    }
  
    public void set___LastChangedAt(String lastChangedAt){
       ___lastChangedAt = lastChangedAt;
    }
    public String get___LastChangedAt(){
       return ___lastChangedAt;
    }
  
    public void set___LastChangedBy(String lastChangedBy){
       ___lastChangedBy = lastChangedBy;
    }
    public String get___LastChangedBy(){
       return ___lastChangedBy;
    }
  
    public void set___Release(String release){
       ___release = release;
    }
    public String get___Release(){
       return ___release;
    }
  
    public void set___Deprecated(int deprecated){
       ___deprecated = deprecated;
    }
    public int get___Deprecated(){
       return ___deprecated;
    }
  
    public void set___ImmediateComposite(RefFeatured feature){
       ___composite = feature;
    }
    
    public void ___copy(IMMRObject o){
    
 		  // Copies identity, repository, naming and audit data from o. The state, instantiator and
 		  // meta object are left as they were.
 		  ___mofId                     	 = o.get___MofId();
       ___repository                 = o.get___Repository();
 		  ___qualifiedName              = o.get___QualifiedName();
       ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
       ___immediatePackage           = o.get___ImmediatePackage();
       // The composite is cleared rather than copied, so the copy has no immediate composite until
       // set___ImmediateComposite is called.
       ___composite                  = null;
 		  ___createdAt                 	 = o.get___CreatedAt();
 		  ___createdBy                 	 = o.get___CreatedBy();
	 		___lastChangedAt             	= o.get___LastChangedAt();       
	 		___lastChangedBy       	      = o.get___LastChangedBy();    
	 		___release                  	   = o.get___Release();        
	 		___deprecated                	   = o.get___Deprecated();
 
      
      
	   
	   
    // Attributes are taken over only when o is a Term. References need no copying because they
    // live in the repository, not in fields.
    if((o instanceof Term)){
       __name = ((Term) o).getName();
       __visibility = ((Term) o).getVisibility();
       __definition = ((Term) o).getDefinition();
       __example = ((Term) o).getExample();
       __usage = ((Term) o).getUsage();
	   
	   
}   }
  
    
   public String get___MofId(){
      return ___mofId;
   }

   public void set___MofId(String mofId){
     ___mofId = mofId;
   }

   public java.lang.String get___QualifiedName(){
     return ___qualifiedName;
   }
   
   public java.lang.String get___QualifiedNameImmediatePackage(){
      return ___qualifiedNameImmediatePackage;
   }
   
   public RefPackage get___ImmediatePackage(){
      return ___immediatePackage;
   }
   
   
   public void set___QualifiedName(java.lang.String qualifiedName){
     this.___qualifiedName =  qualifiedName;
   }
   
   public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage){
     this.___qualifiedNameImmediatePackage =  qualifiedNameImmediatePackage;
   }
   
   public void set___ImmediatePackage(RefPackage immediatePackage){
     // The M1 root package is normalized to null, matching refImmediatePackage, which treats the
     // root as no package. A non-null argument must implement IMMRObject, or the cast fails.
     if(immediatePackage==null){
       ___immediatePackage = immediatePackage;
     } else{
       if(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
         ___immediatePackage = null;
       }else{
         ___immediatePackage = immediatePackage;
       }
     }
   }

   public List get___ListOfInstantiators(){
      // Walks the chain upward from the direct instantiator, inserting each parent at the front.
      // If this was created by A and A by B, the result is [B, A]: outermost first, direct
      // instantiator last. With no instantiator the list is empty, and the chain must not loop.
      List list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while (parent!=null){
         if (list.size()==0){
            list.add(parent);
         }else{
            list.add(0,parent);
         }
         parent = parent.get___Instantiator();
      }
      return list;
   }
   
    public IMMRObject get___Instantiator(){
      return ___instantiator;
    }

   public void set___Instantiator(IMMRObject instantiator){
      ___instantiator = instantiator;
   }

   public AssociationsContainer get___AssociationsContainer(){

      return null;
   }

   public boolean throwsConstraintViolations(){
      return true;
   }
   
   public void refSetValue(final RefObject feature, final Object value){
      // A null feature, or one that is not a ModelElement, is ignored without error. Otherwise the
      // feature's name is dispatched to the String overload.
      if ((feature==null)||(!(feature instanceof ModelElement))){
      }
      else{

         refSetValue(((ModelElement)feature).getName(), value);
      }
   }

   /**
    * Each attribute write marks the instance changed. A value of the wrong type throws
    * ClassCastException. Multi-valued references add a collection's members, or a single object,
    * to the list returned by the query, and names that are not listed throw InvalidCallException.
    */
   public void refSetValue(final String featureName, final Object value){
      // Names are matched case-sensitively in a fixed order. Only the five attribute branches call
      // set___State; reference writes change links and leave the state as it is.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      else if (featureName.compareTo("name")==0){
      
      __name = (String)(value);
      set___State(StateEnum.STATE_CHANGED);
   
   
   
      
      }
      else if (featureName.compareTo("visibility")==0){
      
      __visibility = (VisibilityKind)(value);
      set___State(StateEnum.STATE_CHANGED);
   
   
   
      
      }
      else if (featureName.compareTo("definition")==0){
      
      __definition = (String)(value);
      set___State(StateEnum.STATE_CHANGED);
   
   
   
      
      }
      else if (featureName.compareTo("example")==0){
      
      __example = (String)(value);
      set___State(StateEnum.STATE_CHANGED);
   
   
   
      
      }
      else if (featureName.compareTo("usage")==0){
      
      __usage = (String)(value);
      set___State(StateEnum.STATE_CHANGED);
   
   
   
   
      
      }
      else if (featureName.compareTo("clientDependency")==0){

       // org.omg.cwm.objectmodel.Core.DependencyClient
         addToLinks(getClientDependency(), value);
	 
 


      
      }
      else if (featureName.compareTo("constraint")==0){

       // org.omg.cwm.objectmodel.Core.ElementConstraint
         addToLinks(getConstraint(), value);
	 
 


      
      }
      else if (featureName.compareTo("importer")==0){

       // org.omg.cwm.objectmodel.Core.ImportedElements
         addToLinks(getImporter(), value);
	 
 


      
      }
      else if (featureName.compareTo("namespace")==0){

       // org.omg.cwm.objectmodel.Core.ElementOwnership
         setNamespace(((org.omg.cwm.objectmodel.core.Namespace) (value)));
	 
 


      
      }
      else if (featureName.compareTo("modelElement")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.VocabularyElementToModelElement
         addToLinks(getModelElement(), value);
	 
 


      
      }
      else if (featureName.compareTo("glossary")==0){

       // org.omg.cwm.objectmodel.Core.ElementOwnership
         setGlossary(((org.omg.cwm.objectmodel.core.Namespace) (value)));
	 
 


      
      }
      else if (featureName.compareTo("concept")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.TermToConcept
         addToLinks(getConcept(), value);
	 
 


      
      }
      else if (featureName.compareTo("relatedTerm")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.RelatedTerms
         addToLinks(getRelatedTerm(), value);
	 
 


      
      }
      else if (featureName.compareTo("preferredTerm")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.SynonymToPreferredTerm
         setPreferredTerm(((org.omg.cwm.analysis.businessnomenclature.Term) (value)));
	 
 


      
      }
      else if (featureName.compareTo("narrowerTerm")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.WiderToNarrowerTerm
         addToLinks(getNarrowerTerm(), value);
	 
 


      
      }
      else{
         // Any name not handled above, including a valid name with wrong case, ends here.
         throw new InvalidCallException(featureName, null , "refSetValue()");
      }

   }

   private static void addToLinks(java.util.Collection links, Object value) {
      // A Collection value has all its members added, and any other value, including null, is
      // added as one element. The write lands in the collection returned by the reference getter.
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }



   public Object refGetValue(final RefObject   feature){
      // instanceof is false for null, so a null feature returns null instead of throwing.
      if (!(feature instanceof ModelElement)){
         return null;
      }
      else{

         return refGetValue(((ModelElement)feature).getName());
      }
   }



   /**
    * Uses the same feature names as refSetValue. Attributes come straight from fields,
    * multi-valued references return the getter's collection, and single-valued ones return one
    * object or null.
    */
   public Object refGetValue(final String featureName){
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      else if (featureName.compareTo("name")==0){
      
      
         return __name;
   
   
   
      
      }
      else if (featureName.compareTo("visibility")==0){
      
      
         return __visibility;
   
   
   
      
      }
      else if (featureName.compareTo("definition")==0){
      
      
         return __definition;
   
   
   
      
      }
      else if (featureName.compareTo("example")==0){
      
      
         return __example;
   
   
   
      
      }
      else if (featureName.compareTo("usage")==0){
      
      
         return __usage;
   
   
   
   
      
      }
      else if (featureName.compareTo("clientDependency")==0){

       // org.omg.cwm.objectmodel.Core.DependencyClient
		   return getClientDependency();
      
      }
      else if (featureName.compareTo("constraint")==0){

       // org.omg.cwm.objectmodel.Core.ElementConstraint
		   return getConstraint();
      
      }
      else if (featureName.compareTo("importer")==0){

       // org.omg.cwm.objectmodel.Core.ImportedElements
		   return getImporter();
      
      }
      else if (featureName.compareTo("namespace")==0){

       // org.omg.cwm.objectmodel.Core.ElementOwnership
		   return getNamespace();
      
      }
      else if (featureName.compareTo("modelElement")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.VocabularyElementToModelElement
		   return getModelElement();
      
      }
      else if (featureName.compareTo("glossary")==0){

       // org.omg.cwm.objectmodel.Core.ElementOwnership
		   return getGlossary();
      
      }
      else if (featureName.compareTo("concept")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.TermToConcept
		   return getConcept();
      
      }
      else if (featureName.compareTo("relatedTerm")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.RelatedTerms
		   return getRelatedTerm();
      
      }
      else if (featureName.compareTo("preferredTerm")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.SynonymToPreferredTerm
		   return getPreferredTerm();
      
      }
      else if (featureName.compareTo("narrowerTerm")==0){

       // org.omg.cwm.analysis.BusinessNomenclature.WiderToNarrowerTerm
		   return getNarrowerTerm();
      
      }
      else{
         // Unknown names throw rather than returning null, so a null result always means an empty
         // value.
         throw new InvalidCallException(featureName, null , "refGetValue");
      }

   }

   public Object refInvokeOperation(final RefObject   requestedOperation, final java.util.List args)throws  RefException{
      
      return null;
   }



   public Object refInvokeOperation(final String   requestedOperation, final java.util.List args)throws  RefException{
      
      return null;
   }
   
   
   public boolean refIsInstanceOf( RefObject objType,  boolean considerSubtypes ){
      
          boolean flag = false;
          // objType must be a MofClass, or this cast throws ClassCastException.
          final MofClass mc = (MofClass)objType;
    
          // The exact match compares this object's stored qualified name with the encoded form of
          // the requested class's qualified name.
          flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    
          if ((!flag) && considerSubtypes) {
              final MofClass mo = (MofClass)refMetaObject();
              // Supertypes are compared by their raw qualified names, and the loop stops at the
              // first match. For example, asking about a supertype gives false with
              // considerSubtypes false and true with it set.
              for (java.util.Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
                  final MofClass mcs = (MofClass)i.next();
    
                  flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
              }
          }
          return flag;
  }
    
   public RefClass refClass(){
       RefPackage p =  refImmediatePackage();
       // Takes the segment after the last dot: "a.b.Term" gives "Term". With no dot, lastIndexOf
       // returns -1 and the whole name is used.
       int n = ___qualifiedName.lastIndexOf('.');
       String name= ___qualifiedName.substring(n+1);
       // Requires an immediate package. refImmediatePackage returns null when there is none or
       // when it is the M1 root, and this call would then throw NullPointerException.
       return p.refClass(name);
     }

   public RefFeatured refImmediateComposite(){
      return ___composite;
   }

   public RefFeatured  refOutermostComposite(){
        // This object is treated as the top of its own composition chain.
        return (RefFeatured) this;
   }
   
   /**
    * Takes out the MOF object from its extent
    * 
    * 
    */
   public void refDelete(){
      
      ___composite = null;
      java.util.List list = new java.util.LinkedList();
      java.util.Collection c = null;
      java.util.Iterator i = null;
      RefObject ro = null;
      // The work list starts with this object alone. Each entry has its repository links removed,
      // and refDelete is skipped for this object so the method does not recurse into itself.
      list.add(this);
      i = list.iterator();
      while(i.hasNext()){
         ro = (RefObject) i.next();
	 if(ro!=null){
	   //Do not call here refDelete() for the object itself
            if(!ro.equals(this)){
	 
	 ro.refDelete();
	   }
	    ___repository.removeAllLinksM1(ro);
	 
	 }
      }
       // Removal from the class extent happens after all links are gone. It needs refClass, and so
       // an immediate package, to still be resolvable at this point.
       RefClass rcl = refClass();
       ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
   }

  static Class loadClass(String className){
   try{
      return Class.forName(className);
   }catch(ClassNotFoundException e){
      // The checked ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so
      // this method can be called inside the static field initializer of ___location.
      throw new NoClassDefFoundError(e.getMessage());
   }
}

/**
 * Cache for the loaded RefBaseObject class. It is filled while ___location is initialized and is
 * read by the same expression.
 */
static Class refBaseObjectClass;
}

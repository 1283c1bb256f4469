package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

import org.omg.cwm.objectmodel.core.CorePackage;

public class BusinessNomenclaturePackageImpl 
   implements java.io.Serializable, IMMRObject, BusinessNomenclaturePackage {
   
   //
   // fields
   //

   /**
    * Serial UID.
    */
   static final long serialVersionUID = 1458762639L;

   /**
    * Cached class object of RefBaseObject, loaded on first use.
    */
   static Class refBaseObjectClass;

   /**
    * Message location.
    */
   protected final static Location ___location =
   Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

   /**
    * The MofId (unique instance identifier) of the object.
    */
   protected String ___mofId;

   /**
    * The state of the object.
    * @see StateEnum
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   
   /**
    * The version of the generator which created this implementation.
    */
   protected final String ___generatorVersion = "1.1.1";
   
   /**
    * The repository used by the object.
    * When a deserialization occurs, the value is null.
    */
   protected transient IRepository ___repository;

   /**
    * The meta object of the container.
    * When a deserialization occurs, the value is null.
    */
   protected transient RefObject ___metaObject;

   /**
    * The composite containing the container.
    * When a deserialization occurs, the value is null.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * The instantiator of the container.
    * When a deserialization occurs, the value is null.
    */
   protected transient IMMRObject ___instantiator;

   /** The attribute <code>createdAt</code>. Inherited from Foundation::Core::ModelElement. */
   protected String ___createdAt;

   /** The attribute <code>createdBy</code>. Inherited from Foundation::Core::ModelElement. */
   protected String ___createdBy;

   /** The attribute <code>lastChangedAt</code>. Inherited from Foundation::Core::ModelElement. */
   protected String ___lastChangedAt;

   /** The attribute <code>lastChangedBy</code>. Inherited from Foundation::Core::ModelElement. */
   protected String ___lastChangedBy;

   /** The attribute <code>release</code>. Inherited from Foundation::Core::ModelElement. */
   protected String ___release;

   /** The attribute <code>deprecated</code>. Inherited from Foundation::Core::ModelElement. */
   protected int ___deprecated;

   /** The qualified name of the package. */
   protected String ___qualifiedName;

   /** The qualified name of the immediate package. */
   protected String ___qualifiedNameImmediatePackage;

   /** The immediate package. */
   protected transient RefPackage ___immediatePackage = null;

   //
   // constructors
   //

   /**
    * Deserialization constructor.
    */
   public BusinessNomenclaturePackageImpl() {
   }

   /**
    * Constructor.
    * @param repository The repository owning the object.
    */
   public BusinessNomenclaturePackageImpl(IRepository repository) {
      ___repository = repository;
      // Each new instance gets a fresh MOF id, which equals and hashCode rely on. The
      // deserialization constructor leaves it null until it is set.
      ___mofId = Repository.createMofId();
   }

   //
   // RefPackage
   //

   /** Gets the refPackage <code>Core</code>. */
   public CorePackage getCore() { return (CorePackage)refPackage("Core");}

   //
   // Exported RefMofClasses
   //

   /** Gets the refClass <code>VocabularyElement</code>. */
   public VocabularyElementClass getVocabularyElement() { return (VocabularyElementClass) refClass("VocabularyElement");}

   /** Gets the refClass <code>Nomenclature</code>. */
   public NomenclatureClass getNomenclature() { return (NomenclatureClass) refClass("Nomenclature");}

   /** Gets the refClass <code>Taxonomy</code>. */
   public TaxonomyClass getTaxonomy() { return (TaxonomyClass) refClass("Taxonomy");}

   /** Gets the refClass <code>Glossary</code>. */
   public GlossaryClass getGlossary() { return (GlossaryClass) refClass("Glossary");}

   /** Gets the refClass <code>BusinessDomain</code>. */
   public BusinessDomainClass getBusinessDomain() { return (BusinessDomainClass) refClass("BusinessDomain");}

   /** Gets the refClass <code>Concept</code>. */
   public ConceptClass getConcept() { return (ConceptClass) refClass("Concept");}

   /** Gets the refClass <code>Term</code>. */
   public TermClass getTerm() { return (TermClass) refClass("Term");}

   //
   // Exported RefMofAssociations
   //

   /** Gets the refAssociation <code>GlossaryToTaxonomy</code>. */
   public GlossaryToTaxonomy getGlossaryToTaxonomy() { return (GlossaryToTaxonomy) refAssociation("GlossaryToTaxonomy");}

   /** Gets the refAssociation <code>TermToConcept</code>. */
   public TermToConcept getTermToConcept() { return (TermToConcept) refAssociation("TermToConcept");}

   /** Gets the refAssociation <code>RelatedVocabularyElements</code>. */
   public RelatedVocabularyElements getRelatedVocabularyElements() { return (RelatedVocabularyElements) refAssociation("RelatedVocabularyElements");}

   /** Gets the refAssociation <code>RelatedConcepts</code>. */
   public RelatedConcepts getRelatedConcepts() { return (RelatedConcepts) refAssociation("RelatedConcepts");}

   /** Gets the refAssociation <code>RelatedTerms</code>. */
   public RelatedTerms getRelatedTerms() { return (RelatedTerms) refAssociation("RelatedTerms");}

   /** Gets the refAssociation <code>VocabularyElementToModelElement</code>. */
   public VocabularyElementToModelElement getVocabularyElementToModelElement() { return (VocabularyElementToModelElement) refAssociation("VocabularyElementToModelElement");}

   /** Gets the refAssociation <code>SynonymToPreferredTerm</code>. */
   public SynonymToPreferredTerm getSynonymToPreferredTerm() { return (SynonymToPreferredTerm) refAssociation("SynonymToPreferredTerm");}

   /** Gets the refAssociation <code>WiderToNarrowerTerm</code>. */
   public WiderToNarrowerTerm getWiderToNarrowerTerm() { return (WiderToNarrowerTerm) refAssociation("WiderToNarrowerTerm");}

   /** Gets the refAssociation <code>NomenclatureHierarchy</code>. */
   public NomenclatureHierarchy getNomenclatureHierarchy() { return (NomenclatureHierarchy) refAssociation("NomenclatureHierarchy");}

   //
   // public interface IMMRObject
   //

   /**
    * Returns a string representation of the object.
    */
   public String toString() {
      // The qualified name is null until the repository sets it.
      return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
   }

   /**
    * Gets the meta object of the package.
    * @return The meta object of the package.
    */
   public RefObject refMetaObject() {
         // The meta object is looked up by this fixed M2 name. It needs a repository, and
         // ___repository is null after deserialization until set___Repository is called.
         return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature", false);
   }

   /**
    * Returns the refImmediatePackage().
    * @return The RefPackage of the RefObject.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null){
         // A cached parent that is the M1 root is reported as null, so callers treat this package
         // as top-level.
         if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())))
            return null;
      }
      else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   /**
    * Returns the outermost package.
    * @return The RefPackage of the RefObject.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      if (rp == null){
         return this;
      }
      // An M1-root parent is treated the same as having no parent, so the outermost package is
      // this one.
      if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))){
         return this;
      }
      // The rp != null test is always true here because null was already handled above. The equals
      // check, which compares MOF ids, avoids recursing into this package itself.
      if (rp != null && !rp.equals(this)){
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null)
            rp = rp_;
      }
      return rp;
   }   
   /**
    * Gets the mofId of the object.
    * @return The mofId of the object.
    */
   public String refMofId() {
      return ___mofId;
   }

   /**
    * Verifies the constraints on the object.
    * @param deepVerify Flag to perform a deep verification.
    * @returns a Collection of JmiExceptions with descriptive information.
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /**
    * Gets the repository.
    * @return The repository.
    */
   public IRepository get___Repository() {
      return ___repository;
   }
   
   /**
    * Sets the repository.
    * @param repository The new repository.
    */
   public void set___Repository(IRepository repository) { 
      ___repository = repository; 
   }
  
   //
   // public boolean equals(Object other)
   //

   /**
    * Determines if the specified object is equal to the receiver.
    * @return returns true of the mofids are equal.
    */
   public boolean equals(Object other){
      String otherMofId = null;
      if (other instanceof javax.jmi.reflect.RefBaseObject)
         otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
      else if (other instanceof String)
         otherMofId = (String)other;
      // Equality is by MOF id only, and a bare String MOF id compares equal too. equals is
      // therefore not symmetric with String.equals, and a null ___mofId throws
      // NullPointerException.
      return ___mofId.equals(otherMofId);
   }

   /**
    * Returns an unique hashcode for this object (based on the mofId).
    * @return The mofId.hashCode.
    */
   public int hashCode(){
      // This is consistent with equals as long as the MOF id is not changed while the object sits
      // in a hash-based collection.
      return ___mofId.hashCode();
   }

   //
   // com.sap.ip.mmr.m1layer.IMMRObject
   //

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
    */
   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
    */
   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
    */
   public StateEnum get___State() {
      return ___state;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State()
    */
   public void set___State(StateEnum state) { 
      // The new state is combined with the current one by StateEnum.changeState instead of being
      // assigned directly.
      ___state = StateEnum.changeState(___state, state); 
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
    */
   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(String)
    */
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
    */
   public String get___CreatedAt() {
      return ___createdAt;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(String)
    */
   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
    */
   public String get___CreatedBy() {
      return ___createdBy;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(String)
    */
   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
    */
   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(String)
    */
   public void set___LastChangedBy(String lastChangedBy){
      ___lastChangedBy = lastChangedBy;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
    */
   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }
   
   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(String)
    */
   public void set___Release(String release) {
      ___release = release;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
    */
   public String get___Release() {
      return ___release;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
    */
   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
    */
   public int get___Deprecated() {
      return ___deprecated;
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
      // The composite is deliberately not copied from the source. Metadata and identity are
      // copied, but not the state or the instantiator.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
    */
   public String get___MofId() {
      return ___mofId;   
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(String)
    */
   public void set___MofId(String mofId) {
      this.___mofId = mofId;   
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
    */
   public String get___QualifiedName() {
      return ___qualifiedName;   
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
    */
   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;   
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
    */
   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;   
   }
   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName()
    */
   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage()
    */
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage()
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
         // is top package of M1? -> set immediatePackage to null
         if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
         else
            ___immediatePackage = immediatePackage;
      }

      /**
       * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
       */
      public List get___ListOfInstantiators() {
        // This builds the instantiator chain outermost-first: each next parent is inserted at
        // index 0, so the direct instantiator ends up last. A cycle in the chain would loop
        // forever.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
          if (list.size() == 0)
            list.add(parent);
          else
            list.add(0,parent);
          parent = parent.get___Instantiator();  
        }
        return list;
      }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
    */
   public IMMRObject get___Instantiator() {
      return ___instantiator;   
   }

   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(IMMRObject)
    */
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;   
   }
   
   /**
    * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
    * @returns true
    */
   public boolean throwsConstraintViolations() {
      return true;
   }

   //
   // Exported RefEnum
   //
   public RefEnum refGetEnum(String enumName, String name) {
      return null;
   }   

  // 
  // Map Imported Elements
  //
  
  private void initialize() {
     // Each lookup list is built on demand because the lists are transient, so they are null again
     // after deserialization and rebuilt here. Resolved proxies start out null and are filled in
     // lazily.
     if (___refPackages == null){
        ___refPackages = new LinkedList();
        ___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
     }
     if (___refClasses == null){
        ___refClasses = new LinkedList();
        ___refClasses.add(new RefClassAndName("VocabularyElement", "org.omg.cwm.analysis.BusinessNomenclature.VocabularyElement", null));
        ___refClasses.add(new RefClassAndName("Nomenclature", "org.omg.cwm.analysis.BusinessNomenclature.Nomenclature", null));
        ___refClasses.add(new RefClassAndName("Taxonomy", "org.omg.cwm.analysis.BusinessNomenclature.Taxonomy", null));
        ___refClasses.add(new RefClassAndName("Glossary", "org.omg.cwm.analysis.BusinessNomenclature.Glossary", null));
        ___refClasses.add(new RefClassAndName("BusinessDomain", "org.omg.cwm.analysis.BusinessNomenclature.BusinessDomain", null));
        ___refClasses.add(new RefClassAndName("Concept", "org.omg.cwm.analysis.BusinessNomenclature.Concept", null));
        ___refClasses.add(new RefClassAndName("Term", "org.omg.cwm.analysis.BusinessNomenclature.Term", null));
     }
     if (___refAssociations == null){
        ___refAssociations = new LinkedList();
        ___refAssociations.add(new RefAssociationAndName("GlossaryToTaxonomy", "org.omg.cwm.analysis.BusinessNomenclature.GlossaryToTaxonomy", null));
        ___refAssociations.add(new RefAssociationAndName("TermToConcept", "org.omg.cwm.analysis.BusinessNomenclature.TermToConcept", null));
        ___refAssociations.add(new RefAssociationAndName("RelatedVocabularyElements", "org.omg.cwm.analysis.BusinessNomenclature.RelatedVocabularyElements", null));
        ___refAssociations.add(new RefAssociationAndName("RelatedConcepts", "org.omg.cwm.analysis.BusinessNomenclature.RelatedConcepts", null));
        ___refAssociations.add(new RefAssociationAndName("RelatedTerms", "org.omg.cwm.analysis.BusinessNomenclature.RelatedTerms", null));
        ___refAssociations.add(new RefAssociationAndName("VocabularyElementToModelElement", "org.omg.cwm.analysis.BusinessNomenclature.VocabularyElementToModelElement", null));
        ___refAssociations.add(new RefAssociationAndName("SynonymToPreferredTerm", "org.omg.cwm.analysis.BusinessNomenclature.SynonymToPreferredTerm", null));
        ___refAssociations.add(new RefAssociationAndName("WiderToNarrowerTerm", "org.omg.cwm.analysis.BusinessNomenclature.WiderToNarrowerTerm", null));
        ___refAssociations.add(new RefAssociationAndName("NomenclatureHierarchy", "org.omg.cwm.analysis.BusinessNomenclature.NomenclatureHierarchy", null));
     }
  }

  /**
   * Class and qualifiedName.
   */
  private class RefClassAndName
  {
  /** The name. */
    public String name = null;
  /** The qualifiedName. */
    public String qualifiedName = null;
  /** The Class. */
    public RefClass refClass = null;
    public RefClassAndName(String name, String qualifiedName, RefClass refClass){
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refClass = refClass;
    }
  }

  /**
   * Package and qualifiedName.
   */
  private class RefPackageAndName
  {
  /** The name. */
    public String name = null;
  /** The qualified name. */
    public String qualifiedName = null;
  /** The indicator of an imported object. */
    public boolean imported = false;
  /** The package. */
    public RefPackage refPackage = null;
    public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage){
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.imported = imported;
      this.refPackage = refPackage;
    }
  }

  /**
   * Association and qualifiedName.
   */
  private class RefAssociationAndName
  {
  /** The name. */
    public String name = null;
  /** The qualifiedName. */
    public String qualifiedName = null;
  /** The association. */
    public RefAssociation refAssociation = null;
    public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation){
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refAssociation = refAssociation;
    }
  }

  /**
   * These lists are transient, so cached proxies are dropped on serialization and resolved again
   * after initialize().
   */
  private transient List ___refPackages = null;
  private transient List ___refClasses = null;
  private transient List ___refAssociations = null;

  /**
   * Gets the instance of this package element based on a RefObject.
   * @param <code>type</code> is a Classifier of the class.
   */
  public RefClass refClass(RefObject type) {
    if (type instanceof Classifier) {
      return refClass(((Classifier)type).getName());
    }
    throw new javax.jmi.reflect.InvalidCallException(type, null, "refClass()");
  }

  /**
   * Gets the instance of this package element based on a java.lang.String.
   * @param <code>typeName</code> is the simple or qualified name of the class.
   */
  public RefClass refClass(String typeName) {
    initialize();

    if (typeName == null)
      throw new javax.jmi.reflect.InvalidCallException(typeName, null, "refClass()");
    RefClass rc = null;
    RefClassAndName rcan = null;

    // A dot at index 0 or no dot at all counts as unqualified. The name is then matched against
    // the short names, for example "Term", rather than
    // "org.omg.cwm.analysis.BusinessNomenclature.Term".
    if (typeName.indexOf('.') > 0){
      // qualified name
      for (Iterator i = ___refClasses.iterator(); i.hasNext() && rcan == null;){
       RefClassAndName rcanTemp = (RefClassAndName)i.next();
       if (typeName.equals(rcanTemp.qualifiedName)){
        rcan = rcanTemp;
       }
      }
    }
    else {
      // unqualified name
      for (Iterator i = ___refClasses.iterator(); i.hasNext() && rcan == null;){
        RefClassAndName rcanTemp = (RefClassAndName)i.next();
        if (typeName.equals(rcanTemp.name)){
          rcan = rcanTemp;
        }
      }
    }
    if (rcan != null){
      if (rcan.refClass == null){
        // The class proxy is resolved lazily on first request and then cached in the entry.
        // initInstance runs only on that first resolution, so the instantiator, repository and
        // state are set once per cached proxy.
        rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
        if (rcan.refClass != null)
          initInstance(rcan.refClass, rcan.qualifiedName);
      }
      rc = rcan.refClass;
    }

   if (rc == null) {
     for (Iterator i = ___refPackages.iterator(); i.hasNext() && rc == null;){
       RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
       // A package is asked only when the requested name begins with that package's qualified
       // name. For example, "org.omg.cwm.objectmodel.Core.Element" is passed on to Core, while
       // "Element" is not, because indexOf returns -1.
       if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
         getRefPackage(rpanTemp);
         RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
         if (rcTemp != null) {
           rc = rcTemp;
         }
       }
     }
   }
   if (rc == null)
     throw new javax.jmi.reflect.InvalidNameException(typeName,null);

   return rc;
  }  

  private void initInstance(Object instance, String qualifiedName){
    if (instance != null && instance instanceof IMMRObject){
      IMMRObject mmro =
       (IMMRObject)instance;
      // Each resolved child is registered with this package as its parent and instantiator, shares
      // this package's repository, and is marked STATE_NEW.
      mmro.set___ImmediatePackage(this);
      mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
      mmro.set___QualifiedName(qualifiedName);
      mmro.set___Instantiator(this);
      mmro.set___Repository(___repository);
      mmro.set___State(StateEnum.STATE_NEW);
    }
  }
  
   /**
    * Gets the nested RefPackage based on the package object <code>ro</code>.
    * @param <code>ro</code> is a ModelElement of the package.
    */
   public RefPackage refPackage(RefObject ro) {
      String method = "refPackage(RefObject ro)";
      RefPackage rp = null;
      if (ro instanceof ModelElement) {
       rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
       return rp;
      }
      Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"0000"));
      throw new javax.jmi.reflect.InvalidCallException(ro, null, "refPackage()");
   }

   /**
    * Gets the instance of the nested RefPackage based on a java.lang.String.
    *
    * @param <code>packageName</code> is a package name represented as a String.
    */
   public RefPackage refPackage(String packageName)  {
      initialize();

      if (packageName == null)
         throw new javax.jmi.reflect.InvalidCallException(packageName, null, "refPackage()");
      Object o = null;
      RefPackageAndName rpan = null;

      if (packageName.indexOf('.') > 0){
         // qualified name
        for (Iterator i = ___refPackages.iterator(); i.hasNext() && rpan == null;){
         RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
         if (packageName.equals(rpanTemp.qualifiedName)){
            rpan = rpanTemp;
           }
        }
      }
      else {
         // unqualified name
        for (Iterator i = ___refPackages.iterator(); i.hasNext() && rpan == null;){
         RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
         if (packageName.equals(rpanTemp.name)){
            rpan = rpanTemp;
         }
        }
      }
      if (rpan != null) {
         o = getRefPackage(rpan);
      }
      if (o == null) {
       for (Iterator i = ___refPackages.iterator(); i.hasNext() && o == null;){
         RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
         if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
           getRefPackage(rpanTemp);
           RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
           if (rpTemp != null) {
             o = rpTemp;
           }
         }
       }
      }

      if (o == null){
         // The top-level package is consulted only for qualified names and only when this package
         // is not itself the top level, which keeps a top-level package from recursing into
         // itself.
         if (packageName.indexOf('.') > 0 && this != ___repository.getTopLevelPackageM1())
            o = ___repository.getTopLevelPackageM1().refPackage(packageName);
         if (o == null){
            // If nothing resolves the name, a fresh RefPackageImpl carrying just that qualified
            // name is created instead of throwing. Because of this, the InvalidNameException check
            // below cannot fire on this path.
            o = new RefPackageImpl(___repository);
            ((RefPackageImpl)o).set___QualifiedName(packageName);
            RefPackage ip = null;
            MofPackage  mp = (javax.jmi.model.MofPackage)refMetaObject();
            if (mp != null) {
               Namespace container = mp.getContainer();
              // The new package gets this package as its parent only when this package's M2
              // definition is nested inside something other than the M2 root. Otherwise it is left
              // without an immediate package.
              if (container != null && !container.equals(___repository.getMofPackageRootM2())){
                 ip = this;
               }
               else {
                  ip = null;
               }
            }
            ((RefPackageImpl)o).set___ImmediatePackage(ip);
         }
      }

      if (o == null){
         throw new javax.jmi.reflect.InvalidNameException(packageName,null);
      }
      return (RefPackage)o;
   }

   private RefPackage getRefPackage(RefPackageAndName rpan){
      if (rpan.refPackage == null){
         // Imported and non-imported packages are currently resolved in the same way.
         if (rpan.imported){
            rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
            initInstance(rpan.refPackage, rpan.qualifiedName);
         }
         else {
            rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
            initInstance(rpan.refPackage, rpan.qualifiedName);
         }
      }
      return rpan.refPackage;
   }

   /**
    * Gets an instance of an RefAssociation based on an RefObject.
    *
    * @param <code>association</code> is an Association RefObject.
    */
   public RefAssociation refAssociation(RefObject association)  {
      if (association instanceof Association) {
         return refAssociation(((Association)association).getName());
      }
      throw new javax.jmi.reflect.InvalidCallException(association, null, "refAssociation()");
   }

   /**
    * Gets an instance of an RefAssociation based on an String
    *
    * @param <code>associationName</code> is the association name represented as a String.
    */
   public RefAssociation refAssociation(String associationName)  {
      initialize();

      if (associationName == null)
         throw new javax.jmi.reflect.InvalidCallException(associationName, null, "refAssociation()");
      RefAssociation ra = null;
      RefAssociationAndName raan = null;

      if (associationName.indexOf('.') > 0){
       // qualified name
       for (Iterator i = ___refAssociations.iterator(); i.hasNext() && raan == null;){
        RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
        if (associationName.equals(raanTemp.qualifiedName)){
          raan = raanTemp;
        }
       }
      }
      else {
       // unqualified name
       for (Iterator i = ___refAssociations.iterator(); i.hasNext() && raan == null;){
        RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
        if (associationName.equals(raanTemp.name)){
         raan = raanTemp;
         }
       }
      }
      if (raan != null){
        if (raan.refAssociation == null){
          raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
          if (raan.refAssociation != null)
            initInstance(raan.refAssociation, raan.qualifiedName);
        }
        ra = raan.refAssociation;
        if(raan.refAssociation instanceof IMMRAssociation) {
         IMMRAssociation immrassoc = (IMMRAssociation) raan.refAssociation;
         // Every association obtained here is bound to the single associations container of the
         // top-level M1 package. The binding is repeated on each lookup, not only on first
         // resolution.
         immrassoc.setAssociationImpl(get___AssociationsContainer());
        }
        // Both the M1 association interface and the M2 model implementation are checked, because
        // either type may come back from the repository. An object of both types is bound twice to
        // the same container.
        if(raan.refAssociation instanceof com.sap.ip.mmr.m2layer.model.RefAssociationImpl) {
         com.sap.ip.mmr.m2layer.model.RefAssociationImpl immrassoc = (com.sap.ip.mmr.m2layer.model.RefAssociationImpl) raan.refAssociation;
         immrassoc.setAssociationImpl(get___AssociationsContainer());
        }
      }

      if (ra == null) {
       for (Iterator i = ___refPackages.iterator(); i.hasNext()&& ra == null;){
           RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
           if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
             getRefPackage(rpanTemp);
             RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
             if (raTemp != null) {
               ra = raTemp;
             }
           }
       }
      }

      if (ra == null) {
       throw new javax.jmi.reflect.InvalidNameException(associationName,null);
      }
      return ra;
   }

   public AssociationsContainer get___AssociationsContainer(){
      // This delegates to the top-level M1 package, so every package in the repository shares one
      // associations container. It requires ___repository to be set.
      return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
   }

   public Collection refAllPackages() {
      initialize();
      List list = new LinkedList();
      for (Iterator i = ___refPackages.iterator(); i.hasNext();){
         RefPackageAndName rpan = (RefPackageAndName)i.next();
         RefPackage rp = rpan.refPackage;
         if (rp == null){
            // An unresolved package is resolved by its short name, which also caches it in the
            // entry.
            rp = refPackage(rpan.name);
         }
         list.add(rp);
      }
      return list;
   }
   public Collection refAllClasses() {
      initialize();
      List list = new LinkedList();
      for (Iterator i = ___refClasses.iterator(); i.hasNext();){
         RefClassAndName rcan = (RefClassAndName)i.next();
         RefClass rc = rcan.refClass;
         if (rc == null){
            rc = refClass(rcan.name);
         }
         list.add(rc);
      }
      return list;
   }

   public Collection refAllAssociations() {
      initialize();
      List list = new LinkedList();
      for (Iterator i = ___refAssociations.iterator(); i.hasNext();){
         RefAssociationAndName raan = (RefAssociationAndName)i.next();
         RefAssociation ra = raan.refAssociation;
         if (ra == null){
            ra = refAssociation(raan.name);
         }
         list.add(ra);
      }
      return list;
   }

   /**
    * Creates a RefStruct instance based on a RefObject.
    *
    * @param <code>struct</code> is a Classifier of the structure.
    * @param <code>params</code> are construction parameters for the supplied representation.
    */
   public RefStruct refCreateStruct(RefObject struct, List params)
         throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof Classifier) {
         return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
   }

   /**
    * Creates a RefStruct instance based on a java.lang.String.
    *
    * @param <code>structName</code> is a structure name represented as a String.
    * @param <code>params</code> are construction parameters for the String representation.
    */
   public RefStruct refCreateStruct(String structName, List params)
         throws javax.jmi.reflect.TypeMismatchException {
      String sn = structName;
      // Names without a dot are prefixed with this package's qualified name. For example, "S"
      // becomes ___qualifiedName + ".S". A null structName throws NullPointerException.
      if(structName.indexOf('.') > 0 ){
         sn = structName;
      }
      else{
         StringBuffer buffer = new StringBuffer();
         buffer.append(___qualifiedName);
         buffer.append('.');
         buffer.append(structName);
         sn = buffer.toString();
      }
      return ___repository.refCreateStructM1(sn, params);
   }

   /**
    * Gets an enumeration based on a RefObject.
    * @param <code>object</code> is an EnumerationType, or an object whose meta object names the enumeration.
    * @param <code>name</code> is the name of the enum constant.
    */
   public javax.jmi.reflect.RefEnum refGetEnum(RefObject object, java.lang.String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    else {
      // A non-EnumerationType argument is resolved through its meta object's name. A null object
      // throws NullPointerException here.
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }
    // This is also reached when the meta object is not a ModelElement. This package exports no
    // enums: refGetEnum(String, String) always returns null.
    return null;
   }

   public void refDelete() {
      // The repository is told to delete this package first, and then the cached lookup lists are
      // emptied. Because they are emptied rather than set to null, initialize() will not rebuild
      // them and later lookups only reach the fallbacks.
      ___repository.refDeleteM1(this);
      if (___refPackages != null)
         ___refPackages.clear();  
      if (___refClasses != null)
         ___refClasses.clear(); 
      if (___refAssociations != null)
         ___refAssociations.clear();
   }

   //
   // Static Helper
   //

   static Class classForName(String className) {
      try {
         // This loads the class by name, and it is called only from the static initializer of
         // ___location.
         return Class.forName(className); 
      } catch(ClassNotFoundException e) { 
         // A missing RefBaseObject class is rethrown as an Error, not a checked exception, because
         // this runs inside the static initializer of ___location; the whole class then fails to
         // load.
         throw new NoClassDefFoundError(e.getMessage()); 
      }
   }
   
}

package com.sap.ip.bi.sdk.dac.olap.query.msx;

/**
 * Repository-backed model object for a condition-based filter. Plain attributes are kept in
 * fields; every association is stored as a link in repository associations container 1, so
 * association getters return null until a repository is set and holds a matching link.
 */
public  class IBIConditionBasedFilterImpl  
  implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, IBIConditionBasedFilter{
    
   public IBIConditionBasedFilterImpl(){}
    
    /**
     * Each object built this way gets a fresh mofId, and equals and hashCode depend on it alone.
     * The no-argument constructor leaves ___mofId null, so equals and hashCode throw
     * NullPointerException until set___MofId or ___copy supplies one.
     */
    public IBIConditionBasedFilterImpl (com.sap.ip.mmr.IRepository repository){
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }
        
  
  
    ////////////////
    // Attributes //
    ////////////////
  
    public java.lang.String getId() {
      return __id;
    }
  
  
    /**
     * Each attribute setter marks the object changed. The final state comes from
     * StateEnum.changeState, not from a plain assignment, so a new object may keep its new state.
     */
    public void setId(java.lang.String newValue) {
        __id = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    public java.lang.String getLabel() {
      return __label;
    }
  
  
    public void setLabel(java.lang.String newValue) {
        __label = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    public java.lang.String getDescription() {
      return __description;
    }
  
  
    public void setDescription(java.lang.String newValue) {
        __description = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    public boolean isActive() {
      return __active;
    }
  
  
    public void setActive(boolean newValue) {
        __active = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    public com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType getJoinType() {
      return __joinType;
    }
  
  
    public void setJoinType(  com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType newValue){
        __joinType = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    public com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType getRelationalOperator() {
      return __relationalOperator;
    }
  
  
    public void setRelationalOperator(  com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType newValue){
        __relationalOperator = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
  
    ///////////////////////
    // Association Roles //
    ///////////////////////
  
    public com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet getMemberSet(){
      // check for the 2nd end
      java.util.List associatedObjectsList = ___repository
                                        .getAssociationsContainer(1)
                                        .querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
      // Only the first linked object is returned, even when the container holds more than one. A
      // null or empty result gives null, not an exception.
      java.lang.Object o = null;
      if(associatedObjectsList != null && associatedObjectsList.size()>0)
        o = associatedObjectsList.iterator().next();  
      return (com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet) o;
    }
    public com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression getCompositeMemberSetExpression(){
      // check for the 2nd end
      java.util.List associatedObjectsList = ___repository
                                        .getAssociationsContainer(1)
                                        .querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
      java.lang.Object o = null;
      if(associatedObjectsList != null && associatedObjectsList.size()>0)
        o = associatedObjectsList.iterator().next();  
      return (com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression) o;
    }
    public com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet getTupleSet(){
      // check for the 2nd end
      java.util.List associatedObjectsList = ___repository
                                        .getAssociationsContainer(1)
                                        .querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetReferenceTupleSetExpression", this);
      java.lang.Object o = null;
      if(associatedObjectsList != null && associatedObjectsList.size()>0)
        o = associatedObjectsList.iterator().next();  
      return (com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet) o;
    }
    public com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression getCompositeTupleSetExpression(){
      // check for the 2nd end
      java.util.List associatedObjectsList = ___repository
                                        .getAssociationsContainer(1)
                                        .querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeTupleSetExpressionOwnsTupleSetExpression", this);
      java.lang.Object o = null;
      if(associatedObjectsList != null && associatedObjectsList.size()>0)
        o = associatedObjectsList.iterator().next();  
      return (com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression) o;
    }
    /**
     * The left, right and between expressions are read with queryFirstEnd, because this filter is
     * the first end of those links. The member set and tuple set getters above use querySecondEnd,
     * because there this object is the second end.
     */
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getLeftExpression(){
      // check for the 1st end
      java.util.List associatedObjectsList = ___repository
                                        .getAssociationsContainer(1)
                                        .queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceLeftExpression", this);
      java.lang.Object o = null;
      if(associatedObjectsList != null && associatedObjectsList.size()>0)
        o = associatedObjectsList.iterator().next();  
      return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) o;
    }
    /**
     * This only adds a link and never removes the old one, so repeated calls can leave several
     * links; the getter then returns whichever one the container lists first. Unlike the attribute
     * setters, it does not change ___state.
     */
    public void setLeftExpression(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue){
      ___repository
                                        .getAssociationsContainer(1).refAddLink(
                                          "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceLeftExpression",
                                          this,
                                          newValue);    
    
    }
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getRightExpression(){
      // check for the 1st end
      java.util.List associatedObjectsList = ___repository
                                        .getAssociationsContainer(1)
                                        .queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceRightExpression", this);
      java.lang.Object o = null;
      if(associatedObjectsList != null && associatedObjectsList.size()>0)
        o = associatedObjectsList.iterator().next();  
      return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) o;
    }
    public void setRightExpression(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue){
      ___repository
                                        .getAssociationsContainer(1).refAddLink(
                                          "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceRightExpression",
                                          this,
                                          newValue);    
    
    }
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getBetweenExpression(){
      // check for the 1st end
      java.util.List associatedObjectsList = ___repository
                                        .getAssociationsContainer(1)
                                        .queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceBetweenExpression", this);
      java.lang.Object o = null;
      if(associatedObjectsList != null && associatedObjectsList.size()>0)
        o = associatedObjectsList.iterator().next();  
      return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) o;
    }
    public void setBetweenExpression(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue){
      ___repository
                                        .getAssociationsContainer(1).refAddLink(
                                          "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceBetweenExpression",
                                          this,
                                          newValue);    
    
    }
    //////////////////////////////////
    // Additional constructor(s)     //
    //////////////////////////////////
    public IBIConditionBasedFilterImpl(
                        com.sap.ip.mmr.IRepository repository,
                        java.lang.String id,
                        java.lang.String label,
                        java.lang.String description,
                        boolean active,
                        com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType joinType,
                        com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType relationalOperator) {
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
      
      __id = id;
      __label = label;
      __description = description;
      __active = active;
      __joinType = joinType;
      __relationalOperator = relationalOperator;
      
    }
    //////////
    // misc //
    //////////
  
  /**
   * For JMI RefObject's
   */
  public java.lang.String toString() {
    // Each attribute value is cut to 20 characters and then "..." is added. A 25-character id
    // prints as its first 20 characters followed by "...", and a null value prints as null.
    int maxValueLen = 20;
    
    // Values are read through refGetValue by feature name, so renaming a feature there also
    // changes what this method shows. A comma follows every entry, including the last, so the
    // result ends with ",)".
    java.lang.String str = ___qualifiedName + "::"+___mofId+"(";
    // id
    java.lang.Object atrV = this.refGetValue("id");
        java.lang.String atrValue = null;
        
    if(atrV == null)
          atrValue = null; 
        else
            atrValue = atrV.toString();
        if(atrValue != null)
          if(maxValueLen < atrValue.length()){
          atrValue = atrValue.substring(0, maxValueLen);
          atrValue = atrValue + "...";
        }
    str += "id='"+atrValue+"'";
    str += ',';
    // label
    atrV = this.refGetValue("label");
        
    if(atrV == null)
          atrValue = null; 
        else
            atrValue = atrV.toString();
        if(atrValue != null)
          if(maxValueLen < atrValue.length()){
          atrValue = atrValue.substring(0, maxValueLen);
          atrValue = atrValue + "...";
        }
    str += "label='"+atrValue+"'";
    str += ',';
    // description
    atrV = this.refGetValue("description");
        
    if(atrV == null)
          atrValue = null; 
        else
            atrValue = atrV.toString();
        if(atrValue != null)
          if(maxValueLen < atrValue.length()){
          atrValue = atrValue.substring(0, maxValueLen);
          atrValue = atrValue + "...";
        }
    str += "description='"+atrValue+"'";
    str += ',';
    // active
    atrV = this.refGetValue("active");
        
    if(atrV == null)
          atrValue = null; 
        else
            atrValue = atrV.toString();
        if(atrValue != null)
          if(maxValueLen < atrValue.length()){
          atrValue = atrValue.substring(0, maxValueLen);
          atrValue = atrValue + "...";
        }
    str += "active='"+atrValue+"'";
    str += ',';
    // joinType
    atrV = this.refGetValue("joinType");
        
    if(atrV == null)
          atrValue = null; 
        else
            atrValue = atrV.toString();
        if(atrValue != null)
          if(maxValueLen < atrValue.length()){
          atrValue = atrValue.substring(0, maxValueLen);
          atrValue = atrValue + "...";
        }
    str += "joinType='"+atrValue+"'";
    str += ',';
    // relationalOperator
    atrV = this.refGetValue("relationalOperator");
        
    if(atrV == null)
          atrValue = null; 
        else
            atrValue = atrV.toString();
        if(atrValue != null)
          if(maxValueLen < atrValue.length()){
          atrValue = atrValue.substring(0, maxValueLen);
          atrValue = atrValue + "...";
        }
    str += "relationalOperator='"+atrValue+"'";
    str += ',';
    
    str += ")";
    return str;
  }
    
    
    //////////////////////////
    // RefBaseObject Source //
    //////////////////////////
    
    /**
     * Returns the corresponding meta object
     *
     * @return meta object
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
      // The cast assumes the repository also implements IRepositoryM2; otherwise this throws
      // ClassCastException.
      return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository)
                  .selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter", false);
    }
    /**
     * Returns the enclosing reflective package.
     *
     * @return the enclosing reflective package
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
      //--- check internal data
        if(___immediatePackage != null){
          // The M1 root package counts as having no enclosing package, so null is returned for it
          // even when it is cached.
          if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
        
        return ___immediatePackage;
      }
          
        //---
      javax.jmi.reflect.RefPackage rp = null;
        // A null qualified name, or the root name, returns null without touching the repository.
        // Any other resolved package is cached in ___immediatePackage, so later calls skip the
        // lookup.
        if(___qualifiedNameImmediatePackage == null || 
         ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
           return rp;
        
        rp = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1()
               .refPackage(___qualifiedNameImmediatePackage);
              
        // memory
        ___immediatePackage = rp;       
        
        return rp;
    }
    /**
     * Returns the outermost package that contains this element.
     * @return the enclosing reflective package
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
      //
      // I) without an enclosing package this object itself is returned
      //
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();       
      // This cast succeeds only if the object also implements RefPackage, which this class does
      // not declare. For a filter with no enclosing package, this line throws ClassCastException.
      if(rp == null)
        return (javax.jmi.reflect.RefPackage) this;
        
      //
      // II) the same holds for the top level root package
        //
        if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
          return (javax.jmi.reflect.RefPackage) this;
      
      // Climbs one level per recursive call. If the parent reports no outermost package, the
      // immediate package itself is returned.
      if(rp != null && ! ((javax.jmi.reflect.RefBaseObject)rp).equals(this))  {
        javax.jmi.reflect.RefPackage outermost = ((javax.jmi.reflect.RefBaseObject) rp ).refOutermostPackage();        
        if(outermost != null)
          rp = outermost;
        }
      return rp;
    }
    /**
     * Returns the mofId of the object.
     *
     * @return MofId
     */
    public java.lang.String refMofId() {
      return ___mofId;
    }
    /**
     * Returns a collection of strings describing all violated constraints found
     * for this object.
     *
     * @param deep - instructs to verify the entire transitive closure of this
     *         object as well
     *
     * @return java.util.Collection of Strings where each String describes one
     *         constraint violation found.
     */
    public java.util.Collection refVerifyConstraints(boolean deep) {
      com.sap.ip.mmr.m1layer.Verifyer v = 
        com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deep);
    } 
    ///////////////////////////////////
    // Common interface of M1 layer  //
    ///////////////////////////////////
    // cached RefBaseObject class used for the logging location
    static Class refBaseObjectClass;
    /**
     * Resolves the RefBaseObject class once, when the class is loaded. If it cannot be found,
     * classForName throws NoClassDefFoundError and class initialisation fails.
     */
    protected static final com.sap.tc.logging.Location ___location = 
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    
    
    /**
     * Returns the repository of the element
     *
     * @return the repository of the element
     */
    public com.sap.ip.mmr.IRepository get___Repository() {
      return ___repository;
    }
    /**
     * Sets the repository of the element
     *
     * @param repository the repository of the element
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository){
      ___repository = repository;
    }
    /**
     * Indicates whether 2 objects are identical/equal
     *
     * @param other the object or mofId to compare with
     * @return  true if the other object has the same mofId; false otherwise.
     */
    public boolean equals(Object other) {
          
      java.lang.String otherMofId = null;
          
          // A mofId string compares equal to an object that has the same mofId, but the reverse
          // call String.equals(object) is false, so equals is not symmetric for strings. Anything
          // else, including null, gives false.
          if(other instanceof javax.jmi.reflect.RefBaseObject)
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
          else if (other instanceof String)
            otherMofId = (String)other;
          
      return ___mofId.equals(otherMofId);
    }
    /**
     * Returns a hashcode value for this object.
     *
     * @return a hashcode value for this object.
     */
    public int hashCode() {
      // Consistent with equals, because both depend only on the mofId.
      return ___mofId.hashCode();
    }
    /**
     * Indicates whether the element is changed but still not persistant
     *
     * @return true if the element is changed but still not persistant; false otherwise
     */
    public boolean is___Changed() {
      return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    /**
     * Indicates whether the element is new and still not persistant
     *
     * @return true if the element is new and still not persistant; false otherwise
     */
    public boolean is___New() {
      return ( ___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }
    /**
     * Returns the  state of the element
     * Possible states are defined as StateEnum type
     *
     * @return the state of the element.
     */
    public com.sap.ip.mmr.StateEnum get___State() {
      return ___state;
    }
    /**
     * Sets the  state of the element
     * Possible states are defined as StateEnum type
     *
     * @param state the state of the element
     */
    public void set___State(com.sap.ip.mmr.StateEnum state) {
      // The result comes from StateEnum.changeState applied to the old state and the requested
      // one, so a caller cannot assume the requested state is stored as given.
      ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }
    /**
     * Returns the generator version of the element
     *
     * @return the generator version of the element
     */
    public java.lang.String get___GeneratorVersion() {
      return ___generatorVersion;
    }
    /**
     * Sets the tie stamp of the creation time of the element
     *
     * @param createdAt the tie stamp of the creation  time of the element
     */
    public void set___CreatedAt(java.lang.String createdAt) {
      ___createdAt = createdAt;
    }
    /**
     * Returns the tie stamp of the creation  time of the element
     *
     * @return the tie stamp of the creation  time of the element
     */
    public java.lang.String get___CreatedAt() {
      return ___createdAt;
    }
    /**
     * Sets the creator of the element
     *
     * @param createdBy the creator of the element
     */
    public void set___CreatedBy(java.lang.String createdBy) {
      ___createdBy = createdBy;
    }
    /**
     * Returns the creator of the element
     *
     * @return the creator of the element
     */
    public java.lang.String get___CreatedBy() {
      return ___createdBy;
    }
    /**
     * Sets the tie stamp of the last change time  of the element
     *
     * @param lastChangedAt the tie stamp of the last change time  of the element
     */
    public void set___LastChangedAt(java.lang.String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
    }
    /**
     * Returns the tie stamp of the last change time  of the element
     *
     * @return the tie stamp of the last change time  of the element
     */
    public java.lang.String get___LastChangedAt() {
      return ___lastChangedAt;
    }
    /**
     * Sets the changer of the element
     *
     * @param lastChangedBy the changer of the element
     */
    public void set___LastChangedBy(java.lang.String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
    }
    /**
     * Returns the changer of the element
     *
     * @return the changer of the element
     */
    public java.lang.String get___LastChangedBy() {
      return ___lastChangedBy;
    }
    /**
     * Sets the release of the element
     *
     * @param release the release of the element
     */
    public void set___Release(java.lang.String release) {
      ___release = release;
    }
    /**
     * Returns the release of the element
     *
     * @return the release of the element
     */
    public java.lang.String get___Release() {
      return ___release;
    }
    /**
     * Sets the deprecated attribute of the element
     *
     * @param deprecated the deprecated attribute of the element
     */
    public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
    }
    /**
     * Returns the deprecated attribute of the element
     *
     * @return the deprecated attribute of the element
     */
    public int get___Deprecated() {
      return ___deprecated;
    }
    /**
     * Sets the immediate reflective composite of this element
     *
     * @param f the immediate reflective composite of this element
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured f){
      ___composite = f;
    }
    /**
     * Makes a full value copy from the specified object.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject other){
      // Copies identity as well as data: after this call, equals treats this object as the same
      // element as other. The composite is reset to null on purpose, and the state and
      // instantiator are left unchanged.
      ___mofId = other.get___MofId();
      ___repository = other.get___Repository();
      ___qualifiedName = other.get___QualifiedName();
      ___qualifiedNameImmediatePackage = other.get___QualifiedNameImmediatePackage();
      ___immediatePackage = other.get___ImmediatePackage();
      ___composite = null;
      ___createdAt =  other.get___CreatedAt();
      ___createdBy = other.get___CreatedBy();
      ___lastChangedAt = other.get___LastChangedAt();    
      ___lastChangedBy = other.get___LastChangedBy();
      ___release = other.get___Release();
      ___deprecated = other.get___Deprecated();

          // Attributes are copied only from another condition-based filter. Associations are never
          // copied, because they live in the repository and not in this object.
          if (other instanceof IBIConditionBasedFilter){
            __id = ((IBIConditionBasedFilter)other).getId();
            __label = ((IBIConditionBasedFilter)other).getLabel();
            __description = ((IBIConditionBasedFilter)other).getDescription();
            __active = ((IBIConditionBasedFilter)other).isActive();
            __joinType = ((IBIConditionBasedFilter)other).getJoinType();
            __relationalOperator = ((IBIConditionBasedFilter)other).getRelationalOperator();
            
          }
    }

    /**
     * Returns the mofId
     * @return the mofId
     */
    public java.lang.String get___MofId(){
      return ___mofId;
    }    
    /**
     * Sets the mofId
     * @param mofId the mofId
     */
    public void set___MofId(java.lang.String mofId){
      ___mofId = mofId;
    }
  

    /**
     * Returns the <i>&lt;package name&gt;.&lt;class name&gt;</i>
     * @return the <i>&lt;package name&gt;.&lt;class name&gt;</i>
     */
    public java.lang.String get___QualifiedName(){
      return ___qualifiedName;
    }
    /**
     * Returns the qualified name of the immediate package
     * @return the qualified name of the immediate package
     */
    public java.lang.String get___QualifiedNameImmediatePackage(){
      return ___qualifiedNameImmediatePackage;
    }
    /**
     * Returns the immediate reflective package
     * @return the immediate reflective package
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
      return ___immediatePackage;
    }
    /**
     * Sets the <i>&lt;package name&gt;.&lt;class name&gt;</i>
     * @param qualifiedName the <i>&lt;package name&gt;.&lt;class name&gt;</i>
     */
    public void set___QualifiedName(java.lang.String qualifiedName){
      ___qualifiedName = qualifiedName;
    }
    /**
     * Sets the qualified name of the immediate package
     * @param qualifiedNameImmediatePackage
     *            the qualified name of the immediate package
     */
    public void set___QualifiedNameImmediatePackage(
        java.lang.String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * Sets the immediate package
     * @param immediatePackage the immediate package
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage){
      // Storing the M1 root package is turned into storing null, which keeps this in line with the
      // null that refImmediatePackage returns for the root.
      if(immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        ___immediatePackage = null;
      else
        ___immediatePackage = immediatePackage;
    }
    /**
     * Returns a list of all instantiators (i.e. instances of composite classes)
     *
     * <br><b><i>ALGORITHM:</i></b><ul>
     * <li> create empty list of instantiators </li>
     * <li> set the instantiator of this object as active object </li>
     * <li> <b>WHILE</b> not null != active object </li>
     *   <ul>
     *   <li> add current active object to list as first entry </li>
     *   <li> set current active object as the instantiator of current active object </li>
     *   </ul>
     * <li> <b>END WHILE</b> </li>
     * </ul>
     *
     * @return a list of all instantiators (i.e. instances of composite classes)
     */
    public java.util.List get___ListOfInstantiators(){
        // Walks up the instantiator chain and puts each ancestor at the front, so the outermost
        // instantiator comes first and the direct one last. An object with no instantiator gives
        // an empty list. A cycle in the chain would make this loop forever.
        java.util.ArrayList list = new java.util.ArrayList(1);
        
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        while(parent != null){
          if(list.size() == 0)
            list.add(parent);
          else
            list.add(0, parent);
          parent  = parent.get___Instantiator();
        }

    return list;
    }
        /**
         * Returns the instantiator of the element; this might be the package or
         * the refbaseobject which implements the composite semantics.
         *
         * @return the instantiator of the element
         */
      public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    /**
     * Sets the instantiator of the element; this might be the package or
     * the refbaseobject which implements the composite semantics.
     * @param instantiator the instantiator of the element
     */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
      ___instantiator = instantiator;
    }
    /**
     * @return always false
     */
    public boolean throwsConstraintViolations(){
      return false;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Methods to implement the javax.jmi.reflect.RefObject functionality    //
    ///////////////////////////////////////////////////////////////////////////
          
    /**
     * Obtain the value of a feature given by its model element.
     *
     * @param feature a reference to the model element instance which represents
     *        the feature of this object
     * @return the value of the feature, or null if feature is no ModelElement
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) { 
       
       //--
       if(feature instanceof javax.jmi.model.ModelElement){
         // The lookup is by simple name, so an unknown name throws InvalidCallException from the
         // String overload.
         java.lang.Object o =refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        
        return o;
        }
        
      return null;
    }
    /**
     * Obtain the value of a feature given by its name.
     *
     * @param featureName the name of the feature for which the value is returned
     * @return the value of this feature
     * @throws javax.jmi.reflect.InvalidNameException if featureName is null
     * @throws javax.jmi.reflect.InvalidCallException if the feature is unknown
     */
    public java.lang.Object refGetValue(java.lang.String featureName) { 
      // Names are matched exactly and are case-sensitive. The value "active" is boxed into a new
      // Boolean on every call.
      if(featureName == null) 
        throw new javax.jmi.reflect.InvalidNameException(featureName);

      // string comparison of feature names
           
            if (featureName.compareTo("id") == 0) 
                return __id;
            
            else if (featureName.compareTo("label") == 0) 
                return __label;
            
            else if (featureName.compareTo("description") == 0) 
                return __description;
            
            else if (featureName.compareTo("active") == 0) 
                return new Boolean(__active);
            
            else if (featureName.compareTo("joinType") == 0) 
                return __joinType;
            
            else if (featureName.compareTo("relationalOperator") == 0) 
                return __relationalOperator;
            
            else if (featureName.compareTo("memberSet") == 0) 
                return getMemberSet();
            
            else if (featureName.compareTo("compositeMemberSetExpression") == 0) 
                return getCompositeMemberSetExpression();
            
            else if (featureName.compareTo("tupleSet") == 0) 
                return getTupleSet();
            
            else if (featureName.compareTo("compositeTupleSetExpression") == 0) 
                return getCompositeTupleSetExpression();
            
            else if (featureName.compareTo("leftExpression") == 0) 
                return getLeftExpression();
            
            else if (featureName.compareTo("rightExpression") == 0) 
                return getRightExpression();
            
            else if (featureName.compareTo("betweenExpression") == 0) 
                return getBetweenExpression();

      // Reached for any name that is not listed, and also for names only partly matched because of
      // different case.
      throw new javax.jmi.reflect.InvalidCallException(featureName, null , "refGetValue");

    } 
       
       
       
    /**
     * Set the value of a feature given by its model element.
     * Nothing happens if feature is no ModelElement.
     *
     * @param feature a reference to the model element instance which represents
     *        this feature of this class in M1 layer.
     * @param value the value you want the feature to contain
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    //---
      if(feature != null && feature instanceof javax.jmi.model.ModelElement)
                  refSetValue(((javax.jmi.model.ModelElement )feature).getName(),value);     
          }
          
          
       
       
       
    /**
     * Set the value of a single-valued feature given by its name.
     *
     * @param featureName The name of the feature whose value is to be set.
     * @param newValue the value you want to set to the feature(only single values)
     *
     * @throws javax.jmi.reflect.InvalidNameException :
                     feature name is null
     * @throws javax.jmi.reflect.InvalidCallException :
                     feature is unknown or cannot be set
     */
    public void refSetValue(java.lang.String featureName, java.lang.Object newValue) { 
      // The cast on each branch throws ClassCastException when the value has the wrong type. For
      // "active", a null value throws NullPointerException when it is unboxed.
      if(featureName == null) 
        throw new javax.jmi.reflect.InvalidNameException(featureName);

            if (featureName.compareTo("id") == 0) 
            {
                __id = (java.lang.String) newValue;
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            
            else if (featureName.compareTo("label") == 0) 
            {
                __label = (java.lang.String) newValue;
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            
            else if (featureName.compareTo("description") == 0) 
            {
                __description = (java.lang.String) newValue;
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            
            else if (featureName.compareTo("active") == 0) 
            {
                __active = ((Boolean) newValue).booleanValue();
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            
            else if (featureName.compareTo("joinType") == 0) 
            {
                __joinType = (com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType) newValue;
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            
            else if (featureName.compareTo("relationalOperator") == 0) 
            {
                __relationalOperator = (com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType) newValue;
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            else if (featureName.compareTo("leftExpression") == 0) 
                 setLeftExpression((com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)newValue);
            
            else if (featureName.compareTo("rightExpression") == 0) 
                 setRightExpression((com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)newValue);
            
            else if (featureName.compareTo("betweenExpression") == 0) 
                 setBetweenExpression((com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)newValue);
            
    else
          throw new javax.jmi.reflect.InvalidCallException(featureName, null , "refSetValue()");

    } 

       
    /**
     * No operations are defined for this class; always returns null.
     *
     * @param operationName the name of the operation
     * @param parameters The parameters for this operation
     * @return null
     */
    public java.lang.Object refInvokeOperation(java.lang.String operationName, java.util.List parameters) throws javax.jmi.reflect.RefException { 
        // The arguments are never checked, so an unknown operation name returns null instead of
        // throwing.
        return null;
    }
    /**
     * No operations are defined for this class; always returns null.
     *
     * @param operationName the operation instance
     * @param parameters The parameters for this operation
     * @return null
     */
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operationName, java.util.List parameters) throws javax.jmi.reflect.RefException{ 
        return null;
    }
    /**
     * Determine whether this object is an instance of the specified type,
     * comparing qualified names and, if requested, those of all supertypes.
     *
     * @param objType the MofClass to test against
     * @param considerSubtypes whether the supertypes of this object's meta class are checked too
     * @return true if this object is an instance of objType
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) { 
      
      boolean isInstanceOf = false;
      
      // direct instance: compare the encoded qualified names
      javax.jmi.model.MofClass mc  = (javax.jmi.model.MofClass) objType;
      java.util.List fqName = ((javax.jmi.model.ModelElement)mc).getQualifiedName();
      java.lang.String encodedFQName = com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(fqName); 

      isInstanceOf = (___qualifiedName.compareTo(encodedFQName) == 0 ? true : false);

      // otherwise walk through all supertypes of the meta class
      if(!isInstanceOf && considerSubtypes){
        // The supertype check compares names in their raw form, not encoded, and stops at the
        // first match.
        javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject();
        java.util.Iterator i = ((javax.jmi.model.GeneralizableElement) mo).allSupertypes().iterator();
        while(i.hasNext() && ! isInstanceOf){
          javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
          isInstanceOf = (((javax.jmi.model.ModelElement)mc).getQualifiedName().equals(((javax.jmi.model.ModelElement)mcs).getQualifiedName()) ? true : false);
        }
        }

      return (isInstanceOf);
    
    }
    /**
       * Returns the enclosing reflective class.
       *
       * @return the enclosing reflective class
     */
    public javax.jmi.reflect.RefClass refClass() { 
      
      // refImmediatePackage returns null for objects without a package or under the root package,
      // so this throws NullPointerException in that case. Only the part after the last dot is
      // used: "a.b.C" gives "C", and a name without a dot is used whole.
      javax.jmi.reflect.RefPackage p = refImmediatePackage();
            
        // compute the reflective ref class
        int n = ___qualifiedName.lastIndexOf('.');
        java.lang.String name = ___qualifiedName.substring(n+1);
        return p.refClass(name);

    }

        /**
         * Returns the enclosing reflective Feature hosting this object
         * 
         * @return the enclosing reflective Feature
         */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() { 
            return ___composite;
    }
    /**
       * Returns the outermost reflective Feature hosting this object;
       * this is always the object itself.
       * @return the current object
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      return this;
    }
        /**
         * No associations container is kept by this object.
         * @return null
         */
        public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
      return null;
    }
    /**
     * Removes this object: clears its composite, removes all of its M1 links
     * and deletes it from its reflective class.
     */
    public void refDelete() {
    //-- clear composite
         ___composite = null;

        // The list only ever holds this object, so the loop runs once: it skips the recursive
        // refDelete for itself and removes all of its own M1 links.
        java.util.List list = new java.util.LinkedList();

        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;
        
        list.add(this);         // add root object
        i = list.iterator();

        while(i.hasNext()){
            ro =  (javax.jmi.reflect.RefObject) i.next();
                      
            if(ro != null) {

                if(!((javax.jmi.reflect.RefBaseObject)ro).equals(this))
                    ro.refDelete();
                
                ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).removeAllLinksM1(ro);
                
            }
        }
        
        //-- remove the instance from its reflective class
          javax.jmi.reflect.RefClass rcl = this.refClass();
         ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
    }
    
   /**
    * Loads a class by name; a load failure is rethrown as a
    * NoClassDefFoundError carrying the original message.
    */
    static Class classForName(String className) {
          try {
                  return Class.forName(className);
          }
          catch (ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
          }
    }
  private java.lang.String __id;
private java.lang.String __label;
private java.lang.String __description;
private boolean __active = false;
private com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType __joinType;
private com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType __relationalOperator;
  //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
    // Data for implementation compiler and persistency store                          //
    //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
    //
    // INTERNAL Meta Data
    //
  protected   java.lang.String ___mofId;
  
      /**
       * Transient fields are not serialised. After deserialisation, ___state is null rather than
       * STATE_NEW, and the repository, package cache, composite and instantiator are all null.
       */
      transient protected com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  
  protected final java.lang.String ___generatorVersion = "1.1.1";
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
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  transient protected javax.jmi.reflect.RefPackage ___immediatePackage = null;

//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
  // Serialization version:  
  //
 static final long serialVersionUID = 1189638560;
}

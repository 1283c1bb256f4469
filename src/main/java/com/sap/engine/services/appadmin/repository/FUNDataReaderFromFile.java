/*
 * Builds and caches a map from functional unit keys to FunctionalUnitStruct objects. It merges DCs
 * mapped in the bundled fun-dc-map.xml file with data from the CIM model and the BC_COMPVERS
 * table. getFeNameToFEMap rebuilds the cache when it is first called and whenever FEUtils reports
 * a refresh. During a rebuild it parses the file (this object is the parser's RepositoryWriter,
 * and addFun fills funDcMap and fileDcs), then adds composites, installed FUNs, direct and reverse
 * relations, and core-member DCs, and finally drops FUNs without DCs. The lookups by DC read only
 * the cached map. Both public entry points that touch funMap are synchronized on this instance.
 */
package com.sap.engine.services.appadmin.repository;

import com.sap.engine.admin.model.itsam.fe.util.DevelopmentComponentKey;
import com.sap.engine.admin.model.itsam.fe.util.FEDataReader;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.ACAException;
import com.sap.engine.services.appadmin.Logger;
import com.sap.engine.services.appadmin.ServerRuntimeComponent;
import com.sap.engine.services.appadmin.cimom.ComponentKey;
import com.sap.engine.services.appadmin.cimom.ModelEntity;
import com.sap.engine.services.appadmin.cimom.ModelEntitySet;
import com.sap.engine.services.appadmin.cimom.ModelReader;
import com.sap.engine.services.appadmin.cimom.RelationInfo;
import com.sap.engine.services.appadmin.cimom.RestrictCriteria;
import com.sap.engine.services.appadmin.content.ContentFileParser;
import com.sap.engine.services.appadmin.content.RepositoryWriter;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class implements the logic of processing metadata read from CIM model
 * as well as modifying those metadata based on data retrieved from deployed content file.<br>
 *
 */
public class FUNDataReaderFromFile implements FEDataReader, RepositoryWriter {
  
  /**
   * The cached result. It stays null until the first successful build begins, and getFUNListByDC
   * returns null while it is null.
   */
  private Map<FunctionalUnitKey, FunctionalUnitStruct> funMap = null;
  /**
   * A snapshot of FEUtils' DC object-name map, taken in readContent. addFun depends on it being
   * set first.
   */
  private Map<DevelopmentComponentKey, ObjectName> dcMap;
  /**
   * Holds the FUNs read from the content file, keyed by root element key or by functional unit
   * key. addInstalledFUNsMapping reuses these structs when the model lists the same key.
   */
  private Map<FunctionalUnitKey, FunctionalUnitStruct> funDcMap;
  /**
   * Records every DC that addFun assigned from the file. retrieveDCs skips these DCs so that a DC
   * taken from the file is not attached a second time through the software-component lookup.
   */
  private HashSet<DevelopmentComponentKey> fileDcs;
  private CompositeFunctionalCompletenesReader compReader;
  private DataSource ds;
  
  // Key of a test functional unit
  private static final FunctionalUnitKey TEST_FUN_KEY = 
                 new FunctionalUnitKey("tst-fun", "test.sap.com");
  
  private static final Location LOCATION = Location.getLocation(FUNDataReaderFromFile.class);
  /*
   * to get development components belonging to software component version
   */
  private static final String FINDBYSC = 
    "SELECT NAME, VENDOR FROM BC_COMPVERS WHERE COMPONENTTYPE = 'DC' AND SCNAME = ? AND SCVENDOR = ?";
  
  /*
   * RestrictCriterias for getRelations(...) method
   */
  private static final RestrictCriteria DIRECT_CORE_MEMBERS = 
      new RestrictCriteria(1, RelationInfo.DEPENDENT_CORE_MEMBER,
              true, false, false);
  
  private static final RestrictCriteria DIRECT_MEMBERS = 
      new RestrictCriteria(1, RelationInfo.DEPENDENT_MEMBER,
          true, false, false);
  
  private static final RestrictCriteria DIRECT_FUNC_REQ = 
      new RestrictCriteria(1, RelationInfo.DEPENDENT_LOCAL_FUNCTIONAL_REQUIREMENT,
          true, false, false);

  /**
   * Constructor of FUN data reader from file.<br>
   * @throws ACAException 
   *
   */
  public FUNDataReaderFromFile() throws ACAException {
	  
	  // The DataSource is looked up by JNDI name. A NamingException is wrapped in an ACAException,
	  // in which case the maps and the composite reader are never created.
	  try {
	      InitialContext ctx = new InitialContext();
	      ds = 
	        (DataSource) ctx.lookup("jdbc/SAP/BC_APPADM");

		  funDcMap = new HashMap<FunctionalUnitKey, FunctionalUnitStruct>();
		  fileDcs = new HashSet<DevelopmentComponentKey>();
	  }
	  catch(NamingException ne) {
		  throw new ACAException(ne);
	  }
	
	  // The composite reader shares this DataSource, so both readers query the same BC_COMPVERS
	  // table.
	  compReader = new CompositeFunctionalCompletenesReader(ds);
  }
  
  /**
   * Returns a map of functional unit structures with data processed form data from CIM model 
   * and data from Func Model file
   * @return Map<FunctionalUnitKey, FunctionalUnitStruct> - a map of functional unit structures
   * @throws ACAException if any error occurs 
   */
  public synchronized Map<FunctionalUnitKey, FunctionalUnitStruct> getFeNameToFEMap() throws ACAException {
      // The cached map is returned as it is unless it is still null or FEUtils reports that a
      // refresh is needed.
      if(funMap != null) {
    	  if(!FEUtils.getFEUtils().shouldRefresh())
    		  return funMap;
      }
    
      // Both maps are replaced, which removes stale entries. Because funDcMap is new and empty,
      // the check below is true and readContent runs on every rebuild.
      funMap = new HashMap<FunctionalUnitKey, FunctionalUnitStruct>();
      funDcMap = new HashMap<FunctionalUnitKey, FunctionalUnitStruct>();
      
      try {
        FunctionalUnitStruct testStruct;
        
	    if(funDcMap.isEmpty()){
	    	readContent();
	        // Of the FUNs defined in the file, only the test FUN is copied straight into funMap.
	        // Other file FUNs get in only through addInstalledFUNsMapping, when the model lists
	        // them as installed.
	        testStruct = funDcMap.get(TEST_FUN_KEY);
	        if(testStruct != null) 
	      	  funMap.put(TEST_FUN_KEY, testStruct);
	    }
        
        // Composites go in first, so an installed FUN with the same key overwrites the composite
        // entry.
        compReader.addCompositesMapping(funMap);
        addInstalledFUNsMapping();
        // The order of these calls matters. setReverseRelations reads the functional requirements
        // filled in by setFUNRelations. The core-member DC copy needs the core-member lists from
        // both steps. Empty FUNs are removed last, so a FUN that gained DCs only from its core
        // members is kept.
        setFUNRelations();
    	setReverseRelations();
        addCoreMemebersMappings();
        
        removeEmptyFUNs();
        
        // The refresh flag is cleared only on success. If a step throws, funMap is left partly
        // built and non-null, but the flag is still set, so the next call rebuilds the map instead
        // of returning the partial one.
        FEUtils.getFEUtils().setRefreshed();
  
      } catch(Exception e){
        throw new ACAException(e);
  	  } 
      return funMap;
    } // end of getFeNameToFEMap()

  /*
   * Removes FUN's which have no mapped DCs
   */
  private void removeEmptyFUNs()
  {
      FunctionalUnitStruct fun; // value of FunMap
      
      Iterator<Map.Entry<FunctionalUnitKey, FunctionalUnitStruct>> it = 
        funMap.entrySet().iterator();
	  // Entries are removed through the iterator so that the entry set can be changed while it is
	  // being walked.
	  while(it.hasNext()) {
		  fun = it.next().getValue(); 
		  Map<DevelopmentComponentKey, ServerRuntimeComponent> dcMap = fun.getDcNameToONMap();
		  if(dcMap == null || dcMap.size() == 0)  {
	  	       it.remove();
  	       continue;
		   }
      }    	  
  }//end removeEmptyFUNs()
  
  /**
   * For each FUN, collects all core members (including indirect ones) and copies their DC mappings
   * into the FUN. A core member with no visibility set is marked "onError". Example: if A has core
   * member B and B has core member C, then A receives the DCs of both B and C.
   */
  private void addCoreMemebersMappings() {
      ArrayList<FunctionalUnitKey> coreMems;
      FunctionalUnitStruct coreMem;
      
      for(FunctionalUnitStruct fun : funMap.values()){
    	  
    	  coreMems = getAllCoreMembers(fun);
    	  
    	  if(coreMems != null) {
    		  for(FunctionalUnitKey coreMemKey: coreMems){
    			  coreMem = funMap.get(coreMemKey);   			  
    			  if(coreMem != null){
    				  if(coreMem.getVisibility() == null)
    					  coreMem.setVisibility("onError");
    				  // Add DCs 
    				  Map<DevelopmentComponentKey, ServerRuntimeComponent> dcMap = 
    					  coreMem.getDcNameToONMap();
    				  if(dcMap != null){
    					  DevelopmentComponentKey key;
    					  ServerRuntimeComponent dc;
    					  for(Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent> mappedDC: dcMap.entrySet()){
    						  key = mappedDC.getKey();
    						  dc = mappedDC.getValue();
    						  fun.addMapping(key, dc); 
    					  }
    				  }
    			  }
    		  }
    	  }//end if(coreMems != null)
      }//end for(FunctionalUnitStruct fun:funMap.values())
  }// end of addCoreMemebersMappings()
  
  /**
   * Returns the direct core members followed by the result of recursing into each one, so a member
   * reached by two paths appears twice. A core member key that is missing from funMap stays in the
   * result, is logged as an error and is not recursed into.
   */
  private ArrayList<FunctionalUnitKey> getAllCoreMembers(FunctionalUnitStruct fun) {
	  
	  int i;
      ArrayList<FunctionalUnitKey> coreMems;
      ArrayList<FunctionalUnitKey> result;
      FunctionalUnitStruct coreMemFun;
    
      coreMems = fun.getCoreMembers(); 
      i = (coreMems == null)? 0:coreMems.size();
      result = new ArrayList<FunctionalUnitKey>(i);
      result.addAll(coreMems);
      
      // recursive call of getAllCoreMembers(..)
      for(FunctionalUnitKey coreMem: coreMems){
    	  coreMemFun = funMap.get(coreMem);
    	  if(coreMemFun != null)
    		  result.addAll(getAllCoreMembers(coreMemFun));
    	  else
    		  Logger.error("Core member of [" + fun.getCaption() + "] missing: [" +
    				  coreMem.getVendor() + "/" + coreMem.getName() + "]");
      }      
      return result;
  }// end of getAllCoreMembers(FunctionalUnitStruct fun)
  
  private void setFUNRelations()
  {
    FunctionalUnitStruct fun;
    Iterator<FunctionalUnitStruct> it = funMap.values().iterator();
    ArrayList<FunctionalUnitKey> coreMembers;
    ArrayList<FunctionalUnitKey> members;
    ArrayList<FunctionalUnitKey> funReqs;
    
    while(it.hasNext()){
      fun = it.next();
      coreMembers = getRelations(fun.getFUname(), fun.getFUvendor(), DIRECT_CORE_MEMBERS);
      members = getRelations(fun.getFUname(), fun.getFUvendor(), DIRECT_MEMBERS);
      funReqs = getRelations(fun.getFUname(), fun.getFUvendor(), DIRECT_FUNC_REQ);
      
      // Core members from the model are used only when the list is still empty. Members and
      // functional requirements from the model are always appended.
      if(fun.getCoreMembers().size() == 0) fun.getCoreMembers().addAll(coreMembers);
      fun.getMembers().addAll(members);
      fun.getFunReqs().addAll(funReqs);
    }
  }//end of setFUNRelations()
  
  /**
   * Reads the entities related to the FUN under the given criteria and turns them into keys. The
   * FUN itself is filtered out, and Objects.equals keeps the comparison null-tolerant.
   */
  private ArrayList<FunctionalUnitKey> getRelations(String funName, String funVendor, RestrictCriteria type)
  {
    String name;
    String vendor;
    ModelEntity rel;
    ArrayList<FunctionalUnitKey> result;
    FunctionalUnitKey key;
    ModelReader reader = ModelReader.getInstance();
    
    ModelEntitySet relationSet = reader.readModel(funVendor, funName, type);

    result = new ArrayList<FunctionalUnitKey>(relationSet.size());    
    Iterator<ModelEntity> it = relationSet.listAll();
    while(it.hasNext())
    {
      rel = it.next();
      name = rel.getName();
      vendor = rel.getVendor();
      // skip the FUN itself
      if (Objects.equals(name, funName) && Objects.equals(vendor, funVendor)) 
        continue;

      key = new FunctionalUnitKey(name, vendor);
      result.add(key);
    }
    return result;
  }//end of getRelations(String funName, String funVendor, RestrictCriteria type)
  
  /**
   * Walks every FUN in the model and decides whether it counts as installed. A FUN not in the file
   * gets a new struct filled by the software-component lookup. A file FUN with no DCs is filled by
   * the same lookup. A file FUN that already has DCs counts as installed directly. Only installed
   * FUNs are put into funMap, carrying the model's caption and entity.
   */
  private void addInstalledFUNsMapping() throws SQLException {
    String caption;
    String name;
    String vendor;
    FunctionalUnitKey key;
    FunctionalUnitStruct struct;
    boolean isInstalled;
    ModelEntity me;
    ComponentKey[] scNames  = null;
    ModelReader reader = ModelReader.getInstance();
    ModelEntitySet instFuns = reader.readModel(RestrictCriteria.ALL_FUNS);
    Iterator<ModelEntity> it = instFuns.listAll();
    
    while(it.hasNext()){
      me = it.next();
      caption = me.getCaption();
      name = me.getName();
      vendor = me.getVendor();
      key = new FunctionalUnitKey(name, vendor);
      
      struct = funDcMap.get(key);
      isInstalled = false;     
      
      if(struct == null){
    	// FUN not mapped from the content file
    	struct = new FunctionalUnitStruct();
    	LOCATION.debugT("____BEGIN___FUN___ " + me.getCaption());
    	scNames = me.getSoftwareComponents();
        if(scNames.length > 0)
          isInstalled =  retrieveDCs(scNames, struct);
        else
          isInstalled =  false;
        LOCATION.debugT("____END___FUN___ " + me.getCaption()+ "___installed: " + isInstalled);
      }
      else if(struct.getDcNameToONMap().size() == 0) {    
    	scNames = me.getSoftwareComponents();
    	isInstalled = retrieveDCs(scNames, struct);
      } else {
    	  isInstalled = true;
      }
      
      if(isInstalled){
    	  
	      struct.setFunctionalUnitKey(key);
	      struct.setCaption(caption);
	      struct.setModelEntity(me);
	      funMap.put(key, struct);
      }
    }
  }//end of addInstalledFUNsMapping()
  
  /**
   * Returns true only if every software component yields at least one row and the struct ends up
   * with at least one DC. Example: if SC X returns three rows and SC Y returns none, the result is
   * false, although X's DCs have already been added to the struct. A null list returns false.
   */
  private boolean retrieveDCs(ComponentKey[] scs, FunctionalUnitStruct struct) throws SQLException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs;
    boolean isInstalled = true;

    if(scs == null) return false;
    
    FEUtils utils = FEUtils.getFEUtils();
    conn = ds.getConnection();
    try
    {
    	ps = conn.prepareStatement(FINDBYSC);
    	for(ComponentKey sca: scs){
    		String scaName = sca.getName();
    		String scaVendor = sca.getVendor();
    		// A missing vendor is queried as "sap.com".
    		if(scaVendor == null) scaVendor = "sap.com";
    		ps.setString(1, scaName);
    		ps.setString(2, scaVendor);
    		rs = ps.executeQuery();
    		
    		boolean scaInstalled = false;
    		while(rs.next()) {
    			// A row marks its SC as present even when its DC is then skipped, whether because
    			// the file already assigned it or because it has no object name.
    			scaInstalled = true;
    			String name = rs.getString(1);
    			name = name.replace('/', '~');
    			String vendor = rs.getString(2);
    			
    			/* Skip DCs already assigned from the content file */
    			DevelopmentComponentKey key = new DevelopmentComponentKey(name, vendor);
    			if(!fileDcs.contains(key)){
	    			ObjectName dcOn = utils.getAllDCsONMap().get(key);
	    			if(dcOn != null) {
		    			int dcType = utils.getDcType(key);
		    			struct.addMapping(key, dcType, dcOn);
	    			}
    			}
    			else {
    				if(Logger.beDebug())
    					Logger.debug("DC double assigned ["+key.getName()+ " -> ["+struct.getFUname()+"]");
    			}
    		}
    		if(!scaInstalled) isInstalled = false;
    		rs.close();
    		ps.clearParameters();
    	}
	}
	finally
	{
		// The nested finally closes the connection even if ps.close() throws. Exceptions from both
		// closes are swallowed.
		try
		{
			if(ps != null) ps.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			try
			{
				conn.close();
			}
			catch(Exception e)
			{
				
			}
		}
	}
    return isInstalled && struct.getDcNameToONMap().size() > 0;
  }//end of retrieveDCs(ComponentKey[] scs, FunctionalUnitStruct struct)
  
  /**
   * Mirrors each FUN's outgoing links onto the targets. A coreMemberOf link adds this FUN to the
   * target's core members and marks this FUN "onError" if it has no visibility. memberOf fills the
   * target's members, and funReqs fills the target's funReqsOf. Targets that are not in funMap are
   * ignored.
   */
  private void setReverseRelations(){
	  FunctionalUnitStruct fun; 	  
	  Iterator<FunctionalUnitStruct> it = funMap.values().iterator();
	  FunctionalUnitStruct target;
	  
	  while(it.hasNext()){
		  fun = it.next();
		  
		  // setCoreMemberOf (local relation)
		  for(FunctionalUnitKey key: fun.getCoreMemberOf()){
			  target = funMap.get(key);
			  if(target != null){
				  target.getCoreMembers().add(fun.getFunctionalUnitKey());
				  if(fun.getVisibility() == null)
					  fun.setVisibility("onError");
			  }
		  }
		  // setMemberOf (local relation)
		  for(FunctionalUnitKey key: fun.getMemberOf()){
			  target = funMap.get(key);
			  if(target != null)
				  target.getMembers().add(fun.getFunctionalUnitKey());
		  }
		  // setFunReqs (local relation)
		  for(FunctionalUnitKey key: fun.getFunReqs()){
			  target =funMap.get(key);
			  if(target != null)
				  target.getFunReqsOf().add(fun.getFunctionalUnitKey());
		  }
	  }//end for
  }//end of setReverseRelations()
  
  /**
   * dcMap is captured before parsing because addFun resolves DC object names from it. The file is
   * loaded as a class resource relative to this class's package.
   */
  public void readContent() throws Exception {
    dcMap = FEUtils.getFEUtils().getAllDCsONMap();
    InputStream is = FUNDataReaderFromFile.class.getResourceAsStream("fun-dc-map.xml");
    ContentFileParser parser = new ContentFileParser(this, is);
    parser.executeImport();
  }//end of readContent()
  
   /**
    * Reads only the cached map and never triggers a rebuild. It returns null before the first
    * build; otherwise it returns the FUN object names whose DC map contains the given DC key,
    * which may be an empty list.
    */
   public synchronized Collection<ObjectName> getFUNListByDC(String name, String vendor) throws Exception {
    
    if (funMap == null) return null;
    
    FEUtils util = FEUtils.getFEUtils();
    
    DevelopmentComponentKey dcKey = new DevelopmentComponentKey(name, vendor);
    FunctionalUnitStruct fun;
    Iterator<FunctionalUnitStruct> it = funMap.values().iterator();
    ArrayList<ObjectName> result = new ArrayList<ObjectName>(1);

    while(it.hasNext()){
      fun = it.next();
      if(fun.getDcNameToONMap().get(dcKey) != null)
        result.add(util.getFUNOn(fun.getFUname(), fun.getFUvendor()));
    }
    return result;
  }//end of getFUNListByDC(String name, String vendor)
  
  public Collection<ObjectName> getFUNListByDCObjName(ObjectName dcOn) throws Exception {
              
    // The DC name and vendor come from the object name's key properties. If a property is missing,
    // null is passed on and no FUN will match.
    String name = dcOn.getKeyProperty("SAP_ITSAMJ2eeDevelopmentComponent.Name");
    String vendor = dcOn.getKeyProperty("SAP_ITSAMJ2eeDevelopmentComponent.Vendor");
    
    return getFUNListByDC(name, vendor);
    
  }//end of getFUNListByDCObjName(ObjectName dcOn)
  
  /**
   * Uses the root element key if there is one, otherwise the FUN's own key, and replaces any
   * earlier FUN stored under the same key. DCs that have no entry in dcMap are removed from the
   * struct. Each remaining DC gets an integer type from its cimclass, which stays 0 for any
   * unlisted class, and is recorded in fileDcs.
   */
  public void addFun(FunctionalUnitStruct fun) throws Exception {

    FunctionalUnitKey key = fun.getRootElementEDEN();
    fun.setCaption(fun.getFUname());
    
    if(key == null) key = fun.getFunctionalUnitKey();
        
    Iterator<DevelopmentComponentKey> i =  fun.getDcNameToONMap().keySet().iterator();
                
    while (i.hasNext()) {
      DevelopmentComponentKey dcKey = i.next();
      ObjectName dcOn = dcMap.get(dcKey);
      if(dcOn == null) {
          i.remove();
          continue;
      }
      String cimclass = dcOn.getKeyProperty("cimclass");
      int dcType = 0;
      if(cimclass.equals("SAP_ITSAMJ2eeApplicationComponent"))
        dcType = 2;
      else if(cimclass.equals("SAP_ITSAMJ2eeServiceComponent"))
        dcType = 1;
      else if(cimclass.equals("SAP_ITSAMJ2eeInterfaceComponent"))
        dcType = 4;
      else if(cimclass.equals("SAP_ITSAMJ2eeLibraryComponent"))
        dcType = 3;
      
      fun.setDCTypeAndObjectName(dcKey, dcType, dcOn);
      fileDcs.add(dcKey);
    }
	funDcMap.put(key, fun);
  }
}//end of class

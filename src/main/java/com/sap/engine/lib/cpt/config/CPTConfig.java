/*
 * Bundles the six sections of a parsed CPT configuration into one object: layers, metric
 * definitions, storages, correlator definitions, modules and the provider.
 * CPTXMLConfigParser.parse builds it through the constructor and passes null for any section whose
 * tags it did not find. The getters hand back the stored arrays themselves, so a caller that
 * changes an element also changes this object. Only the metric definitions can be replaced
 * afterwards, through addMetricDefinitionConfigs. dumpAllStructs prints every section to standard
 * output for inspection.
 */
package com.sap.engine.lib.cpt.config;

import java.util.Enumeration;
import java.util.Properties;

/**
 * 		Holds the parsed CPT configuration: layers, metric definitions, storages,
 * 		correlator definitions, modules and the provider.
 */

public class CPTConfig 
{
  private CPTLayerConfig[] layerConfigs;
  private CPTMetricDefinitionConfig[] metricDefinitionConfigs;
  private CPTStorageConfig[] storageConfigs;  
  private CPTModuleConfig[] moduleConfigs;
  private CPTProviderConfig providerConfig;	  
  private CPTCorrelatorDefinitionConfig[] correlatorDefinitionConfigs;
            
  /**
   * Stores each reference as given, with no copy and no null check. The correlators come fourth,
   * the modules fifth and the provider last, which is not the order in which the fields are
   * declared.
   */
  public CPTConfig(CPTLayerConfig[] lConfigs, CPTMetricDefinitionConfig[] mConfigs, 
  		           CPTStorageConfig[] sConfigs, CPTCorrelatorDefinitionConfig[] cConfigs,
  		           CPTModuleConfig[]  moConfigs, CPTProviderConfig prConfigs){

  	layerConfigs = lConfigs;
  	metricDefinitionConfigs = mConfigs;
  	storageConfigs = sConfigs;
  	correlatorDefinitionConfigs = cConfigs;
  	moduleConfigs = moConfigs;
  	providerConfig = prConfigs;
  	
  }
  
  /**
   * Returns the stored array itself, not a copy. It is null when the parser found no layer-config
   * element.
   */
  public CPTLayerConfig[] getLayerConfigs() {	
    return layerConfigs;
  }

  public CPTMetricDefinitionConfig[] getMetricDefinitionConfigs() {
    return metricDefinitionConfigs;
  }
  
  /**
   * Appends the given definitions after the existing ones by building a new array of the combined
   * length. For 3 existing and 2 new entries the result has 5 slots, with the new ones at indices
   * 3 and 4. Both the current array and the argument must be non-null, because each length is
   * read. Arrays obtained earlier from getMetricDefinitionConfigs keep their old contents.
   */
  public void addMetricDefinitionConfigs(CPTMetricDefinitionConfig[] metrics){
  	 	
  	CPTMetricDefinitionConfig[] newMetics = 
  		new CPTMetricDefinitionConfig[metricDefinitionConfigs.length + metrics.length];
  	
  	int i;
  	for (i = 0; i < metricDefinitionConfigs.length; i++){
  		newMetics[i] = metricDefinitionConfigs[i];
  	}
  	  			
  	int j = 0;
  	// i carries on from the old length while j walks the argument from 0, so the two indices
  	// advance together until the new array is full.
  	for (; i < newMetics.length; i++, j++){
  		newMetics[i] = metrics[j];  		  		  		
  	}
  	
  	metricDefinitionConfigs = newMetics;
  } 
   
  public CPTStorageConfig[] getStorageConfigs() {
    return storageConfigs;
  }  
  
  public CPTCorrelatorDefinitionConfig[] getCorrelatorDefinitionConfigs() {
  	return correlatorDefinitionConfigs;
  }
  
  public CPTModuleConfig[] getModuleConfigs() {
    return moduleConfigs;
  }
  
  public CPTProviderConfig getProviderConfig() {
    return providerConfig;
  }
  
  /**
   * Writes every section to standard output. Only layers, metrics, correlators and single storage
   * entries are checked for null; a null storage, module or provider array throws.
   */
  public void dumpAllStructs()  {
  	if (layerConfigs != null)	{
	  	System.out.println("\n ****** : layerConfigs");	  		  	
	  	for (int i = 0; i < layerConfigs.length; i++) {
	  		System.out.println("name: " + layerConfigs[i].getName() ); 
	  	  System.out.println("description: " + layerConfigs[i].getDescription() ); 	
	  	}
  	}
  	
  	System.out.println("\n ****** : metricDefinitionConfigs");
  	if (metricDefinitionConfigs != null) {
  	for (int i = 0; i < metricDefinitionConfigs.length; i++) {
  		System.out.println("getName: " + metricDefinitionConfigs[i].getName() );
  		System.out.println("getDescription: " + metricDefinitionConfigs[i].getDescription() );
  	  System.out.println("getSemanticType: " + metricDefinitionConfigs[i].getSemanticType() ); 
  	  System.out.println("getValueType: " + metricDefinitionConfigs[i].getValueType() );  	    	
  	}
  	}
  	
  	System.out.println("\n ****** : storageConfigs");
  	for (int i = 0; i < storageConfigs.length; i++ ) {  		
  		if (storageConfigs[i] !=   null) {  		
  		  System.out.println("getName: " + storageConfigs[i].getName() );
  		  System.out.println("getHandlerClass: " + storageConfigs[i].getHandlerClass() );
  		  System.out.println(" *getHandlerProperties: " );
  	    Properties p = storageConfigs[i].getHandlerProperties();  	       
  	    for (int j = 0;j < p.size(); j++) {
  	    	Enumeration e = p.keys();
  	    	
  	    	while (e.hasMoreElements()) {
  	    		String key = (String)e.nextElement();
  	    		System.out.println("key: " + key + "  value: " + p.getProperty(key) );
  	    	}
  	    }
  	    System.out.println("getMaxConnections: " + storageConfigs[i].getMaxConnections() );	    	    
  		}
  	} 	  
  	
  	
    System.out.println("\n ****** : moduleConfigs"); 		 		
  	for (int i = 0; i < moduleConfigs.length; i++ ) { 
  		System.out.println("getName: " + moduleConfigs[i].getName() );  		
  		System.out.println("getDescription: " + moduleConfigs[i].getDescription() );
  		System.out.println("* actions:" ); 		
  		CPTActionConfig[] actions = moduleConfigs[i].getActionConfigs();  		
  		for (int j = 0; j < actions.length; j++) {
  			System.out.println(" action.name: " + actions[j].getName() );
  			System.out.println(" action.descr: " + actions[j].getDescription() ); 			
  		}  		  		
  	}
  	
  	System.out.println("\n ****** : prividerConfig");
    System.out.println( providerConfig.getProviderName() );
    System.out.println( providerConfig.getProviderDescription() );
    System.out.println( providerConfig.getProviderLayer() );
    // The provider holds its storage as a name string, so this prints that name rather than a
    // storage description.
    System.out.println( providerConfig.getStorageConfig() );
                             	 	
  	System.out.println("\n ****** : correlatorDefinitionConfigs");
  	if (correlatorDefinitionConfigs != null) {
  		for (int i = 0; i < correlatorDefinitionConfigs.length; i++) {
	  		System.out.println("getName: " + correlatorDefinitionConfigs[i].getName());
	  		System.out.println("getDescription: " + correlatorDefinitionConfigs[i].getDescription());
	  	  System.out.println("getType: " + correlatorDefinitionConfigs[i].getType()); 		
  		}
  	}
  }         		  		  
}

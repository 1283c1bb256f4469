/*
 * Maps a component name, "vendor/name" or just "name", to the "vendor/name" of the software
 * component holding it, asking the repository explorer once per name and caching the answer.
 */
package com.sap.engine.interfaces.sca.logtrace.impl;

import com.sap.engine.services.dc.api.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.engine.services.dc.api.model.ScaId;
import com.sap.engine.services.dc.api.model.Sda;

import java.util.HashMap;

/**
 * Resolves from deployable artifact name to Service Components name.
 */
public class WSRepositoryExplorer{

	//cache of already resolved names
	private HashMap<String, String> appToSC;
	private RepositoryExplorer explorer;
	
	public WSRepositoryExplorer(RepositoryExplorer _explorer){
		explorer = _explorer;
		appToSC = new HashMap<String, String>();
		// Seeding the null key makes getSCName(null) return null from the cache before indexOf
		// could run on null.
		appToSC.put(null, null);
	}
	
	
	
	public String getSCName(String appComp) throws RepositoryExplorerException{
		if(appToSC.containsKey(appComp)){
			return appToSC.get(appComp);
		}
		int slashIndex = appComp.indexOf('/');
		String vendor, name;
		// Splits at the first slash only: "acme/app" gives vendor "acme" and name "app"; no slash
		// means an empty vendor.
		if(slashIndex==-1){
			vendor = "";
			name = appComp;
		}else{
			vendor = appComp.substring(0, slashIndex);
			name = appComp.substring(slashIndex+1);
		}
		String scName = null;
		Sda sda = explorer.findSda(name, vendor);
		if(sda!=null){
			ScaId sc = sda.getScaId();
			if(sc!=null){
				scName = sc.getVendor()+'/'+sc.getName();
			}
		}
		// A null result is cached too, so a name that was not found is never looked up again.
		appToSC.put(appComp, scName);
		return scName;
	}
}

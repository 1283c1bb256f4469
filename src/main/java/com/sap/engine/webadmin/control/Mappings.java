/*
 * Mapping data read from mappings.xml, either from a path or from a stream. MappingsParser
 * supplies the core and service collections, and initData joins them into one combined collection.
 * The lookup methods scan these collections by component name.
 */
package com.sap.engine.webadmin.control;

import com.sap.engine.webadmin.util.xml.MappingsParser;

import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class contains mapping data for all navigation steps in UI: 
 * which component, action, view are associated with it.
 *
 */


public class Mappings {

	private Collection cores;
	private Collection services;
	private Collection components;

	public Mappings() {
	}

	public Mappings(String srcPath) throws Exception {
		initData(srcPath);
	}

	public Mappings(InputStream in) throws Exception {
		initData(in);
	}

	/**
	 * Builds the combined collection with cores first, then services. When both are null, it is
	 * left unchanged, which means null on a freshly built object.
	 */
	public void initData(String srcPath) throws Exception {
		MappingsParser parser = new MappingsParser(srcPath);
		cores = parser.getCoreComponents();
		services = parser.getServiceComponents();
		if(cores != null) {
			components=new Vector(cores);
			if(services != null) {		
				components.addAll(services);
			}
		} else if(services != null) {
			components=new Vector(services);
			if(cores != null) {
				components.addAll(cores);
			}
		}
	}
	public void initData(InputStream in) throws Exception {
		MappingsParser parser = new MappingsParser(in);
		cores = parser.getCoreComponents();
		services = parser.getServiceComponents();
		if(cores != null) {
			components=new Vector(cores);
			if(services != null) {		
				components.addAll(services);
			}
		} else if(services != null) {
			components=new Vector(services);
			if(cores != null) {
				components.addAll(cores);
			}
		}
	}
	public Collection getCoreMappings() {
		return cores;
	}
	public void setCoreMappings(Collection cores) {
		this.cores = cores;
	}
	public Collection getServicesMappings() {
		return services;
	}
	public void setServicesMappings(Collection services) {
		this.services = services;
	}
	public Collection getAllComponents() {
		return components;
	}
	public void setAllComponents(Collection components) {
		this.components = components;
	}

	/**
	 * Linear scan that returns the first service whose name equals serviceName, or null if none
	 * does. serviceName must be non-null, because equals is called on it.
	 */
	public ServiceComponent getServiceComponent(String serviceName) {
		Iterator iterator = services.iterator();
		ServiceComponent service = null;
		while (iterator.hasNext()) {
			service = (ServiceComponent) iterator.next();
			if (serviceName.equals(service.getName())) {
				return service;
			}
		}
		return null;
	}
	/**
	 * Returns null when no cores were parsed, and otherwise the first core whose name matches.
	 */
	public CoreComponent getCoreComponent(String coreName) {
		if (cores == null) {
			return null;
		}
		Iterator iterator = cores.iterator();
		CoreComponent core = null;
		while (iterator.hasNext()) {
			core = (CoreComponent) iterator.next();
			if (coreName.equals(core.getName())) {
				return core;
			}
		}
		return null;
	}

}

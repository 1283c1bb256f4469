/*
 * Loads and stores the component filter list, kept as the UTF-8 text entry filters.txt in the cfg
 * sub-configuration under cfgPath, through a ConfigurationAccessor. Reading creates one
 * ComponentFilterImpl per line and skips blank lines and lines starting with # or !. Writing
 * stores each filter's toString text on its own line, in the same form the parser reads. A
 * read-only handler refuses writes, and configuration or I/O failures become
 * ClusterConfigurationException with CANNOT_GET_FILTERS or CANNOT_SET_FILTERS.
 */
package com.sap.engine.lib.config.impl.filters;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.filters.ComponentFilter;
import com.sap.engine.lib.config.api.filters.FilterHandler;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterHandlerImpl implements FilterHandler {
	private final static String FILTERS_FILENAME = "filters.txt";
  private final static Charset CHARSET = Charset.forName("UTF-8");

	private String cfgPath;
	private boolean readOnly;
	private ConfigLibLogger logger;
	private ConfigurationAccessor cfgAccessor;

	public FilterHandlerImpl(String cfgPath, boolean readOnly,
													 ConfigurationAccessor cfgAccessor, ConfigLibLogger logger) {
		this.cfgPath = cfgPath;
		this.readOnly = readOnly;
		this.logger = logger;
		this.cfgAccessor = cfgAccessor;
	}

	/**
	 * Reads only a filters.txt held locally at this level; if the entry is not local, it returns a
	 * new empty list without opening anything.
	 */
	public List getFilter() throws ClusterConfigurationException {
		try {
			String path = cfgPath + "/" + "cfg";
			if(!cfgAccessor.isFileEntryLocal(path, FILTERS_FILENAME)) {
				return new ArrayList();
			} else {
				BufferedReader reader = null;
				ArrayList<ComponentFilter> list = new ArrayList<ComponentFilter>();
				try {
					InputStream filters = cfgAccessor.getEntryStream(path, FILTERS_FILENAME);
					reader = new BufferedReader(new InputStreamReader(filters, CHARSET));
					String line;
					while((line = reader.readLine()) != null) {
						line = line.trim();
						if(!line.equals("") && !line.startsWith("#") && !line.startsWith("!")) {
							// A malformed line throws IllegalArgumentException from the
							// ComponentFilterImpl parser; it is not caught here and ends the read,
							// while the finally block still closes the reader.
							ComponentFilter filter = parseLine(line);
							list.add(filter);
						}
					}
				} finally {
					// reader stays null when getEntryStream fails before it is built; otherwise
					// closing the reader also closes the entry stream beneath it.
					if(reader != null) {
						reader.close();
					}
				}
				return list;
			}
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_FILTERS, e, logger.getResourceAccessor());
		} catch (IOException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_FILTERS, e, logger.getResourceAccessor());
		}
	}

	/**
	 * Reports whether filters.txt exists locally at this level, the same test getFilter uses to
	 * choose between reading the entry and returning an empty list.
	 */
	public boolean isFilterLocal() throws ClusterConfigurationException {
		try {
			String path = cfgPath + "/" + "cfg";
			return cfgAccessor.isFileEntryLocal(path, FILTERS_FILENAME);
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_FILTERS, e, logger.getResourceAccessor());
		} catch (IOException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_FILTERS, e, logger.getResourceAccessor());
		}
	}

	public List getUpperLevelsFilters() throws ClusterConfigurationException {
		try {
			ArrayList<ComponentFilter> filters = new ArrayList<ComponentFilter>();
			String path = cfgPath + "/" + "cfg";
			// The accessor supplies raw filter lines for the cfg path, and they are skipped and
			// parsed by the same rules as in getFilter.
			List list = cfgAccessor.getAllFilters(path);
			Iterator iter = list.iterator();
			while(iter.hasNext()) {
				String line = (String) iter.next();
				line = line.trim();
				if(!line.equals("") && !line.startsWith("#") && !line.startsWith("!")) {
					ComponentFilter filter = parseLine(line);
					filters.add(filter);
				}
			}
			return filters;
		} catch(NameNotFoundException e) {
			// A missing name yields null rather than an empty list, so callers must tell the two
			// results apart.
			return null;
		} catch (ConfigurationException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_FILTERS, e, logger.getResourceAccessor());
		} catch (IOException e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_FILTERS, e, logger.getResourceAccessor());
		}
	}

	/**
	 * An empty list deletes the local filters.txt, if present, instead of writing an empty entry;
	 * a non-empty list replaces the entry with the serialised filters.
	 */
	public void setFilter(List filter) throws ClusterConfigurationException {
		// Checked outside the try block, so the read-only error reaches the caller as is and is
		// not rewrapped as CANNOT_SET_FILTERS.
		if(readOnly) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,logger.getResourceAccessor());
		}
		try {
			if(filter.size() == 0) {
				String path = cfgPath + "/" + "cfg";
				if(cfgAccessor.isFileEntryLocal(path, FILTERS_FILENAME)) {
					cfgAccessor.removeEntry(path, FILTERS_FILENAME);
				}
			} else {
				StringBuffer buffer = new StringBuffer();
				Iterator iter = filter.iterator();
				while(iter.hasNext()) {
					ComponentFilter compFilter = (ComponentFilter) iter.next();
					String line = compFilter.toString();
					buffer.append(line);
					buffer.append('\n');
				}
				// Written UTF-8 encoded, with a null sub-configuration name and not secured; for
				// example, two filters produce two newline-terminated lines such as
				// start:service:v:n.
				cfgAccessor.setEntryStream(cfgPath + "/" + "cfg",
						null, FILTERS_FILENAME, new ByteArrayInputStream(buffer.toString().getBytes(CHARSET)), false);
			}
		} catch (Exception e) {
			throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_SET_FILTERS, e, logger.getResourceAccessor());
		}
	}

	/**
	 * Delegates validation of the codes and masks to the ComponentFilterImpl constructor, which
	 * throws unchecked exceptions for bad input.
	 */
	public ComponentFilter createRule(int action, int component, String vendorMask, String nameMask) {
		return new ComponentFilterImpl(action, component, vendorMask, nameMask);
	}

	private ComponentFilter parseLine(String line) {
		return new ComponentFilterImpl(line);
	}

}

/*
 * Collects, for one logger name, its location entries and its log levels in two separate lists.
 * The six-argument constructor seeds both lists; the two-argument one seeds only the levels,
 * leaving pathto empty until addPathto is called. compareTo matches loggers by name.
 */
package com.sap.sup.admin.logmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each element of this class represents one base logger.
 * Each base logger can have more than one location path, stored as
 * "hostname_node=pathname+filename".
 * This class also holds the log levels.
 */
public class InternalPortalLogger  implements Comparable{
    
   
    private final String loggername;
    private final List pathto = new ArrayList(); 
    private final List level = new ArrayList();

    public InternalPortalLogger(final String loggername,
                                final String pathname,
				                final String fname,
                                final String node,
                                final String hostname,
                                final String loglevel) {
        this.loggername=loggername;
        // Builds the entry as hostname_node=pathname+fname, e.g. host h1, node n0, path /log/ and
        // file x.log give h1_n0=/log/x.log; no separator is inserted, so a pathname without a
        // trailing slash runs straight into fname.
        this.pathto.add(hostname+"_"+node + "="+ pathname + fname);
        this.level.add(loglevel);
    }
    
    public InternalPortalLogger(final String loggername,
                                final String loglevel) {
        this.loggername=loggername;
        this.level.add(loglevel);
    }
    
    public String getLoggername() {
        return loggername;
    }

    
    public List getLevels() {
        return level;
    }
    
    public void addlevel(final String logl) {
        this.level.add(logl);
    }
    
    
    public List getPathto() {
        return pathto;
    }
    
    /**
     * Uses the same key format as the constructor; repeated entries are appended, not merged.
     */
    public void addPathto(final String pathname,
                            final String fname,
                            final String node,
                            final String hostname) {
        this.pathto.add(hostname + "_" + node + "=" + pathname + fname);
    }

    
	public int compareTo(Object anotherO) {
		InternalPortalLogger o = (InternalPortalLogger) anotherO;
        if (!loggername.equals(o.loggername)) return -1;
        return 0;
	}
}

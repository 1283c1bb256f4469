package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.SimpleSortedSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.Vector;

public class InheritanceStructure implements Cloneable
{
    HashMap<ConfigurationPath, ConfigurationPath> inheritanceHierarchy = new HashMap<ConfigurationPath, ConfigurationPath>();
    SimpleSortedSet m_pathKeys = new SimpleSortedSet(ConfigurationPath.getComparator());
    static final int MAX_ENTRIES_IN_INHERITANCE_LISTENERS_CACHE = 200; 
    MapCache<ConfigurationPath, Vector> computeInheritanceListenersCache = new MapCache<ConfigurationPath, Vector>(MAX_ENTRIES_IN_INHERITANCE_LISTENERS_CACHE);
    private final static Location LOCATION = Location.getLocation(InheritanceStructure.class.getName(), "kernel.sda", "BC-JAS-COR");


    public final synchronized Object clone()
    {
        InheritanceStructure result = new InheritanceStructure();
        result.inheritanceHierarchy = (HashMap)this.inheritanceHierarchy.clone();
        result.m_pathKeys = (SimpleSortedSet)this.m_pathKeys.clone();
        return result;
    }

    public synchronized void createLocalInheritanceStructures(HashSet derivedConfigs)
    {
        for (Object o : derivedConfigs)
        {
            String[] strArray = (String[]) o;
            ConfigurationPath path = ConfigurationPath.getConfigurationPath(strArray[0]);
            ConfigurationPath linkedPath = ConfigurationPath.getConfigurationPath(strArray[1]);
            ConfigurationPath substLinkedPath=ConfigurationPath.getConfigurationPath(Environment.getInstance().substituteParams(linkedPath.getPathString(), null));
            m_pathKeys.add(path);
            inheritanceHierarchy.put(path, substLinkedPath);
            computeInheritanceListenersCache.clear();
        }
    }

    /**
     * function for updating the local structures(inheritance structure, structure of configurations)
     * @param event the event which must be processed
     * @param cycleCheck boolean - check for cycles or not
     * @return true if the event can be applied on the local structures, false otherwise      
     */
    public synchronized boolean updateLocalInheritanceStructures(ChangeEventImpl event, boolean cycleCheck)
    {
        if (event == null) 
            return true;
        int action = event.getAction();
        boolean isInherited = event.isInherited();
        
        // if an event for create derived configuration is received
        if (action == 1 && isInherited)
        {            
            ConfigurationPath path = event.getPathWrapper();
            ConfigurationPath linkedPath = event.getLinkedPathWrapper();
            ConfigurationPath substLinkedPath=ConfigurationPath.getConfigurationPath(Environment.getInstance().substituteParams(linkedPath.getPathString(), null));
            // if receiving the event can lead to a cycle - return false
            if (cycleCheck && hasCycle(path,substLinkedPath)) 
                return false;
            m_pathKeys.add(path);
            inheritanceHierarchy.put(path, substLinkedPath);
            computeInheritanceListenersCache.clear();
            if (LOCATION.beDebug())
            {
                SimpleLogger.trace(100, LOCATION, "InheritanceStructure.updateLocalInheritanceStructures({0}, {1}):  ADDED newly created derived configuration [{2}] with link [{3}]", new Object[]{event, cycleCheck, path.getPathString(), substLinkedPath.getPathString() });
            }
        }

        // if an event for delete configuration is received
        if (action == 2)
        {

            ConfigurationPath path = event.getPathWrapper();            
            ConfigurationPath nextPath = ConfigurationPath.getConfigurationPath(path.getPathString() + '\u0000');
            SortedSet subCfg = m_pathKeys.subSet(path, nextPath);
            boolean clearNeeded = false;            
            for (Object cfg : subCfg)
            {
                ConfigurationPath cfgPath = (ConfigurationPath)cfg;
                if (inheritanceHierarchy.remove(cfgPath) != null) 
                {
                    clearNeeded=true;
                    if (LOCATION.beDebug())
                    {
                        SimpleLogger.trace(100, LOCATION, "InheritanceStructure.updateLocalInheritanceStructures({0}, {1}):  REMOVED deleted derived configuration [{2}] from structure", new Object[]{event, cycleCheck, path.getPathString() });
                    }            
                }                
            }
            if (clearNeeded)
                computeInheritanceListenersCache.clear();
            subCfg.clear();   
        }

        // if an event, the changes inheritance parameters is received        
        if (action == 0 && event.isLinkChanged()) 
        {
            ConfigurationPath path = event.getPathWrapper();
            ConfigurationPath linkedPath = event.getLinkedPathWrapper();
            ConfigurationPath substLinkedPath=ConfigurationPath.getConfigurationPath(Environment.getInstance().substituteParams(linkedPath.getPathString(), null));
            ConfigurationPath back = inheritanceHierarchy.remove(path);
            if (cycleCheck && hasCycle(path,substLinkedPath))
            {
                // receiving the event can produce some cycles so it cannot be applied - roll back and return false
                if (back != null)
                    inheritanceHierarchy.put(path, back);
                return false;
            }
            // if the event can be received - put the new relations in the structures           
            computeInheritanceListenersCache.clear();
            inheritanceHierarchy.put(path, substLinkedPath);
            if (LOCATION.beDebug())
            {
                SimpleLogger.trace(100, LOCATION, "InheritanceStructure.updateLocalInheritanceStructures({0}, {1}): MODIFIED link on derived configuration [{2}] with link [{3}]", new Object[]{event, cycleCheck, path.getPathString(), substLinkedPath.getPathString() });
            }
        }
        return true;
    }


    public synchronized ConfigurationPath getNextUpperInheritanceStart(ConfigurationPath path) {
        ConfigurationPath possiblyLinkingPath = path;
        boolean linkingFound = inheritanceHierarchy.containsKey(possiblyLinkingPath);
        if (linkingFound) {
            return possiblyLinkingPath;
        }

        while (!linkingFound && possiblyLinkingPath.getLevels() > 0) {
            possiblyLinkingPath = possiblyLinkingPath.getParrentPath();
            linkingFound = inheritanceHierarchy.containsKey(possiblyLinkingPath);
        }

        return linkingFound ? possiblyLinkingPath : null;
    }

    private ArrayList getNextLowerInheritanceStarts(ConfigurationPath path)
    {
        ArrayList<ConfigurationPath> result = new ArrayList<ConfigurationPath>();
        ConfigurationPath nextPath = ConfigurationPath.getConfigurationPath(path.getPathString() + '\u0000');
        SortedSet subCfg = m_pathKeys.subSet(path, nextPath);
        if (subCfg != null && !subCfg.isEmpty())
        {
            Iterator it = subCfg.iterator();
            ConfigurationPath lastCfgPath = (ConfigurationPath)it.next();                
            result.add(lastCfgPath);
            while (it.hasNext())
            {
                ConfigurationPath cfgPath = (ConfigurationPath)it.next();                
                if (!lastCfgPath.isArgumentSubTree(cfgPath))
                {                    
                    result.add(cfgPath);
                    lastCfgPath = cfgPath;
                }
            }                               
        }        
        return result;
    }

    private Vector computeSuperPaths(ConfigurationPath linkingPath, ConfigurationPath path) {
        Vector result = new Vector();
        computeSuperPathsInternal(linkingPath, path, null, result);
        return result;
    }

    private void computeSuperPathsInternal(ConfigurationPath lInheritancePath, ConfigurationPath lPath, String lowerInheritanceStartDistance, Vector result) {
        ConfigurationPath virtualListenerPath = null; // Is never used in this combination of parameters. For java compiler only. Never set with null!

        if (lInheritancePath != null) {
            ConfigurationPath linkedPath = inheritanceHierarchy.get(lInheritancePath);
            String distance = null;
            if (linkedPath != null ) {
                // Current distance needed only if there is super of current inherit start.
                distance = lInheritancePath.getRelPathForSubPath(lPath);
            }
            
            StringBuffer buf = null;
            while (linkedPath != null) {                
                if (distance != null && distance.length() > 0)
                {
                    if (buf == null)
                    {
                        buf = new StringBuffer(linkedPath.getPathString().length() + distance.length() + 1);
                    }
                    else
                    {
                        buf.ensureCapacity(linkedPath.getPathString().length() + distance.length() + 1);
                        buf.delete(0, buf.length());
                    }
                    buf.append(linkedPath.getPathString()).append('/').append(distance);                    
                    virtualListenerPath = ConfigurationPath.getConfigurationPath(buf.toString());
                } else {
                    virtualListenerPath = linkedPath;
                }

                result.add(new Object[]{lowerInheritanceStartDistance, virtualListenerPath});
                linkedPath = inheritanceHierarchy.get(linkedPath);
            }

            ConfigurationPath newLinkedPath = getNextUpperInheritanceStart(virtualListenerPath);
            computeSuperPathsInternal(newLinkedPath, virtualListenerPath, lowerInheritanceStartDistance, result);
        }
    }

    /**
     * general function for traversing the hierarchy for a given path
     * @param path the path whose hierarchy is being traversing
     * @return first Object -> the next path to an inherit node(the first with inherit configuration)
     * from the given path
     * second Object -> Vector of paths - the given path followed by all of its super paths
     */
    public synchronized Object[] getAllSuperPathsForPath(ConfigurationPath path)
    {
        // create the result list starting with the given path
        Vector result = new Vector();
        result.add(path);
        // get the next configuration which(the first) has some SUPER configurations
        ConfigurationPath nextPhysical = getNextUpperInheritanceStart(path);
        // if such can be found
        if (nextPhysical != null)
        {
            // get all super configurations
            Vector allSuper = computeSuperPaths(nextPhysical, path);
            for (Object superPath : allSuper)
                result.add(((Object[]) superPath)[1]);
        }

        return new Object[]{nextPhysical, result};
    }


    /**
     * function that checks for cycles between two nodes in the hierarchy of configuration 
     * @param path first node
     * @param linkPath second node
     * @return boolean - true if there is cycle, false otherwise
     */
    private boolean hasCycle(ConfigurationPath path, ConfigurationPath linkPath)
    {
      Vector results = (Vector) getAllSuperPathsForPath(linkPath)[1];
      for (Object result : results)
      {
          ConfigurationPath dependent = (ConfigurationPath) result;
          if (path.equals(dependent) || path.isArgumentSubTree(dependent))
            return true;
      }
      return false;
    }



    /**
     * function for traversing all configurations that are on particular path 
     * @param lPath the path which is being traversing
     * @return Vector of Objects. Every element contains an array of two Objects - first is the relative distance
     * to the lower inheritance start (or null), and the second is a path from which inheritance is going
     */
    public synchronized Vector computeInheritanceListeners(ConfigurationPath lPath)
    {
        if (lPath == null) return null;
        Vector result = computeInheritanceListenersCache.get(lPath);
        if (result != null)
            return result;
        ConfigurationPath lInheritancePath = getNextUpperInheritanceStart(lPath);
        if (lInheritancePath == null)
            return null;
        else {
            result = new Vector();
            computeInheritanceListenersInternal(lInheritancePath, lPath, null, result);
            computeInheritanceListenersCache.put(lPath, result);
            return result;
        }
    }

    private void computeInheritanceListenersInternal(ConfigurationPath lInheritancePath, ConfigurationPath lPath, String lowerInheritanceStartDistance, Vector result) {
        computeSuperPathsInternal(lInheritancePath, lPath, lowerInheritanceStartDistance, result);

        ConfigurationPath lastPath;
        if (result == null || result.isEmpty()) {
            lastPath = lPath;
        } else {
            Object [] lastLinkingInfo = (Object []) result.lastElement();
            lastPath = (ConfigurationPath) lastLinkingInfo[1];
        }

        ArrayList nextLowerInheritanceStarts = getNextLowerInheritanceStarts(lastPath);
        StringBuilder buf = null;
        for (Object nextStart : nextLowerInheritanceStarts)
        {
            ConfigurationPath nextLowerInheritanceStart = (ConfigurationPath)nextStart;
            String relPath = lastPath.getRelPathForSubPath(nextLowerInheritanceStart);
            String nextDistance;
            if (lowerInheritanceStartDistance==null)
            {
                nextDistance = relPath;
            }
            else
            {
                if (buf == null)
                {
                    buf = new StringBuilder(lowerInheritanceStartDistance.length() + 1 + relPath.length());
                }
                else
                {
                    buf.ensureCapacity(lowerInheritanceStartDistance.length() + 1 + relPath.length());
                    buf.delete(0, buf.length());
                }
                nextDistance = buf.append(lowerInheritanceStartDistance).append('/').append(relPath).toString();
            }
            computeInheritanceListenersInternal(nextLowerInheritanceStart, nextLowerInheritanceStart, nextDistance, result);
        }
    }

    public synchronized ConfigurationPath getLinkedPath(ConfigurationPath path)
    {
        return inheritanceHierarchy.get(path);
    }


    public boolean isConfigurationDerived(ConfigurationPath path)
    {
        return getNextUpperInheritanceStart(path) != null;
    }

    class MapCache<K, V> extends LinkedHashMap<K, V>
    {
        final int MAX_ENTRIES;
        MapCache(int max)
        {
            MAX_ENTRIES = max;
        }
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_ENTRIES;
        }
    }
}

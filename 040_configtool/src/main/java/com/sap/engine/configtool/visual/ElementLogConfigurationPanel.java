package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.batch.OfflinePersistenceAdapter;
import com.sap.engine.configtool.batch.task.LogConfigurationTask;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.admin.gui.GeneralLogControllerPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This panel is used to display and edit the logging configuration
 * of a cluster element.
 */
public class ElementLogConfigurationPanel extends ElementTabPanel
{
    private GeneralLogControllerPanel panel;

    public ElementLogConfigurationPanel(Frame frame)
    {
        super(frame);
    }

    protected void initGui()
    {
        setLayout(new BorderLayout());
        panel = new GeneralLogControllerPanel(true, false);
        panel.setAdvancedMode(true);
        panel.setChangeStatePossible(false);
        panel.setFrame(frame);
        panel.setResetToDefaultVisible(false);
        add(panel, BorderLayout.CENTER);
    }


    protected void updateView()
    {
        panel.setDescriptor(element.getLogConfiguration(), null, null);
    }


    public boolean isChanged()
    {
        return panel.isChanged();
    }


    public void apply()
    {
        //-- Create LogConfiguration objects per persistence adapter
        //-- A HashMap is used for association between persistence adapters and LogConfiguration objects
        //-- (index 0: added/edited elements, index 1: removed elements)
        OfflinePersistenceAdapter kernelAdapter = element.getKernelOfflinePersistenceAdapter();
        // Maps each persistence adapter to a two-element LogConfiguration array: index 0 collects
        // added/edited items, index 1 collects removed items, so one task per adapter carries
        // both.
        HashMap map = new HashMap();
        // Only the first non-null prefix found among destinations and formatters is kept, and that
        // single prefix goes to every task; controllers never set it, so it stays null when only
        // controllers changed.
        String prefix=null;

        // Must run before the added/edited and removed sets are read, otherwise pending edits in
        // the panel would be missing from them.
        panel.commitChange();

        //-- ADDED/EDITED  elements
        LogConfiguration addEditCfg = panel.getAddEditElements();

        //-- LogController objects
        LogControllerDescriptor [] lcd = addEditCfg.getLogControllers();
        for(int i=0; i<lcd.length; i++)
        {
            //-- Find the persistence adapter for the log controller. If it is null, then the
            //-- kernelAdapter will be used
            Object key = lcd[i].getPersistenceAdapter();
            // A null adapter means the item belongs to the kernel, so it is grouped under the
            // kernel adapter key together with other kernel items.
            if(key == null) key = kernelAdapter;

            //-- Ensure there is a LogConfiguration for the key
            addNewConfiguration(map, key);

            //-- Add the controller to the LogConfiguration selected via the key
            ((LogConfiguration[]) map.get(key))[0].addLogController(lcd[i]);
        }

        //-- LogDestination and LogFormatter objects
        LogDestinationDescriptor [] ldd = addEditCfg.getLogDestinations();
        for(int i=0; i<ldd.length; i++)
        {
            //-- Find the persistence adapter for the log destination. If it is null, then the
            //-- kernelAdapter will be used
            Object key = ldd[i].getPersistenceAdapter();
            if(key == null)
            {
                key = kernelAdapter;
	    }
            // First non-null prefix wins; later destinations with a different prefix do not
            // override it.
            if(prefix == null)
            {
                    prefix = ldd[i].getPrefix();
            }

            //-- Ensure there is a LogConfiguration for the key
            addNewConfiguration(map, key);

            //-- Add the destination to the LogConfiguration selected via the key
            ((LogConfiguration[]) map.get(key))[0].addLogDestination(ldd[i]);
        }

        LogFormatterDescriptor [] lfd = addEditCfg.getLogFormatters();
        for(int i=0; i<lfd.length; i++)
        {
            //-- Find the persistence adapter for the log formatter. If it is null, then the
            //-- kernelAdapter will be used
            Object key = lfd[i].getPersistenceAdapter();
            if(key == null)
            {
                key = kernelAdapter;
	    }
            if(prefix == null)
            {
                    prefix = lfd[i].getPrefix();
            }

            //-- Ensure there is a LogConfiguration for the key
            addNewConfiguration(map, key);

            //-- Add the formatter to the LogConfiguration selected via the key
            ((LogConfiguration[]) map.get(key))[0].addLogFormatter(lfd[i]);
	}

        //-- REMOVED elements
        LogConfiguration removedCfg = panel.getRemovedElements();

        //-- LogController objects
        lcd = removedCfg.getLogControllers();
        // Removed items go into slot 1 of the same per-adapter array, so an adapter with both
        // edits and removals still produces only one task.
        for(int i=0; i<lcd.length; i++)
        {
            //-- Find the persistence adapter for the log controller. If it is null, then the
            //-- kernelAdapter will be used
            Object key = lcd[i].getPersistenceAdapter();
            if(key == null) key = kernelAdapter;

            //-- Ensure there is a LogConfiguration for the key
            addNewConfiguration(map, key);

            //-- Add the controller to the LogConfiguration selected via the key
            ((LogConfiguration[]) map.get(key))[1].addLogController(lcd[i]);
        }

        //-- LogDestination and LogFormatter objects
        ldd = removedCfg.getLogDestinations();
        for(int i=0; i<ldd.length; i++)
        {
            //-- Find the persistence adapter for the log destination. If it is null, then the
            //-- kernelAdapter will be used
            Object key = ldd[i].getPersistenceAdapter();
            if(key == null)
            {
                key = kernelAdapter;
	    }
            if(prefix == null)
            {
                    prefix = ldd[i].getPrefix();
            }

            //-- Ensure there is a LogConfiguration for the key
            addNewConfiguration(map, key);

            //-- Add the destination to the LogConfiguration selected via the key
            ((LogConfiguration[]) map.get(key))[1].addLogDestination(ldd[i]);
        }

        lfd = removedCfg.getLogFormatters();
        for(int i=0; i<lfd.length; i++)
        {
            //-- Find the persistence adapter for the log formatter. If it is null, then the
            //-- kernelAdapter will be used
            Object key = lfd[i].getPersistenceAdapter();
            if(key == null)
            {
                key = kernelAdapter;
	    }
            if(prefix == null)
            {
                    prefix = lfd[i].getPrefix();
            }

            //-- Ensure there is a LogConfiguration for the key
            addNewConfiguration(map, key);

            //-- Add the formatter to the LogConfiguration selected via the key
            ((LogConfiguration[]) map.get(key))[1].addLogFormatter(lfd[i]);
        }

        //-- Update panel with new values
        panel.setDescriptor(panel.getDescriptor(), null, null);

        //-- Now create tasks for each persistence adapter
        Iterator keys = map.keySet().iterator();
        // Each map key is an adapter cast back from Object; if nothing changed the map is empty
        // and no task is added.
        while(keys.hasNext())
        {
            OfflinePersistenceAdapter key = (OfflinePersistenceAdapter) keys.next();
            LogConfiguration [] configurations = (LogConfiguration[]) map.get(key);

            //-- Add the new task
            tasksManager.addTask( new LogConfigurationTask(key, prefix, configurations[0], configurations[1]) );
        }
    }


    /**
     * Creates the pair of empty configurations only on the first use of a key, so repeated calls
     * for the same adapter keep accumulating into the same pair.
     */
    private void addNewConfiguration(HashMap map, Object key)
    {
        if(!map.containsKey(key))
        {
            map.put(key, new LogConfiguration[]{new LogConfiguration(), new LogConfiguration()});
        }
    }


    public String getName()
    {
        return "Log Configuration";
    }
}

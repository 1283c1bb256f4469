/*
 * Adds, edits or removes a log formatter in the runtime's log configuration. processEvent accepts
 * only FormatterEvent, and processFormatterEvent reads the current configuration through the
 * session's "runtime" attribute, changes it by event type, calls the two-argument
 * applyAndStoreConfiguration and then sets or removes the "current.formatter" session attribute.
 * Edit and remove find the formatter by prefix plus name, so the event's name must include any
 * prefix. Remove passes a configuration of the destinations whose formatter was cleared together
 * with a configuration holding only the removed formatter.
 */
package com.sap.engine.webadmin.handler.log_configurator.formatter;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FormatterEventHandler extends EventHandlerBase {
    
    public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
        if (_event instanceof FormatterEvent) {
            processFormatterEvent((FormatterEvent)_event ,request);
        } else {
            throw new HandlerException("Inappropriate event");
        }
    }
    
    public void processFormatterEvent(FormatterEvent event, HttpServletRequest request) {
        HttpSession session = request.getSession();
        LogConfiguratorManagementInterface runtime = (LogConfiguratorManagementInterface)session.getAttribute("runtime");
        LogConfiguration lConf = runtime.getCurrentConfiguration();
        // Read once for the edit and remove cases; add does not use it.
        LogFormatterDescriptor[] fd = lConf.getLogFormatters();
        switch (event.getType()) {
        case FormatterEvent.FORMATTER_ADD_EVENT_TYPE : {
            LogFormatterDescriptor dd = new LogFormatterDescriptor();
            dd.setName(event.getFormatterName());
            dd.setType(event.getFormatterType());
            dd.setPattern(event.getFormatterPattern());           
            lConf.addLogFormatter(dd);
            // The second argument here is a fresh empty configuration; only the remove case puts a
            // formatter into it.
            runtime.applyAndStoreConfiguration(lConf, new LogConfiguration());
            session.setAttribute("current.formatter", dd);
            break;
        }
        case FormatterEvent.FORMATTER_EDIT_EVENT_TYPE : {
            for (int i = 0; i < fd.length; i++) {
                String name = null;
                if (fd[i].getPrefix() != null) {
                    // For prefix "P" and name "F" the compared name is "PF", the same as fullName
                    // builds.
                    name = (new StringBuffer()).append(fd[i].getPrefix()).append(fd[i].getName()).toString();
                } else {
                    name = fd[i].getName();
                }
                if (name.equals(event.getFormatterName())) {
                    // An empty or missing type or pattern keeps the formatter's current value.
                    if (isValid(event.getFormatterType())) fd[i].setType(event.getFormatterType());
                    if (isValid(event.getFormatterPattern())) fd[i].setPattern(event.getFormatterPattern());
                    session.setAttribute("current.formatter", fd[i]);
                    break;
                }
            }
            // The descriptors were changed in place; with no matching name the array is stored
            // unchanged and "current.formatter" is left as it was.
            lConf.setLogFormatters(fd);
            runtime.applyAndStoreConfiguration(lConf, new LogConfiguration());
            break;
        }
        case FormatterEvent.FORMATTER_REMOVE_EVENT_TYPE : {
            LogConfiguration lc = new LogConfiguration();
            // If no formatter matches, lf stays null and lc holds no destinations, and both are
            // still passed on.
            LogConfiguration lf = null; 
            for (int j = 0; j < fd.length; j++) {
                String name = null;
                if (fd[j].getPrefix() != null) {
                    name = (new StringBuffer()).append(fd[j].getPrefix()).append(fd[j].getName()).toString();
                } else {
                    name = fd[j].getName();
                }
                if (name.equals(event.getFormatterName())) {
                    lf = createRemoveConfiguration(fd[j]);
                    // getDescriptors changes lConf's destination array in place, and lc receives
                    // all of its destinations, not only the cleared ones.
                    lc.setLogDestinations(getDescriptors(lConf, fd[j]));
                    break;
                }
            }
            runtime.applyAndStoreConfiguration(lc, lf);
            // Removed even when no formatter matched.
            session.removeAttribute("current.formatter");
            break;
        }
        }
    }
    
    private boolean isValid(String toCheck) {
        if ((toCheck != null) && (toCheck.length() > 0)) return true;
          return false;
    }
    
    /**
     * Prefix plus name, or just the name when the prefix is null; prefix "P" and name "F" give
     * "PF".
     */
    private String fullName(LogFormatterDescriptor f) {
        if (f.getPrefix() == null) return f.getName();
        return (new StringBuffer()).append(f.getPrefix()).append(f.getName()).toString();
    }
    
    /**
     * Builds a new configuration whose only formatter is ld.
     */
    public LogConfiguration createRemoveConfiguration(LogFormatterDescriptor ld) {
        LogConfiguration lf = new LogConfiguration();
        lf.addLogFormatter(ld);
        return lf;
    }
    
    /**
     * Clears the formatter on each destination whose formatter prefix plus name equals fd's prefix plus name,
     * changing the destination descriptors in place.
     */
    public LogDestinationDescriptor[] getDescriptors(LogConfiguration lc, LogFormatterDescriptor fd) {
      LogDestinationDescriptor[] descr = lc.getLogDestinations();
      LogFormatterDescriptor fds = new LogFormatterDescriptor(null);
      fds.setType("ListFormatter");
      for (int i = 0; i < descr.length; i++) {
          // A null prefix adds nothing to the name; destinations without a formatter are
          // skipped.
          if ((descr[i].getFormatter() != null) && (descr[i].getFormatter().getName() != null) && fullName(descr[i].getFormatter()).equals(fullName(fd)))  {
              descr[i].setFormatter(null);
          }
      }
      return descr;   
    } 
}

/*
 * Parses command-line arguments into ordered name/value pairs. Every option must start with "-"
 * and be longer than one character; the element after an option becomes its value unless it is
 * itself an option. For {"-host","h1","-debug","-port","50004"}, the result is (host,h1),
 * (debug,null), (port,50004). Two plain values in a row, as in {"-a","x","y"}, fail on "y" with a
 * CommandLineParserException.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.exception.CommandLineParserException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommandLineArgs {
    public static final class Argument {
        public final String name;
        public final String value;
        
        public Argument(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
    
    private static final String PREFIX = "-";
    private final List list = new ArrayList();
    
    public CommandLineArgs(String[] args) throws CommandLineParserException {
        parseArgs(args);
    }
    
    /**
     * A null array leaves the list empty.
     */
    private void parseArgs(String[] args) throws CommandLineParserException {
        if (args == null) {
            return;
        }

        for (int i = 0; i < args.length; ++i) {
            String argName = getArgName(args[i]);
            
            String argNameLookAhead;
            // The lookahead consumes the next element as a value only when it is not a valid
            // option, advancing i past it.
            if (i + 1 < args.length && (argNameLookAhead = lookAheadArgName(args[i + 1])) == null) {
                list.add(new Argument(argName, args[++i]));
            } else {
                list.add(new Argument(argName, null));
            }
        }
    }

    // returns null when the argument is a value rather than an option name
    private String lookAheadArgName(String arg) {
        try {
            return getArgName(arg);
        } catch (CommandLineParserException e) {
            return null;
        }
    }
    
    private String getArgName(String arg) throws CommandLineParserException {
        // Whitespace is trimmed first, so " -a " is accepted as option "a".
        arg = arg.trim();
        
        if (arg != null && arg.length() > 1 && arg.startsWith(PREFIX)) {
            // Only one prefix is removed, so "--x" gives the name "-x".
            return arg.substring(PREFIX.length());
        } else {
            throw new CommandLineParserException("adminadapter_1101", new Object[] { arg, PREFIX });
        }
    }

    public Iterator getIterator() {
      return list.iterator();
    }

    public int getSize() {
      return list.size();
    }

    public Argument getArgument(int index) {
      return (Argument)list.get(index);
    }
}

/*
 * Turns a flat set of properties into a LogConfiguration built from log destination, formatter and
 * controller descriptors. Keys that begin with "log[" configure a destination and keys that begin
 * with "formatter[" configure a formatter. Every other key is split at its last dot into a
 * controller name and a parameter. Per-call hashtables map names to descriptors, so every key
 * naming the same log, formatter or controller updates one shared object, which the get helpers
 * register with the configuration when they first see it. The file and stream overloads only load
 * the properties and delegate to the Properties overload, and any unknown parameter or malformed
 * key aborts the whole parse.
 */
package com.sap.engine.flightrecorder.log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

class LogPropertiesParser {

    /**
     * Parses the named file; the finally block closes the stream even when parsing throws.
     */
    public static LogConfiguration parse( String fileName ) throws FileNotFoundException, IOException, Exception {
        InputStream in = new FileInputStream( fileName );
        try {
            return parse( in );
        } finally {
            in.close();
        }
    }

    public static LogConfiguration parse( InputStream in ) throws IOException, Exception {
        Properties props = new Properties();
        // Properties.load parses the key=value text. Keys come back in hashtable order rather than
        // file order, so nothing below may depend on the order in which keys arrive.
        props.load( in );

        return parse( props );
    }

    public static LogConfiguration parse( Properties props ) throws Exception {
        // These name-to-descriptor maps live only for this call, so two parses never share
        // descriptor objects.
        Hashtable formatters = new Hashtable();
        Hashtable destinations = new Hashtable();
        Hashtable controllers = new Hashtable();

        LogConfiguration config = new LogConfiguration();

        // Descriptors are created by whichever key names them first. For example, a controller's
        // "logs" entry may create log[X] before "log[X].pattern" is reached, and the later key
        // then updates that same object.
        Enumeration keys = props.keys();
        while ( keys.hasMoreElements() ) {
            String key = ( String ) keys.nextElement();
            String name;
            String param = null;

            if ( key.startsWith( "log[" ) ) {
                try {
                    // The name is the text between "log[" and the first ']'. For
                    // "log[File].pattern" that is "File" (4 chars), and the key is longer than 4+5
                    // = 9, so a parameter follows. A bare "log[File]" is exactly 9 chars, so param
                    // stays null. A missing ']' makes indexOf return -1, the substring throws, and
                    // the error is reported as an invalid log name.
                    name = key.substring( 4, key.indexOf( ']' ) );
                    if ( key.length() > name.length() + 5 ) {
                        // The parameter is the text after the last dot, so "log[a.b].pattern"
                        // yields "pattern". A suffix with no dot, such as "log[File]x", is
                        // rejected.
                        int index = key.lastIndexOf( '.' );

                        if ( index == -1 ) {
                            throw new Exception();
                        }

                        param = key.substring( index + 1, key.length() );
                    }
                } catch ( Exception e ) {
                    throw new Exception( "Invalid log name: '" + key + "'" );
                }

                LogDestinationDescriptor log = getLog( name, destinations, config );
                String value = props.getProperty( key );

                // A bare "log[Name]" key, or one ending in a dot (empty param), sets the
                // destination type.
                if ( param == null || param.equals( "" ) ) {
                    log.setType( value );
                    continue;
                }

                if ( param.equals( "effSeverity" ) || param.equals( "severity" ) ) {
                    log.setEffectiveSeverity( value );
                    continue;
                }

                if ( param.equals( "encoding" ) ) {
                    log.setEncoding( value );
                    continue;
                }

                if ( param.equals( "filters" ) ) {
                    // A leading "+" is dropped, and the rest is split on commas and trimmed, so
                    // "+a, b" adds "a" and "b". StringTokenizer skips empty tokens between
                    // consecutive commas.
                    if ( value.startsWith( "+" ) ) {
                        value = value.substring( 1 );
                    }

                    StringTokenizer filters = new StringTokenizer( value, "," );
                    while ( filters.hasMoreTokens() ) {
                        log.addFilter( filters.nextToken().trim() );
                    }

                    continue;
                }

                if ( param.equals( "formatter" ) ) {
                    // "formatter[X]" points to the shared named formatter X, which is created and
                    // registered if it is absent. Any other value builds an anonymous formatter of
                    // that type, which is attached only to this log and never added to the
                    // configuration.
                    if ( value.startsWith( "formatter[" ) ) {
                        try {
                           log.setFormatter( getFormatter( value.substring( 10, value.indexOf( ']' ) ), formatters, config ) );
                        } catch ( Exception e ) {
                            throw new Exception( "Invalid formatter name: '" + value + "' in '"+key+"'" );
                        }
                    } else {
                        LogFormatterDescriptor lfd = new LogFormatterDescriptor();
                        lfd.setType( value );
                        log.setFormatter( lfd );
                    }

                    continue;
                }

                if ( param.equals( "pattern" ) ) {
                    log.setPattern( value );
                    continue;
                }

               if ( param.equals( "limit" ) ) {
                    try {
                        // A non-numeric value makes parseInt throw. The exception is rewrapped
                        // with the offending text, and the continue runs only when parsing
                        // succeeds.
                        log.setLimit( Integer.parseInt( value ) );
                        continue;
                    } catch ( Exception e ) {
                        throw new Exception( "Invalid number format for limit: '" + value + "'" );
                    }
                }

                if ( param.equals( "cnt" ) ) {
                    try {
                        log.setCount( Integer.parseInt( value ) );
                    } catch ( Exception e ) {
                        throw new Exception( "Invalid number format for count: '" + value + "'" );
                    }

                    continue;
                }

                // Reached by any log parameter that none of the branches above matched.
                throw new Exception( "Invalid log property: '" + param + "' in '" + key + "'" );
            }

            if ( key.startsWith( "formatter[" ) ) {
                try {
                    name = key.substring( 10, key.indexOf( ']' ) );
                    // Same length test as for logs: "formatter[" (10 chars) plus ']' gives 11.
                    if ( key.length() > name.length() + 11 ) {
                        int index = key.lastIndexOf( '.' );

                        if ( index == -1 ) {
                            throw new Exception();
                        }

                        param = key.substring( index + 1, key.length() );
                    }
                } catch ( Exception e ) {
                    throw new Exception( "Invalid formatter: '" + key + "'" );
                }

                LogFormatterDescriptor formatter = getFormatter( name, formatters, config );
                String value = props.getProperty( key );

                if ( param == null || param.equals( "" ) ) {
                    formatter.setType( value );
                    continue;
                }

                if ( param.equals( "pattern" ) ) {
                    formatter.setPattern( value );
                    continue;
                }

                throw new Exception( "Invalid formatter property: '" + param + "' in '" + key + "'" );
            }

            // Any key that is neither a log nor a formatter is a controller key.
            // "com.x.y.severity" splits into controller "com.x.y" and param "severity". A key
            // without a dot gives index -1, so substring(0, -1) throws and the key is reported as
            // an invalid controller property.
            try {
                int index = key.lastIndexOf( '.' );
                name = key.substring( 0, index );
                param = key.substring( index + 1, key.length() );
            } catch ( Exception e ) {
                throw new Exception( "Invalid controller property: '" + key + "'" );
            }

            LogControllerDescriptor controller = getController( name, controllers, config );
            String value = props.getProperty( key );

            if ( param == null || param.equals( "" ) ) {
                throw new Exception( "Invalid controller format: '" + key + "'" );
            }

            // A plain severity pins both bounds to the same value.
            if ( param.equals( "severity" ) || param.equals( "effSeverity" ) ) {
                controller.setMinSeverity( value );
                controller.setMaxSeverity( value );
                continue;
            }

            if ( param.equals( "minSeverity" ) ) {
                controller.setMinSeverity( value );
                continue;
            }

            if ( param.equals( "maxSeverity" ) ) {
                controller.setMaxSeverity( value );
                continue;
            }

            // The relative name is the text inside the brackets: "severity[/a]" passes "/a" with
            // the value. A missing ']' makes the substring throw unwrapped.
            if ( param.startsWith( "severity[" ) ) {
                controller.setRelativeSeverity( param.substring( "severity[".length(), param.indexOf( ']' ) ), value );
                continue;
            }

            if ( param.startsWith( "effSeverity[" ) ) {
                controller.setRelativeSeverity( param.substring( "effSeverity[".length(), param.indexOf( ']' ) ), value );
                continue;
            }

            if ( param.startsWith( "minSeverity[" ) ) {
                controller.setMinRelativeSeverity( param.substring( "minSeverity[".length(), param.indexOf( ']' ) ), value );
                continue;
            }

            if ( param.startsWith( "maxSeverity[" ) ) {
                controller.setMaxRelativeSeverity( param.substring( "maxSeverity[".length(), param.indexOf( ']' ) ), value );
                continue;
            }

            if ( param.equals( "logs" ) ) {
               // Destination type codes passed on are 0 for "logs", 2 for "localLogs" and 1 for
               // "privateLogs".
               addLogsToController( controller, value, destinations, config, ( byte ) 0 );
               continue;
            }

            if ( param.equals( "localLogs" ) ) {
               addLogsToController( controller, value, destinations, config, ( byte ) 2 );
               continue;
            }

            if ( param.equals( "privateLogs" ) ) {
               addLogsToController( controller, value, destinations, config, ( byte ) 1 );
               continue;
            }

            if ( param.equals( "filters" ) ) {
                if ( value.startsWith( "+" ) ) {
                    value = value.substring( 1 );
                }

                StringTokenizer filters = new StringTokenizer( value, "," );
                while ( filters.hasMoreTokens() ) {
                    controller.addFilter( filters.nextToken().trim() );
                }

                continue;
            }

            if ( param.equals( "bundleName" ) ) {
                controller.setBundleName( value );
                continue;
            }

            throw new Exception( "Invalid controller property: '" + param + "' in '" + key + "'" );
        }

        return config;
    }

    /**
     * Looks up the destination by name or creates it, so each name yields one descriptor that is
     * added to the configuration once per parse.
     */
    private static LogDestinationDescriptor getLog( String name, Hashtable destinations, LogConfiguration config ) {
        LogDestinationDescriptor log = ( LogDestinationDescriptor ) destinations.get( name );
        if ( log == null ) {
            log = new LogDestinationDescriptor();
            log.setName( name );
            destinations.put( name, log );
            config.addLogDestination( log );
        }

        return log;
    }

    private static LogFormatterDescriptor getFormatter( String name, Hashtable formatters, LogConfiguration config ) {
        LogFormatterDescriptor formatter = ( LogFormatterDescriptor ) formatters.get( name );
        if ( formatter == null ) {
            formatter = new LogFormatterDescriptor();
            formatter.setName( name );
            formatters.put( name, formatter );
            config.addLogFormatter( formatter );
        }

        return formatter;
    }

    private static LogControllerDescriptor getController( String name, Hashtable controllers, LogConfiguration config ) {
        LogControllerDescriptor controller = ( LogControllerDescriptor ) controllers.get( name );
        if ( controller == null ) {
            controller = new LogControllerDescriptor();
            controller.setName( name );
            controllers.put( name, controller );
            config.addLogController( controller );
        }

        return controller;
    }

    /**
     * Splits a comma list with an optional leading "+". Each "log[X]" token resolves to the shared
     * named destination. Any other token becomes an anonymous destination of that type, attached
     * only to this controller with the given type code.
     */
    private static void addLogsToController( LogControllerDescriptor controller, String value,
                                      Hashtable destinations, LogConfiguration config, byte logType ) throws Exception {

        if ( value.startsWith( "+" ) ) {
            value = value.substring( 1 );
        }

        StringTokenizer logs = new StringTokenizer( value, "," );
        while ( logs.hasMoreTokens() ) {
            value = logs.nextToken().trim();

            if ( value.startsWith( "log[" ) ) {
                try {
                   // A token without ']' makes the substring throw, and it is reported as an
                   // invalid log name.
                   controller.addDestination( getLog( value.substring( 4, value.indexOf( ']' ) ), destinations, config ), logType );
                } catch ( Exception e ) {
                    throw new Exception( "Invalid log name: '" + value + "'" );
                }
            } else {
                LogDestinationDescriptor ldd = new LogDestinationDescriptor();
                ldd.setType( value );
                controller.addDestination( ldd, logType );
            }
        }
    }
}

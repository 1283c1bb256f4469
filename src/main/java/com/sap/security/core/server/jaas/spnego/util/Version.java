/*
 * Prints a fixed library build banner to standard output; any command-line arguments are ignored.
 */
package com.sap.security.core.server.jaas.spnego.util;

public class Version {

	public static void main( String[] args ) {

		System.out.println();
		System.out.println( "SPNego Login Module library version 1.302" );
		System.out.println( "  perforce3220 changelist number 222102" );
		System.out.println( "  Built on 20050909" );

	}

}

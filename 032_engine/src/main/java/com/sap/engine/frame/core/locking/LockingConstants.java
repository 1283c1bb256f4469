package com.sap.engine.frame.core.locking;

/**
 *  This interface describes the types of locks and modes with which one can lock Serivces.
 *
*/
public interface LockingConstants
{
	/**
	 *  A LockEntry can be in :
	 *  <br>Shared Mode: Lock Mode = "S" Several Users can use the same Service in parallel.
	 *	<br>Exclusive Cumulative Mode: Lock Mode = "E" Only one User can use this Service.
	 *	<br>Exclusive Non-Cumulative Mode: Lock Mode = "X" Only one User can use this Service.
	 */
  public final static char MODE_SHARED = 'S';
  /**
   * Exclusive cumulative locks may be taken again by the same holder and are counted; the
   * non-cumulative mode cannot.
   */
  public final static char MODE_EXCLUSIVE_CUMULATIVE = 'E';
	public final static char MODE_EXCLUSIVE_NONCUMULATIVE = 'X';

  public final static char MODE_OPTIMISTIC = 'O';
  public final static char MODE_OPTIMISTIC_TO_EXCLUSIVE = 'R';


	/**
	 * '@' matches one character and '*' any run; owners use '*' as their wildcard.
	 */
	public final static char WILDCARD_CHARACTER_SINGLE = '@';
	public final static char WILDCARD_CHARACTER_MULTI = '*';
	public final static char OWNER_WILDCARD_CHARACTER = '*';
  public final static char FILL_CHARACTER = ' ';


	/**
	 * Maximum field lengths checked by LockEntry; only an overlong user is cut instead of
	 * rejected.
	 */
	public final static int MAX_OWNER_LENGTH = 58;
  public final static int MAX_NAME_LENGTH = 30;
	public final static int MAX_USER_LENGTH = 48;
  public final static int MAX_ARGUMENT_LENGTH = 150;


	public final static byte LIFETIME_TRANSACTION = 0x1;
	public final static byte LIFETIME_USERSESSION = 0x2;


}

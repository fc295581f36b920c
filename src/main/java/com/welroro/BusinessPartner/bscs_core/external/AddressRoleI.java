package com.welroro.BusinessPartner.bscs_core.external;

import java.util.Arrays;
import java.util.List;

/**
 * An enumerated list of address roles.
 */
public class AddressRoleI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/AddressRoleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	//
	//Instance-Variables
	//
	//***************************************************************************

	/** the value of this address role */
	private int __value;

	//***************************************************************************

	//
	//Class-Variables
	//
	//***************************************************************************

	/** the size of the array that will hold the instances */
	private static int __size = 9;

	/**
	 * An array that holds instances of <code>AddressRoleI</code>.
	 */
	private static AddressRoleI[] __array =
		new AddressRoleI[__size];

	/**
	 * the code of this address role
	 */
	private char __code;

	//***************************************************************************

	//
	//Public Constants
	//
	//***************************************************************************

	/**
	 * Mirror for the Address role coded as "BillAddressRole".
	 */
	public static final int _BillAddressRole = 0;
	/**
	 * These constants must stay declared after __array, because each constructor stores itself
	 * into __array, which would still be null if these initialisers ran first. Each int code
	 * doubles as the array index, so codes run 0 to 8 with no gaps and must stay below __size.
	 */
	public static final AddressRoleI BillAddressRole = new AddressRoleI(_BillAddressRole,'B');

	/**
	 * Mirror for the Address roles coded as "PreviousBillAddressRole".
	 */
	public static final int _PreviousBillAddressRole = 1;
	public static final AddressRoleI PreviousBillAddressRole = new AddressRoleI(_PreviousBillAddressRole,'R');

	/**
	 * Mirror for the Address roles coded as "TemporaryBillAddressRole".
	 */
	public static final int _TemporaryBillAddressRole = 2;
	public static final AddressRoleI TemporaryBillAddressRole = new AddressRoleI(_TemporaryBillAddressRole,'E');

	/**
	 * Mirror for the Address roles coded as "DetailedBillAddressRole".
	 */
	public static final int _DetailedBillAddressRole = 3;
	public static final AddressRoleI DetailedBillAddressRole = new AddressRoleI(_DetailedBillAddressRole,'I');

	/**
	 * Mirror for the Address roles coded as "ContractAddressRole".
	 */
	public static final int _ContractAddressRole = 4;
	public static final AddressRoleI ContractAddressRole = new AddressRoleI(_ContractAddressRole,'C');

	/**
	 * Mirror for the Address roles coded as "MagazineAddressRole".
	 */
	public static final int _MagazineAddressRole = 5;
	public static final AddressRoleI MagazineAddressRole = new AddressRoleI(_MagazineAddressRole,'P');

	/**
	 * Mirror for the Address roles coded as "DirectoryAddressRole".
	 */
	public static final int _DirectoryAddressRole = 6;
	public static final AddressRoleI DirectoryAddressRole = new AddressRoleI(_DirectoryAddressRole,'D');

	/**
	 * Mirror for the Address roles coded as "ShipmentAddressRole".
	 */
	public static final int _ShipmentAddressRole = 7;
	public static final AddressRoleI ShipmentAddressRole = new AddressRoleI(_ShipmentAddressRole,'S');

	/**
	 * Mirror for the Address roles coded as "UserAddressRole".
	 */
	public static final int _UserAddressRole = 8;
	/**
	 * A new role needs a larger __size, a case in toString and an unused index. A repeated index
	 * silently replaces the earlier instance in __array.
	 */
	public static final AddressRoleI UserAddressRole = new AddressRoleI(_UserAddressRole,'U');

	//***************************************************************************

	//
	//Methods
	//
	//***************************************************************************

	/**
	 * Gets the attribute <code>__value</code> of class Address Role.
	 *
	 * @return value of this address role
	 */
	public int value() {
		return __value;
	}

	//***************************************************************************

	/**
	 * Create the corresponding Address from the given int value.
	 *
	 * @param value the integer value of this role
	 * @return the address role instance
	 */
	public static AddressRoleI from_int(int value) {
		// Returns the shared instance, so roles from here compare with ==. A value outside 0 to 8
		// throws ArrayIndexOutOfBoundsException.
		return __array[value];
	} //end of from_int

	//***************************************************************************

	//
	//Constructor
	//
	//***************************************************************************

	/**
	 * Ensure that Ordered instances can only be constructed locally, and
	 * set up their elements of the cache array <code>__array</code>. 
	 *
	 * @param value the integer value of this address role
	 */
	protected AddressRoleI(int value) {

		__value = value;
		__array[__value] = this; 

	} //end of constructor

	/**
	 * Ensure that Ordered instances can only be constructed locally, and
	 * set up their elements of the cache array <code>__array</code>. 
	 *
	 * @param value the integer value of this address role 
	 * @param code the code of this address role
	 */
	protected AddressRoleI(int value, char code) {

		__value = value;
		__array[__value] = this;
		__code = code;

	} //end of constructor with two parameters

	public char getCode()
	{
		return this.__code;
	} //end of getCode

	//***************************************************************************

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// Every index used by the constants has a case here. Any other value throws instead of
		// returning a default name.
		switch (__value) {

			case _BillAddressRole:
				return "BillAddressRole";

			case _PreviousBillAddressRole:
				return "PreviousBillAddressRole";

			case _TemporaryBillAddressRole:
				return "TemporaryBillAddressRole";

			case _DetailedBillAddressRole:
				return "DetailedBillAddressRole";

			case _ContractAddressRole:
				return "ContractAddressRole";

			case _MagazineAddressRole:
				return "MagazineAddressRole";

			case _DirectoryAddressRole:
				return "DirectoryAddressRole";

			case _ShipmentAddressRole:
				return "ShipmentAddressRole";

			case _UserAddressRole:
				return "UserAddressRole";

			default:
				throw new IllegalArgumentException ("Unknown address rolee " + __value);

		}

	} //end of toString

	//***************************************************************************

	protected static final List<AddressRoleI> ALL_ADDRESS_ROLES =
		Arrays.asList (__array);

	protected static List<AddressRoleI> ENABLED_ADDRESS_ROLES = null;
	
	/**
	 * Returns the fixed-size list of all address roles.
	 *  
	 * @return the list of [AddressRoleI]
	 */
	public static List<AddressRoleI> getAllAddressRoles() {
		// Arrays.asList gives a fixed-size list backed by __array, in index order, and add or
		// remove on it throws UnsupportedOperationException. It is built after the constants, so
		// it sees all nine roles.
		return ALL_ADDRESS_ROLES;
	} //end of getAllAddressRoles

	//***************************************************************************

	public boolean isBillingAddressRole() {
		// True only for BillAddressRole. The Previous, Temporary and Detailed bill roles all
		// return false.
		return __value == _BillAddressRole;
	} //end of isBillingAddressRole

	public boolean isMailingAddressRole() {
		return __value == _TemporaryBillAddressRole;
	} //end of isMailingAddressRole

	//***************************************************************************

} //end of class

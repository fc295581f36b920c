package com.welroro.BusinessPartner.bscs_core.external;

/**
 * Holds information about companies and the relation to the own company.
 *
 * <UL>
 * <LI>Enumeration of company relations
 * <LI>Value <code>Unknown</code> is used as default value in the
 *     database
 * <LI>Value <code>Foreign</code> is used for companies not related to
 *     the company, which manages the CMS
 * <LI>Value <code>Related</code> is used to define companies in same
 *     group or company, used if the company was sold, but close cooperation
 *     is still necessary
 * <LI>Value <code>Internal</code> is used for the manager's
 *     own company, which is used to run the CMS
 * </UL>
 */
public class CompanyRelationI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/CompanyRelationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	//
	//Instance variables
	//
	//***************************************************************************

	/** The value of this enum */
	private int __value;

	//***************************************************************************

	//
	//Class variables
	//
	//***************************************************************************

	/** Size of instance array */
	private static int __size = 4;

	/** Instance array */
	private static CompanyRelationI[] __array =
		new CompanyRelationI[__size];

	//***************************************************************************

	//
	//Public class constants
	//
	//***************************************************************************

	/** unknown company relation */
	public static final int _Unknown = 0;
	/**
	 * These instances must be created after __array exists, because the constructor writes into
	 * it. Each int code is also the array slot, 0 to 3, within __size 4.
	 */
	public static final CompanyRelationI Unknown =
						  new CompanyRelationI(_Unknown);

	/** foreign company relation */
	public static final int _Foreign = 1;
	public static final CompanyRelationI Foreign =
						  new CompanyRelationI(_Foreign);

	/** related company relation */
	public static final int _Related = 2;
	public static final CompanyRelationI Related =
						  new CompanyRelationI(_Related);

	/** internal company relation */
	public static final int _Internal = 3;
	public static final CompanyRelationI Internal =
						  new CompanyRelationI(_Internal);

	//***************************************************************************

	//
	//Methods
	//
	//***************************************************************************

	/**
	 * Gets the value attribute of class CompanyRelation.
	 *
	 * @return value of attribute
	 */
	public int value() {

		// Returns the int code, which matches the _Unknown to _Internal constants and can be used
		// in switch statements.
		return __value;

	} //end of value

	//***************************************************************************

	//
	//Constructors
	//
	//***************************************************************************

	/**
	 * Initializes a new enum for company relation.
	 *
	 * @param value value of new enum
	 */
	protected CompanyRelationI(int value) {

		__value = value;
		// A value of 4 or more throws ArrayIndexOutOfBoundsException during class initialisation.
		// A reused value overwrites the earlier entry.
		__array[__value] = this;

	} //end of constructor

	//***************************************************************************

} //end of class

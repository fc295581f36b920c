package com.welroro.BusinessPartner.bscs_core.external;

/**
 * Defines the node type representing its hierarchical position in the OrgNode structure. 
 */
public class NodeTypeI
{
	/**
	 * The numeric value of this node type
	 */
	private int value;

	/**
	 * Number of defined node types
	 */
	private static int size = 4;

	/**
	 * All node types, indexed by their value
	 */
	private static NodeTypeI[] array = new NodeTypeI[size];

	/**
	 * The what ID
	 */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/NodeTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Initial Status (undefined) 
	 * @associates <{NodeTypeI}> 
	 */
	public static final int _Null = 0;
	/**
	 * Static fields are initialised in textual order, so size and array must stay above these
	 * instances. Each constructor writes into array, which would otherwise still be null.
	 */
	public final static NodeTypeI Null = new NodeTypeI(_Null);

	/**
	 * root node 
	 * @associates <{NodeTypeI}> 
	 */
	public static final int _RootI = 1;
	public final static NodeTypeI RootI = new NodeTypeI(_RootI);


	/**
	 * node is a superior node 
	 * @associates <{NodeTypeI}> 
	 */
	public static final int _NodeI = 2;
	public final static NodeTypeI NodeI = new NodeTypeI(_NodeI);

	/**
	 * leaf node 
	 * @associates <{NodeTypeI}> 
	 */
	public static final int _LeafI = 3;
	public final static NodeTypeI LeafI = new NodeTypeI(_LeafI);

	/**
	 * @precondition N/A
	 * @postcondition N/A
	 * @liability N/A
	 * @return int
	 */
	public int value()
	{
		return value;
	}

	/**
	 * @precondition N/A
	 * @postcondition N/A
	 * @liability N/A
	 * @algorithm-description N/A
	 * @param new_value int
	 * @return <{NodeTypeI}>
	 */
	public static NodeTypeI from_int(int new_value)
	{
		// Looks up by value; for example, from_int(3) returns LeafI. A value outside 0 to size-1
		// throws ArrayIndexOutOfBoundsException.
		return array[new_value];
	}

	protected NodeTypeI(int valueI)
	{
		value = valueI;
		// A later instance with the same value replaces the earlier entry, and from_int then
		// returns the later one.
		array[value] = this;
	}
}

package com.welroro.Product.bscs_core.external;

/**
 * A product element template that also leads to a content product through getContentProductI.
 */
public interface ContentProductServiceI extends ProductElementTemplateI {

	/**
	 * Unique ID of this component
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ContentProductServiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * This method gets ContentProductI .
	 * 
	 * @return content product
	 */
	public ContentProductI getContentProductI();

}

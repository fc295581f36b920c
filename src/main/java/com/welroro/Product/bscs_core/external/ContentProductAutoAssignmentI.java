package com.welroro.Product.bscs_core.external;

import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ContentProduct;

import java.sql.Timestamp;

/**
 * This auto-assignment mechanism is used to identify the appropriate composite product template when a managed service
 * instance is created for content subscriptions.
 * <p>
 * 
 * <pre>
 * This table is about the automatic assignment of content product templates to content products.
 * This is needed to create the appropriate composite product for a content product
 * when a content offer is purchased.
 * </pre>
 * 
 * 
 */

public interface ContentProductAutoAssignmentI {
	// -------------------------------------------------------------------
	// ---------- PUBLIC OPERATIONS LIST (start) -------------------------
	// -------------------------------------------------------------------

	Timestamp getStartDate();

	Timestamp getEndDate();

	ContentProduct getContentProduct();

	/**
	 * Returns the concrete CompositeProductTemplate class, not CompositeProductTemplateI.
	 * getContentProduct likewise returns ContentProduct rather than ContentProductI.
	 */
	CompositeProductTemplate getCompositeProductTemplate();

	/**
	 * The date to check is passed in by the caller instead of being read inside the method.
	 */
	boolean isAssignable(Timestamp date);
	// -------------------------------------------------------------------
	// ---------- PUBLIC OPERATIONS LIST (end) ---------------------------
	// -------------------------------------------------------------------
}

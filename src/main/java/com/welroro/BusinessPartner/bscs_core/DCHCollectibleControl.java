/*
 * Holds a collections record that links a customer and an invoice to a one-character status and
 * type. Static finders build EclipseLink expressions on the object's fields and read through
 * AbstractFactory. Two finders return a single record whose status is in the processing set. The
 * third returns every record for a customer whose status is in the wider in-collections set.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/*----------------------------------------------------------------------------
 	Description:
	This table persists DunningCollectionsHandler internal objects
	A user select some interesting collectible control record and DCH process them
------------------------------------------------------------------------------*/
public class DCHCollectibleControl extends AbstractDomainObject{


	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/DCHCollectibleControl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * The processing set is a subset of the in-collections set, so a record found by the
	 * single-record finders also appears in getInvoicesInCollectionStatusForCustomer for the same
	 * customer.
	 */
	private static final Character [] processingStatus = {'S', 'C'}; // only Schedule and Candidate for inclusion in a report
	private static final Character [] inCollectionsStatus = {'G', 'S', 'C'}; // only Selected for processing, Schedule and Candidate for inclusion in a report
	
	private Long _customerId;
	private Long _invoiceId;
	private Character _status;
	private Character _type;
	
	public Long getCustomerId() {
		return _customerId;
	}
	public void setCustomerId(Long customerId) {
		_customerId = customerId;
	}
	public Long getInvoiceId() {
		return _invoiceId;
	}
	public void setInvoiceId(Long invoiceId) {
		_invoiceId = invoiceId;
	}
	public Character getStatus() {
		return _status;
	}
	public void setStatus(Character status) {
		_status = status;
	}
	public Character getType() {
		return _type;
	}
	public void setType(Character type) {
		_type = type;
	}

	public static DCHCollectibleControl getOpenCollectible(Long customerID, Long invoiceID) throws ComponentException {
		ExpressionBuilder exprBuilder = new ExpressionBuilder();

		// The strings passed to get() must match the attribute names used in this object's
		// mapping, so renaming a field means updating these strings too.
		Expression expression1 = exprBuilder.get("_status").in(processingStatus);
		Expression expression2 = expression1.and(exprBuilder.get("_customerId").equal(customerID));
		Expression expression3 = expression2.and(exprBuilder.get("_invoiceId").equal(invoiceID));

		// Only one object comes back even if several rows match, because the expression applies no
		// ordering.
		return (DCHCollectibleControl) AbstractFactory.readQueryObject(DCHCollectibleControl.class, expression3);
	}

	/**
	 * Uses the same filter as getOpenCollectible without the invoice condition, so any of the
	 * customer's processing records may be returned.
	 */
	public static DCHCollectibleControl getRandomProcessingCollectibleFromCustomer (Long customerID) throws ComponentException {
		ExpressionBuilder exprBuilder = new ExpressionBuilder();

		Expression expression1 = exprBuilder.get("_customerId").equal(customerID);
		Expression expression2 = expression1.and(exprBuilder.get("_status").in(processingStatus));

		return (DCHCollectibleControl) AbstractFactory.readQueryObject(DCHCollectibleControl.class, expression2);
	}
	/* Get All the invoices that are in collection and assigned to the customer*/
	public static Vector<DCHCollectibleControl> getInvoicesInCollectionStatusForCustomer(Long customerId) {
		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		Expression expression1 = exprBuilder.get("_status").in(inCollectionsStatus);
		Expression expression2 = expression1.and(exprBuilder.get("_customerId").equal(customerId));
		// Unlike the other finders, this one declares no ComponentException and filters on the
		// wider status set.
		return AbstractFactory.readQueryObjects(DCHCollectibleControl.class, expression2);
	}

}

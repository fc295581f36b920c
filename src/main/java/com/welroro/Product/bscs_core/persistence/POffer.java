/*
 * Maps Offer onto the OFFER table, with the primary key OFFER_ID held in _id plus a description
 * and an external key column.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.Offer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class POffer extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/POffer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public POffer()
	{
		super();
	}
	
	/**
	 * RelationalDescriptor for Offer class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = createRelationalDescriptor("OFFER", Offer.class);
		d.addPrimaryKeyFieldName("OFFER_ID");
		d.addDirectMapping("_id", "OFFER_ID");	
		// Stores the attribute name _externalKey under the descriptor property publicKey. The same
		// attribute is mapped to EXTERNAL_KEY below, so renaming it means changing both places.
		d.setProperty("publicKey", "_externalKey");
		// Attributes
		d.addDirectMapping("_description", "DESCRIPTION");
		d.addDirectMapping("_externalKey", "EXTERNAL_KEY");	
		return d;
	}
}

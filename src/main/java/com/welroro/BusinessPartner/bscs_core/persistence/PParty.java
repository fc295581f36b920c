/*
 * Maps Party onto table CCONTACT_ALL with optimistic locking and a key of CUSTOMER_ID plus CCSEQ,
 * and looks a party up by address code. The columns shared with PartyHistory are mapped by
 * setCommonAttributes from PAbstractParty, given the table name. A one-to-many mapping links each
 * party to its PartyHistory rows, and getParty reads through AbstractFactory with an expression on
 * _addressCode.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.PartyHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PParty extends PAbstractParty {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PParty.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(Party.class));
		d.setTableName("CCONTACT_ALL");
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		// Passing false keeps the version value in the object, so REC_VERSION is also mapped to
		// _recordVersion on the next line.
		d.useVersionLocking("REC_VERSION",false);
		d.addDirectMapping("_recordVersion", "REC_VERSION");

		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("CCSEQ");

		// The table name is passed on so that the shared mappings are built against CCONTACT_ALL.
		setCommonAttributes(d, "CCONTACT_ALL");
		
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PartyHistory.class));
		oneToManyMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
		oneToManyMapping.setTargetForeignKeyFieldName("CCSEQ");
		oneToManyMapping.setAttributeName("_partyHistories");
		d.addMapping(oneToManyMapping);

		return d;
	}

	public static Party getParty(String pAddressCode) throws ComponentException, ValidationException{
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		// The expression compares the _addressCode attribute with pAddressCode, and
		// readQueryObject returns a single object, which is cast to Party.
		Expression expression = expressionBuilder.get("_addressCode").equal(pAddressCode);
		return (Party)AbstractFactory.readQueryObject( Party.class, expression);
	}
}

/*
 * Maps BillMedium onto the BILL_MEDIUM table and looks up the default bill medium for a business
 * unit and purpose. descriptor() builds the EclipseLink descriptor with four nullable column
 * mappings and a read-only link to business units through BILL_MEDIUM_BUSUNIT.
 * readDefaultBillMedium() runs plain SQL over that link table in the current transaction's unit of
 * work to find the id. It then loads the object by that id through AbstractFactory.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.Billing.bscs_core.external.BillMediumI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * Persistence definition for the  bill medium
 * The database table is BILL_MEDIUM
 * @manytomanymapping _supportedBuUnits BILL_MEDIUM_BUSUNIT, BUSINESS_UNIT
 */

public class PBillMedium extends PersistenceDefinitionBase {

	public PBillMedium() {;
	}

	/**
	 * create the relationaldescriptor for the class com.welroro.Billing.bscs_core.BillMedium
	 * @directmapping _id BM_ID
	 * @directmapping _description BM_DES
	 * @directmapping _purpose 	PURPOSE
	 * @directmapping _shortDesc SHDES
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor lDescriptor = new RelationalDescriptor();
		DirectToFieldMapping lMapping;
		lDescriptor.setJavaClass(AbstractDomainObject.lookupClass(BillMedium.class));
		lDescriptor.setTableName("BILL_MEDIUM");
		lDescriptor.addPrimaryKeyFieldName("BM_ID");
		lDescriptor.useFullIdentityMap();

		lDescriptor = applyDefaultDescriptorOptions(lDescriptor);
		
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_id");
		lMapping.setFieldName("BM_ID");
		// Once a null value is set, a NULL column is read as the null object for long, and an
		// attribute equal to it is written back as NULL. The String columns below follow the same
		// rule.
		lMapping.setNullValue(NullConversion.getNullObject(long.class));
		lDescriptor.addMapping(lMapping);
		
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_description");
		lMapping.setFieldName("BM_DES");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		lDescriptor.addMapping(lMapping);
		
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_shortDesc");
		lMapping.setFieldName("SHDES");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		lDescriptor.addMapping(lMapping);
		// Names _shortDesc, the attribute that holds SHDES, as the descriptor's publicKey
		// property.
		lDescriptor.setProperty("publicKey", "_shortDesc");
		
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_purpose");
		lMapping.setFieldName("PURPOSE");
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		lDescriptor.addMapping(lMapping);
		
		ManyToManyMapping lManyToManyMapping;
		lManyToManyMapping = new ManyToManyMapping();
		lManyToManyMapping.setAttributeName("_supportedBuUnits");
		// Because the mapping is read-only, changes to _supportedBuUnits never insert or delete
		// rows in BILL_MEDIUM_BUSUNIT; the list only reflects what the link table holds.
		lManyToManyMapping.setIsReadOnly(true);
		lManyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));
		lManyToManyMapping.setRelationTableName("BILL_MEDIUM_BUSUNIT");
		// Link rows are joined to this medium by BM_ID and to the business unit by
		// BUSINESS_UNIT_ID.
		lManyToManyMapping.addSourceRelationKeyFieldName("BILL_MEDIUM_BUSUNIT.BM_ID", "BILL_MEDIUM.BM_ID");
		lManyToManyMapping.addTargetRelationKeyFieldName("BILL_MEDIUM_BUSUNIT.BUSINESS_UNIT_ID",
															"BUSINESS_UNIT.BUSINESS_UNIT_ID");
		
		lDescriptor.addMapping(lManyToManyMapping);
		
		return lDescriptor;
	}

	/**
	 * <b>readDefaultBillMedium</b><br>
	 * Reads the bill medium marked as default (BILL_MEDIUM_BUSUNIT.BM_DEFAULT = 'X')
	 * for the given business unit and purpose.
	 * @param pBusinessUnit unique identifier of the business unit
	 * @param pPurpose the bill medium purpose
	 * @return The BillMedium object that is default for this business unit and this purpose
	 * @throws ComponentException if no default bill medium exists
	 * @throws ValidationException
	 */
	public static BillMediumI readDefaultBillMedium(long pBusinessUnit, String pPurpose) throws ComponentException, ValidationException {
		Number vBmId;
		// BU_ID and PURPOSE are bound from the argument list by position, so lArguments must be
		// filled in the same order as the addArgument calls below.
		String ltext = "select bm.bm_id from bill_medium bm " +
					   "join bill_medium_busunit bmb on bm.bm_id = bmb.bm_id " +
					   "where bmb.bm_default='X' and business_unit_id=#BU_ID and purpose = #PURPOSE";
		ValueReadQuery lQuery = new ValueReadQuery();
		ArrayList<Serializable> lArguments = new ArrayList<Serializable>(2);
		lArguments.add(Long.valueOf(pBusinessUnit));
		lArguments.add(pPurpose);
		
		lQuery.setSQLString(ltext);
		lQuery.addArgument("BU_ID");
		lQuery.addArgument("PURPOSE");
		// A ValueReadQuery yields the first column of the first row, or null when no row matches.
		// If several rows are marked default, only the first one counts. The value is cast to
		// Number because the numeric type the driver returns may vary.
		vBmId = (Number) TransactionContext.getCurrent().
				getUnitOfWork().executeQuery(lQuery, lArguments);
		if (vBmId == null){
			// The error carries the business unit id and its short description, which costs one
			// extra business unit lookup before the exception is raised.
			throw new ComponentException("CMS.Billing.NoDefaultBillMedium",
										 new Object[] { Long.valueOf(pBusinessUnit),
										 				 BusinessUnit.getBusinessUnitById(pBusinessUnit).getShortDescription()});
		}
		return (BillMediumI)AbstractFactory.getObjectFromID(BillMedium.class, new Serializable[] { vBmId });
	}	
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillMedium.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}

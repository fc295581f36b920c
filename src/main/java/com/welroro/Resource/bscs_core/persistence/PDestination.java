/*
 * Maps Destination objects onto MPUZPTAB, keyed by ZPCODE, with description, digits and internal
 * flag columns and a link to a ResourceRegulation through DEST_NPCODE. readDestinations relies on
 * that mapping to fetch, through the shared factory, all destinations whose internal flag is X.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.Destination;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PDestination extends PersistenceDefinitionBase 
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PDestination.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(Destination.class));
		d.setTableName("MPUZPTAB");
		d = applyDefaultDescriptorOptions(d);
		d.setPrimaryKeyFieldName("ZPCODE");
		d.addDirectMapping("_id", "ZPCODE");
		d.useFullIdentityMap();
		// Optimistic locking on REC_VERSION: a write carries the version that was read and fails
		// if the row changed meanwhile, and with false the version is kept in the _recVersion
		// attribute mapped next.
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recVersion", "REC_VERSION");

		// DES: Description of the traffic zone (string)
		DirectToFieldMapping des = new DirectToFieldMapping();
		des.setAttributeName("_description");
		des.setFieldName("DES");
		des.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(des);
		
		// DIGITS: Zone name
		DirectToFieldMapping digits = new DirectToFieldMapping();
		digits.setAttributeName("_digits");
		digits.setFieldName("DIGITS");
		digits.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(digits);

		// ZP_INTERNAL_FLAG
		DirectToFieldMapping destinationInternal = new DirectToFieldMapping();
		destinationInternal.setAttributeName("_internalFlag");
		destinationInternal.setFieldName("ZP_INTERNAL_FLAG");
		destinationInternal.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(destinationInternal);

		// DEST_NPCODE: Resource regulation
		OneToOneMapping resourceRegulation = new OneToOneMapping();
		resourceRegulation.setAttributeName("_resourceRegulation");
		resourceRegulation.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		// DEST_NPCODE of this row is matched to NPCODE of the regulation; because the two column
		// names differ, both are given.
		resourceRegulation.addForeignKeyFieldName("DEST_NPCODE", "NPCODE");
		d.addMapping(resourceRegulation);
		
		return d;
	}

	/**
	 * Method to read all destinations whose internal flag is set to "X".<br>
	 *
	 * @return all destinations with internal flag "X".
	 */
	public static Vector<Destination> readDestinations() throws ComponentException
	{
		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		// The expression names the attribute _internalFlag, not the column, and resolves to
		// ZP_INTERNAL_FLAG through the mapping in descriptor(), so renaming either side breaks
		// this query. Rows whose flag is NULL or anything other than exactly X are not returned.
		Expression expr = exprBuilder.get("_internalFlag").equal("X");

		// The factory runs the expression against Destination and returns the matching objects as
		// a Vector.
		return AbstractFactory.readQueryObjects(Destination.class, expr);
	}
}

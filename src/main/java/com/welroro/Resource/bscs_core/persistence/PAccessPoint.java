/*
 * Maps access points onto directory number rows with EclipseLink. Access points are a subclass of
 * DirectoryNumber told apart by NPCODE_CLASS. They add a VPN relation and two boolean flags.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.AccessPoint;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PAccessPoint extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PAccessPoint.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass((Class<AccessPoint>) AbstractDomainObject.lookupClass(AccessPoint.class));
		// No table is set here; the descriptor takes its rows from its parent DirectoryNumber in
		// the inheritance policy.
		d.getDescriptorInheritancePolicy().setParentClass((Class<DirectoryNumber>)
				AbstractDomainObject.lookupClass(DirectoryNumber.class));
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		ExpressionBuilder builder = new ExpressionBuilder();
		// Reads of this class alone return only rows whose NPCODE_CLASS is 'A'. Rows of other
		// number classes stay hidden from access point queries.
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("A"));

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_virtualPrivateNetwork");
		oneToOneMapping.
				setReferenceClass((Class<VirtualPrivateNetwork>) AbstractDomainObject.lookupClass(VirtualPrivateNetwork.class));
		oneToOneMapping.addForeignKeyFieldName("VPN_ID", "VPN_ID");
		d.addMapping(oneToOneMapping);

		// mapping for is StaticPDPRequired
		DirectToFieldMapping lDirectFieldMapping = new DirectToFieldMapping();
		lDirectFieldMapping.setAttributeName("_isStaticPDPRequired");
		lDirectFieldMapping.setFieldName("STATIC_PDP_REQUIRED");
		// The column value is turned into a Boolean by the base class converter. A null column
		// yields the Boolean null object from NullConversion rather than null.
		lDirectFieldMapping.setConverter(getXToBooleanConverter());
		lDirectFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(lDirectFieldMapping);

		// mapping for isRoamingAllowed
		lDirectFieldMapping = new DirectToFieldMapping();
		lDirectFieldMapping.setAttributeName("_isRoamingAllowed");
		lDirectFieldMapping.setFieldName("ROAMING_ALLOWED");
		lDirectFieldMapping.setConverter(getXToBooleanConverter());
		lDirectFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(lDirectFieldMapping);


		return d;
	}

}

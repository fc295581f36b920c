package com.welroro.cms.ua.dao.toplink;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.ua.domain.RoleMarket;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * In order to map object {@link com.welroro.cms.ua.domain.RoleMarket} to database,
 * a description for the object has to be defined.
 */
public class PRoleMarket extends PersistenceDefinitionBase {

	/** Constant, which can be used with the SCCS command "what". */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/ua/dao/toplink/PRoleMarket.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The method descriptor defines the mapping between class
	 * {@link com.welroro.cms.ua.domain.RoleMarket} and the database.
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor() {
		// Each row links a role id to an SCCODE value. Every mapped attribute name must match a
		// field of the domain class.
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(RoleMarket.class));
		d.setTableName("ROLE_MARKETS");
		d.setPrimaryKeyFieldName("ROLE_ID");
		d.setPrimaryKeyFieldName("SCCODE");

		d.addDirectMapping("_roleId", "ROLE_ID");
		d.addDirectMapping("_scCode", "SCCODE");
		d.addDirectMapping("_entryDate", "ENTDATE");
		d.addDirectMapping("_modifyDate", "MODDATE");
		d.addDirectMapping("_userLastMod", "USERLASTMOD");
		d.addDirectMapping("_recordVersion", "REC_VERSION");
		// Optimistic locking on REC_VERSION. The false flag keeps the version in the mapped
		// _recordVersion attribute rather than in the cache, and an update carrying a stale
		// version is rejected.
		d.useVersionLocking("REC_VERSION", false);

		return d;
	}
}

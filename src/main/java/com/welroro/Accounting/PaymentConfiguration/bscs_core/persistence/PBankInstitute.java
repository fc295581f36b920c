/*
 * Builds the EclipseLink descriptor for BankInstitute as a child of FinancialInstitution, adding
 * two bank-only columns to the inherited mappings, and hands out new BANK_ID values. descriptor()
 * sets the parent class and the Java class first. It then applies the shared defaults, and only
 * after that adds the existence check and the mappings.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.BankInstitute;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
* The persistence definition for the PBankInstitute class.
* 
*/

public class PBankInstitute extends PersistenceDefinitionBase {	
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/"
		+ "src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
		+ "persistence/PBankInstitute.java, , "
		+ "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
    * Return the descriptor for a Bank Institute.
    * @return the corresponding descriptor
    */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        // With FinancialInstitution registered as parent, no table is set here, so the columns
        // mapped below are resolved against the parent's table.
        d.getDescriptorInheritancePolicy().setParentClass(
                AbstractDomainObject.lookupClass(FinancialInstitution.class));

        d.setJavaClass(AbstractDomainObject.lookupClass(BankInstitute.class));
        d.setProperty("KEEP_SERVER_SESSION_CACHE", Boolean.TRUE);

        // Apply default descriptor options
        d = applyDefaultDescriptorOptions(d);
        
        // This runs after the default options, so existence checks for a bank query the database
        // instead of the cache, whatever the defaults chose.
        d.getDescriptorQueryManager().checkDatabaseForDoesExist();

        // Create the direct mapping for the Bank Institute
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_swiftCode");
        directToFieldMapping.setFieldName("SWIFTCODE");
        // A NULL SWIFTCODE is read as the String null object, and that object is written back as
        // NULL; BANK_CONTROLKEY below follows the same rule.
        directToFieldMapping
                .setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // Create the direct mapping for the Bank Institute
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_controlKey");
        directToFieldMapping.setFieldName("BANK_CONTROLKEY");
        directToFieldMapping
                .setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        return d;
    }
	/**
	 * The method is synchronized on the class, so threads in one JVM take keys one at a time. NVL
	 * turns an empty BANK_ALL into 0 instead of NULL.
	 */
	public static synchronized long getNewBankInstituteID() {
		return FWPrimaryKeyFactory.instance().getNewPKeyByTableQuery("SELECT NVL(MAX(BANK_ID),0) FROM BANK_ALL");
	}
}

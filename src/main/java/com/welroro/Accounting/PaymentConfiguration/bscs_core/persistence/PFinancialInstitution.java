/*
 * Builds the root EclipseLink descriptor for the BANK_ALL table, where banks and credit card
 * companies share one table. The BANKTYPE column decides which subclass a row becomes. The child
 * descriptors in PBankInstitute and PCreditCardCompany name this class as parent and add their own
 * mappings on top. The mappings here cover the key, the address and audit columns, and a reference
 * to Country.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.BankInstitute;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.CreditCardCompany;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
* The persistence definition for the PFinancialInstitution class.
* 
*/

public class PFinancialInstitution extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/"
		+ "src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
		+ "persistence/PFinancialInstitution.java, , "
		+ "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
    * Return the descriptor for a financial institution.
    * @return the corresponding descriptor
    */
    public static RelationalDescriptor descriptor() throws ComponentException {

    	RelationalDescriptor d = createRelationalDescriptorWithLock("BANK_ALL",
                FinancialInstitution.class);

        // BANK_ID is both the _id attribute and the primary key. It is also the column whose
        // maximum getNewBankInstituteID reads.
        d.addDirectMapping("_id", "BANK_ID");
        d.addPrimaryKeyFieldName("BANK_ID");


        // Map the subclasses by the bank type indicator
        InheritancePolicy inhPolicy = d.getDescriptorInheritancePolicy();
        // On read, a BANKTYPE of "B" builds a BankInstitute and "C" builds a CreditCardCompany; on
        // insert, the subclass writes its own letter into BANKTYPE.
        inhPolicy.setClassIndicatorFieldName(
                "BANKTYPE");
        inhPolicy.addClassIndicator(AbstractDomainObject.lookupClass(CreditCardCompany.class), "C");
        inhPolicy.addClassIndicator(AbstractDomainObject.lookupClass(BankInstitute.class), "B");

        // Establish the mappings 

        d.addMapping(createDirectToFieldMapping("_code", "BANKCODE",
                String.class));
        // Records _code as the descriptor's publicKey property, next to the mapping that fills it
        // from BANKCODE.
        d.setProperty("publicKey", "_code");
        d.addMapping(createDirectToFieldMapping("_name", "BANKNAME",
                String.class));
        d.addMapping(createDirectToFieldMapping("_zip", "BANKZIP", String.class));
        d.addMapping(createDirectToFieldMapping("_city", "BANKLOC", String.class));
               
        d.addMapping(createDirectToFieldMapping("_default", "BANK_DEF", String.class));
        d.addMapping(createDirectToFieldMapping("_street", "BANKSTREET", String.class));
        d.addMapping(createDirectToFieldMapping("_streetNo", "BANKSTREETNO", String.class));
        
        d.addMapping(createDirectToFieldMapping("_state", "BANKSTATE", String.class));
        d.addMapping(createDirectToFieldMapping("_county", "BANKCOUNTY", String.class));
        d.addMapping(createDirectToFieldMapping("_insertedByUser", "INSERT_BY_USER", String.class));
        d.addMapping(createDirectToFieldMapping("_username", "USERNAME", String.class));
        d.addMapping(createDirectToFieldMapping("_creationDate", "ENTDATE",
                Timestamp.class));
        d.addMapping(createDirectToFieldMapping("_modificationDate", "MODDATE",
                Timestamp.class));
        // Unlike the String and Timestamp columns above, the business unit id is mapped as a
        // primitive long.
        d.addMapping(createDirectToFieldMapping("_businessUnitId",
                "BUSINESS_UNIT_ID", long.class));

        // _country is filled by a one-to-one reference to Country through the BANKCOUNTRY column,
        // so no separate country id attribute is kept.
        d.addMapping(createOneToOneMapping("_country", "BANKCOUNTRY",
                Country.class));

        // Return the descriptor
        return d;
    }

}

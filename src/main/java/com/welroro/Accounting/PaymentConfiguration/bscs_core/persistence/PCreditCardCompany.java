/*
 * Builds the EclipseLink descriptor for CreditCardCompany as a child of FinancialInstitution. It
 * adds no mappings of its own, so each column it has comes from the parent descriptor, which also
 * picks this subclass when BANKTYPE holds "C".
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.CreditCardCompany;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
* The persistence definition for the PCreditCardCompany class.
* 
*/

public class PCreditCardCompany extends PersistenceDefinitionBase {	
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/"
		+ "src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
		+ "persistence/PCreditCardCompany.java, , "
		+ "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
    * Return the descriptor for a Credit Card Company.
    * @return the corresponding descriptor
    */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        // The parent class is set before the default options run, and the descriptor they return
        // replaces d.
        d.getDescriptorInheritancePolicy().setParentClass(
                AbstractDomainObject.lookupClass(FinancialInstitution.class));

        d.setJavaClass(AbstractDomainObject.lookupClass(CreditCardCompany.class));


        // Apply default descriptor options
        d = applyDefaultDescriptorOptions(d);

        return d;
    }

}

/*
 * Declares the invoice part of a contract as a contract section. It holds the name and ID of a
 * bill representative as strings, with getters and setters, plus a list of anonymous numbers. A
 * new anonymous number is built from a CLI string, a resource regulation and an anonymization
 * package handle, and the created object is returned. Deletion takes that same object back.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

public interface InvoiceSectionI extends ContractSectionI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/InvoiceSectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getNameOfBillRepresentativeI() throws ComponentException, ValidationException;
    public void setNameOfBillRepresentativeI(String i_sNameOfBillRepresentative) throws ComponentException, ValidationException;
    public String getIdOfBillRepresentativeI() throws ComponentException, ValidationException;
    public void setIdOfBillRepresentativeI(String i_sIdOfBillRepresentative) throws ComponentException, ValidationException;

    /**
     * Returns a typed Vector, so the elements need no cast before they are passed to
     * deleteAnonymousNumberI.
     */
    public Vector<AnonymousNumberI> getAnonymousNumbersI() throws ComponentException, ValidationException;
    public void deleteAnonymousNumberI( AnonymousNumberI i_iAnonymousNumberI)throws ComponentException, ValidationException;
    public AnonymousNumberI addAnonymousNumberI( String iCLI, ResourceRegulationI iResourceRegulationI, AnonymizationPackageHandleI iAnonymizationPackageHandleI) throws ComponentException, ValidationException;
}

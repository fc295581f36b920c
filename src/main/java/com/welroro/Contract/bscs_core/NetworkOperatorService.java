/*
 * Persistent link between a contract and a product element template, carrying the external code
 * under which that service is known. The contract and the service are kept in EclipseLink value
 * holders and are read and written through them directly. The persistence mapping comes from
 * PNetworkOperatorService.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PNetworkOperatorService;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class NetworkOperatorService
    extends AbstractDomainObject {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/NetworkOperatorService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Starts as an empty string; the setter accepts any value, null included.
     */
    protected String _externalServiceCode = "";
    /**
     * Holds the ProductElementTemplate returned by getService.
     */
    protected ValueHolderInterface _service = new ValueHolder();
    protected ValueHolderInterface _contract = new ValueHolder();

    /**
     * Returns the mapping that is looked up for PNetworkOperatorService.
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
            return lookupDescriptor(PNetworkOperatorService.class);
        }
    public NetworkOperatorService() {
    }

    public String getExternalServiceCode() {
        return _externalServiceCode;
    }

    public void setExternalServiceCode(String pServiceCode) {
        _externalServiceCode = pServiceCode;
    }

    /**
     * Returns null until a contract has been set or loaded.
     */
    public Contract getContract() {
        return (Contract)_contract.getValue();
    }

    public void setContract(Contract pContract) {
        _contract.setValue(pContract);
    }

    public ProductElementTemplate getService() {
        return (ProductElementTemplate)_service.getValue();
    }

    public void setService(ProductElementTemplate pService) {
        _service.setValue(pService);
    }
}

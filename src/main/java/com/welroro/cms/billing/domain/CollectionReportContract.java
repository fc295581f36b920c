/*
 * Links one CollectionReportRequest to one Contract, holding both in EclipseLink value holders.
 * Only the contract has a setter, so the request is fixed by the public constructor. The protected
 * no-argument constructor leaves both holders empty.
 */
package com.welroro.cms.billing.domain;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.io.Serializable;
import java.math.BigDecimal;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CollectionReportContract extends AbstractDomainObject {
    private ValueHolderInterface _collectionReportRequest = new ValueHolder();
    private ValueHolderInterface _contract = new ValueHolder();

    private BigDecimal _recordVersion = INIT_REC_VERSION;

    protected CollectionReportContract() {}

    public CollectionReportContract(CollectionReportRequest pCollectionReportRequest, Contract pContract) {
        _collectionReportRequest.setValue(pCollectionReportRequest);
        _contract.setValue(pContract);
    }

    public CollectionReportRequest getCollectionReportRequest() {
       return (CollectionReportRequest) _collectionReportRequest.getValue();
    }

    public Contract getContract() {
        return (Contract) _contract.getValue();
    }

    public void setContract(Contract pContract) {
        _contract.setValue(pContract);
    }

    @Override
    public void postBuild() {
        // A new link gets no generated id and only registers an empty primary key array.
        // CollectionReportRequest, by contrast, draws a request id first.
        if (isNew()) {
            registerPrimaryKeyValues(new Serializable[0]);
        }
    }
}

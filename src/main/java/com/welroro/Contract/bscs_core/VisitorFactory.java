/*
 * Singleton factory that hands out the visitor objects used on contracts: consistency checks for
 * contracts, templates and agreements, copying, composite product changes and status changes. Each
 * create method returns a new visitor built from its arguments, so no visitor is shared between
 * callers. getInstance checks the volatile instance without a lock and falls back to the
 * synchronized newInstance, which checks again and first asks AbstractFactory.createSingleton for
 * an instance registered under this class name. Plain construction is used only when that call
 * yields null.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;

import java.util.Map;

public class VisitorFactory extends AbstractDomainObject implements Singleton {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/VisitorFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    protected static volatile VisitorFactory _instance = null;

    public ContractConsistencyVisitor createContractConsistencyVisitor() throws ComponentException, ValidationException {
        return new ContractConsistencyVisitor();
    }

    public ContractTemplateConsistencyVisitor createContractTemplateConsistencyVisitor() throws ComponentException, ValidationException {
        return new ContractTemplateConsistencyVisitor();
    }

    public AgreementContractConsistencyVisitor createAgreementContractConsistencyVisitor() throws ComponentException, ValidationException {
        return new AgreementContractConsistencyVisitor();
    }

    public ContractCopyVisitor createContractCopyVisitor(int pMode) throws ComponentException, ValidationException {
        // The mode is passed through unchanged; its meaning is defined by ContractCopyVisitor.
        return new ContractCopyVisitor(pMode);
    }

    public ChangeCompositeProductVisitor createChangeCompositeProductVisitor(Contract pContract, CompositeProductI pOldCompositeProduct, CompositeProductI pNewCompositeProduct, Map<ProductElementI, SimpleProductI> pSimpleProductMap, boolean pCheckFUPForMove) throws ComponentException, ValidationException {
        return new ChangeCompositeProductVisitor(pContract, pOldCompositeProduct, pNewCompositeProduct, pSimpleProductMap, pCheckFUPForMove);
    }

    public ChangeContractStatusVisitor createChangeContractStatusVisitor(Contract pContract, int pNewState, int pValidFrom, KeyValueI [] pRetentionProperties, long pUserReason) {
     return new ChangeContractStatusVisitor(pContract, pNewState, pValidFrom, pRetentionProperties, pUserReason);
    }

    public static VisitorFactory getInstance() throws ComponentException {
        // The check skips the lock once an instance exists; only the first callers enter the
        // synchronized path.
        if(_instance == null) {
            _instance = newInstance();
        }
        return _instance;
    }

    private static synchronized VisitorFactory newInstance() throws ComponentException {
        // Checked again under the lock, so two threads that both saw null still create only one
        // instance.
        if(_instance == null) {
            _instance = (VisitorFactory)AbstractFactory.createSingleton(VisitorFactory.class.getName(), VisitorFactory.class);
            // Fallback used when no singleton is produced for this class name.
            if(_instance == null) {
                VisitorFactory lInstance = new VisitorFactory();
                _instance = lInstance;
            }
        }
        return _instance;
    }
}

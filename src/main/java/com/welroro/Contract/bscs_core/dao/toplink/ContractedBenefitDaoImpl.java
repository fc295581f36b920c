/*
 * Reads contracted benefit rows through the injected IAbstractFactory, using ExpressionBuilder
 * filters on the CO_ID, BENEFIT_ID, STATUS and END_DATE columns. Lookups are by contract, by
 * contract plus benefit offering, or by active status with an optional end-date cutoff. Two
 * private overloads of getContractBenefitReadExpression build the contract filters.
 * setAbstractFactory must run before any read.
 */
package com.welroro.Contract.bscs_core.dao.toplink;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBenefit;
import com.welroro.Contract.bscs_core.ContractedBenefitStatus;
import com.welroro.Contract.bscs_core.dao.ContractedBenefitDao;
import com.welroro.Promotions.bscs_core.BenefitOffering;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.IAbstractFactory;

import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Repository;

/**
 * This is the DAO implementation class for ContractedBenefit entity
 *
 */
@Repository("contractBenefitDao")
public class ContractedBenefitDaoImpl implements ContractedBenefitDao {
    private IAbstractFactory _abstractFactory;

    @Resource
    @Mandatory
    public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
        _abstractFactory = pAbstractFactory;
    }

    /**
     * @inheritDoc
     */
    public List<ContractedBenefit> getContractedBenefits(Contract pContract) {
        return _abstractFactory.readQueryObjects(ContractedBenefit.class,
                getContractBenefitReadExpression(pContract.getIDI()));
    }

    /**
     * Matches every benefit on the contract regardless of its status.
     */
    private Expression getContractBenefitReadExpression(long pContractId) {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        return expressionBuilder.getField("CO_ID").equal(pContractId);
    }


    /**
     * @inheritDoc
     */
    public List<ContractedBenefit> getActiveContractedBenefits(Timestamp pEndDate) {
        // Returns only active benefits whose END_DATE is strictly before pEndDate. A benefit
        // ending exactly at pEndDate, or with a null END_DATE, is left out, since an SQL
        // comparison with null is never true.
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        Expression expression =
                expressionBuilder.getField("END_DATE").lessThan(pEndDate).and(
                expressionBuilder.getField("STATUS").equal(
                ContractedBenefitStatus.ACTIVE.getValue()));
        return _abstractFactory.readQueryObjects(ContractedBenefit.class, expression);
    }

    /**
     * @inheritDoc
     */
    public ContractedBenefit getContractedBenefit(Contract pContract,
            BenefitOffering pBenefitOffering) {
        // Casts the single object returned by readQueryObject. The filter pairs CO_ID with
        // BENEFIT_ID to pin one benefit offering on one contract.
        return (ContractedBenefit) _abstractFactory.readQueryObject(ContractedBenefit.class,
                getContractBenefitReadExpression(pContract, pBenefitOffering));
    }

    private Expression getContractBenefitReadExpression(Contract pContract,
            BenefitOffering pBenefitOffering) {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        return expressionBuilder.getField("CO_ID").equal(pContract.getIDI()).and(
                expressionBuilder.getField("BENEFIT_ID").equal(
                pBenefitOffering.getIDI()));
    }

    /**
     * @inheritDoc
     */
    public List<ContractedBenefit> getActiveContractedBenefits() {
        // Applies the same STATUS filter as the timestamp overload, without the end-date cutoff,
        // so every active benefit on every contract is read.
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        Expression expression =
                expressionBuilder.getField("STATUS").equal(
                ContractedBenefitStatus.ACTIVE.getValue());
        return _abstractFactory.readQueryObjects(ContractedBenefit.class, expression);
    }
}

/*
 * Finds other contracts whose still-active resource records use the same storage medium as a given
 * contracted resource record. The single query reads through the injected IAbstractFactory, which
 * setAbstractFactory must supply first.
 */
package com.welroro.Contract.bscs_core.dao.toplink;

import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.dao.ContractedResourcesPropertiesDao;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.IAbstractFactory;

import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Repository;

/**
 * This is the DAO implementation class for ContractedResourcesProperties entity.
 *
 */
@Repository("contractedResourcesPropertiesDao")
public class ContractedResourcesPropertiesDaoImpl
        implements ContractedResourcesPropertiesDao {
    private IAbstractFactory _abstractFactory;

    @Resource
    @Mandatory
    public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
        _abstractFactory = pAbstractFactory;
    }

    /**
     *
     * @inheritDoc
     */
    @Override
    public List<ContractedResourcesProperties> getContractedResourcePropertiesForSharedDevice(
            ContractedResourcesProperties pContractedResourcesProperties) {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // Three conditions apply: the same CD_SM_NUM, a null CD_DEACTIV_DATE so that only records
        // not yet deactivated count, and a CO_ID different from the given record's contract so
        // that contract excludes itself. Example: medium 500 is held by contracts 1 and 2, and
        // contract 2's record is deactivated. A call from contract 1 then returns an empty list.
        Expression expression = expressionBuilder.getField("CD_SM_NUM").equal(
                pContractedResourcesProperties.getStorageMediumNoI()).
                and(expressionBuilder.getField("CD_DEACTIV_DATE").isNull()).
                and(expressionBuilder.getField("CO_ID").
                notEqual(pContractedResourcesProperties.getCustomerContract().
                getIDI()));
        return _abstractFactory.readQueryObjects(
                ContractedResourcesProperties.class, expression);
    }
}

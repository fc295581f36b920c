/*
 * Supplies derived parameter values for a contracts count query: for a requested property name it
 * reads raw values from the property provider and returns them converted. The date and number
 * variants convert the string list in parameterValues, the size variant returns a count of those
 * values, and contractStatuses maps integer state ids to status characters. Any other property
 * name yields null.
 */
package com.welroro.cms.contract.service;

import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.ccb.func.util.CollectionUtils;
import com.welroro.ccb.func.util.StringToDateTransformer;
import com.welroro.ccb.func.util.StringToLongTransformer;
import com.welroro.ccb.sfw.dao.support.DaoSupportInputValueTransformer;
import com.welroro.ccb.sfw.domain.PropertyProvider;

import java.util.List;

import org.apache.commons.collections.Transformer;
import org.springframework.stereotype.Component;

@Component("contractsCountValueTransformer")
public class ContractsCountValueTransformer implements DaoSupportInputValueTransformer
{

  public Object transformInput(final String pPropertyName, final PropertyProvider pProperyProvider)
  {
    if("parameterValuesDate".equals(pPropertyName))
    {
      // Transform the value of the filter to a Date value.
      final List wParameters = (List)pProperyProvider.getPropertyValue("parameterValues");
      // Each string is parsed with the pattern day/month/year and 24-hour time, for example
      // 05/03/2020 14:30:00.
      return CollectionUtils.collectNotNull(wParameters, new StringToDateTransformer("dd/MM/yyyy HH:mm:ss"));
    }
    else if("parameterValuesNumber".equals(pPropertyName))
    {
      // Transform the value of the filter to a Long value.
      final List wParameters = (List)pProperyProvider.getPropertyValue("parameterValues");
      return CollectionUtils.collectNotNull(wParameters, new StringToLongTransformer());
    }
    else if("parameterValuesSize".equals(pPropertyName))
    {
      // return the size of the filter values or 1.
      final List wTransformedValues = (List)pProperyProvider.getPropertyValue("parameterValues");
      // A null or empty list yields 1, never 0; a list of three values yields 3.
      return (wTransformedValues != null && wTransformedValues.size() > 0 ? wTransformedValues.size() : 1);
    }
    else if("contractStatuses".equals(pPropertyName))
    {
      final List wIds = (List)pProperyProvider.getPropertyValue("contractStatuses");

      return CollectionUtils.collect(wIds, new Transformer()
      {
        public Object transform(final Object pState)
        {
          // Each element must be an Integer, since any other type makes this cast throw
          // ClassCastException.
          return ContractStatus.stateToChar((Integer)pState);
        }
      });
    }
    else return null;
  }
}

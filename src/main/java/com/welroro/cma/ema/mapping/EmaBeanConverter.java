/*
 * Converts between the EMA DTOs and Cai3G beans typed as plain Object. One method fills a bean
 * from a name and value entity, and two read a whole bean or one named property into EmaServiceDTO
 * lists.
 */
package com.welroro.cma.ema.mapping;

import com.welroro.cma.ema.dto.common.EmaServiceDTO;
import com.welroro.cma.ema.dto.common.EmaServiceEntity;

import java.util.List;

public interface EmaBeanConverter
{
    void convertEmaDTOToCai3GBean(final EmaServiceEntity pEntity, final Object pBean);
    
    List<EmaServiceDTO> convertCai3GBeanPropertyToEmaDTO(final Object pBean, final String pPropertyName);
    
    List<EmaServiceDTO> convertCai3GBeanToEmaDTO(final Object pBean);
}

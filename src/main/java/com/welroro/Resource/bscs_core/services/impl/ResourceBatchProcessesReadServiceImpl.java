/*
 * Reads resource batch processes filtered by an optional list of states and a minimum counter
 * value, and copies each entity into a ResourceBatchProcessDTO. readResourceBatchProcesses builds
 * one EclipseLink expression, checking each state with validateState. It then reads through the
 * injected factory and maps the result with getListOfResourceBatchProcessDTO. The factory must be
 * set through setAbstractFactory before any read.
 */
package com.welroro.Resource.bscs_core.services.impl;

import com.welroro.Resource.bscs_core.ResourceBatchProcess;
import com.welroro.Resource.bscs_core.services.ResourceBatchProcessesReadService;
import com.welroro.Resource.bscs_core.services.dto.ResourceBatchProcessDTO;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.IAbstractFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

@Service
public class ResourceBatchProcessesReadServiceImpl implements ResourceBatchProcessesReadService
{
    private IAbstractFactory _abstractFactory;

    @Override
    public List<ResourceBatchProcessDTO> readResourceBatchProcesses(List<Character> pStates,
            Long pMinimumAvailableResources)
    {
        ExpressionBuilder lBuilder = new ExpressionBuilder();
        Expression lExpression = null;
        // The minimum is compared with the batch's _counterAssigned, so with 100 only batches
        // whose assigned counter is at least 100 pass.
        if (!SVLNullConversion.isNull(pMinimumAvailableResources))
        {
            lExpression = lBuilder.get("_counterAssigned").greaterThanEqual(
                    pMinimumAvailableResources);
        }
        // States are ORed together, and the group is ANDed with the counter condition; e.g. states
        // f and w with minimum 10 give counter >= 10 AND (status f OR status w). An empty list
        // adds no state condition.
        if (pStates != null)
        {
            Expression lStateExpression = null;
            for (Character lState : pStates)
            {
                // Validation runs per element while the expression is built, so one bad state
                // anywhere in the list aborts the read before any query runs.
                validateState(lState);
                Expression lTmpExpression = lBuilder.get("_status").equal(lState);
                if (lStateExpression == null)
                {
                    lStateExpression = lTmpExpression;
                }
                else
                {
                    lStateExpression = lStateExpression.or(lTmpExpression);
                }
            }

            if (lStateExpression != null)
            {
                if (lExpression == null)
                {
                    lExpression = lStateExpression;
                }
                else
                {
                    lExpression = lExpression.and(lStateExpression);
                }
            }
        }
        List<ResourceBatchProcess> resBatchProcesses;
        // With neither filter set, every batch process is read.
        if (lExpression == null)
        {
            resBatchProcesses = this.getAbstractFactory().readAllObjects(
                    ResourceBatchProcess.class, true);
        }
        else
        {
            resBatchProcesses = this.getAbstractFactory().readQueryObjects(
                    ResourceBatchProcess.class, lExpression, true);
        }

        return getListOfResourceBatchProcessDTO(resBatchProcesses);
    }

    protected void validateState(Character pState)
    {
        // Checked first because the switch below unboxes the Character, which would throw
        // NullPointerException on null.
        if (SVLNullConversion.isNull(pState))
        {
            throw new ComponentException("CMS.RC2000");
        }
        // Only the three status constants of ResourceBatchProcess are accepted; anything else
        // raises CMS.RC2018, naming the STATUS field and the allowed values.
        switch (pState)
        {
        case ResourceBatchProcess.CLOSED_STATUS:
        case ResourceBatchProcess.FREE_STATUS:
        case ResourceBatchProcess.WORK_STATUS:
            return;
        default:
            throw new ComponentException("CMS.RC2018", new Object[] {
                    "STATUS", "f,c,w" });
        }
    }

    private List<ResourceBatchProcessDTO> getListOfResourceBatchProcessDTO(
            List<ResourceBatchProcess> pBatchProcesses)
    {
        // An empty read returns the shared immutable empty list, so callers cannot add to the
        // result in that case, unlike the ArrayList returned otherwise.
        if (pBatchProcesses.isEmpty())
        {
            return Collections.emptyList();
        }

        List<ResourceBatchProcessDTO> result = new ArrayList<ResourceBatchProcessDTO>();
        // Each field is copied one to one, with the counters passed to the DTO's
        // Resources-suffixed setters.
        for (ResourceBatchProcess resBatchProcess : pBatchProcesses)
        {
            ResourceBatchProcessDTO resBatchProcessDTO = new ResourceBatchProcessDTO();
            resBatchProcessDTO.setBatchNumber(resBatchProcess.getBatchNumber());
            resBatchProcessDTO.setEntryDate(resBatchProcess.getEntryDate());
            resBatchProcessDTO.setId(resBatchProcess.getId());
            resBatchProcessDTO.setStatus(resBatchProcess.getStatus());
            resBatchProcessDTO.setCounterFreeResources(resBatchProcess.getCounterFree());
            resBatchProcessDTO.setCounterAssignedResources(resBatchProcess.getCounterAssigned());
            resBatchProcessDTO.setCounterMaxResources(resBatchProcess.getCounterMax());
            result.add(resBatchProcessDTO);
        }

        return result;
    }

    public IAbstractFactory getAbstractFactory()
    {
        return _abstractFactory;
    }

    @Resource
    @Mandatory
    public void setAbstractFactory(IAbstractFactory pAbstractFactory)
    {
        this._abstractFactory = pAbstractFactory;
    }
}

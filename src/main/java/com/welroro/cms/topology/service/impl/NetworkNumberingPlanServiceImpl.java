/*
 * Reads network numbering plans that match a network id and, when one is given, a resource
 * regulation id. It then converts the domain objects into output DTOs through the inherited
 * processOutputProperty.
 */
package com.welroro.cms.topology.service.impl;

import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.service.networkNumberingPlan.dto.NetworkNumberingPlanReadInputDTO;
import com.welroro.cms.service.networkNumberingPlan.dto.NetworkNumberingPlanReadOutputDTO;
import com.welroro.cms.topology.service.NetworkNumberingPlanService;

import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

@Service("networkNumberingPlanServiceImpl")
public class NetworkNumberingPlanServiceImpl extends ServiceSupport implements NetworkNumberingPlanService {

	private IAbstractFactory _abstractFactory;

	@SuppressWarnings("unchecked")
	public List<NetworkNumberingPlanReadOutputDTO> readNetworkNumberingPlans(NetworkNumberingPlanReadInputDTO pInput)
	{
		ExpressionBuilder eb = new ExpressionBuilder();
		// The network id is always part of the filter, even when it is null.
		Expression exp = eb.get("_networkId").equal(pInput.getNetworkId());

		// A null resource regulation id leaves this condition out, so plans for every resource
		// regulation under the network are returned.
		if(pInput.getResourceRegulationId()!=null )
		{
			exp=exp.and(eb.get("_resourceRegulationId").equal(pInput.getResourceRegulationId()));
		}

		List<NetworkNumberingPlan> networkNumberingPlans = _abstractFactory.readQueryObjects(NetworkNumberingPlan.class,exp);
		return processOutputProperty(networkNumberingPlans, null, NetworkNumberingPlanReadOutputDTO.class);
	}

	/**
	 * Injected by Spring; readNetworkNumberingPlans dereferences it.
	 */
	@Resource
	public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
		_abstractFactory = pAbstractFactory;
	}

}

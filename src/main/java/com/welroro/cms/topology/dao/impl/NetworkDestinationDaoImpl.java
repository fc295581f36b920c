/*
 * Builds an EclipseLink expression from the HLR's network id, its resource regulation id and the
 * destination code. It then reads a single matching object through the injected factory.
 */
package com.welroro.cms.topology.dao.impl;

import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.cms.topology.dao.NetworkDestinationDao;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

@Component
public class NetworkDestinationDaoImpl implements NetworkDestinationDao {
	/**
	 * Must be injected through setAbstractFactory before getNetworkDestination runs.
	 */
	private IAbstractFactory _abstractFactory;

	public NetworkDestination getNetworkDestination(LogicalHLR pLogicalHlr,String pNationalDestinationCode) {
		
		NetworkDestination vND = null;
		ExpressionBuilder vEB;
		Expression vExpr;

		vEB = new ExpressionBuilder();
		// PLCODE and NPCODE are matched as raw columns, while the code is matched through the
		// mapped attribute. pLogicalHlr and its network and resource regulation must be non-null.
		vExpr = vEB.getField("PLCODE").equal(pLogicalHlr.getNetworkI().getIDI())
				.and(vEB.getField("NPCODE").equal(pLogicalHlr.getResourceRegulationI().getIDI())).
				and(vEB.get("_nationalDestinationCode").equal(pNationalDestinationCode));
		

		
		vND = (NetworkDestination) _abstractFactory
				.readQueryObject(NetworkDestination.class, vExpr);
		return vND;		
	}
	
	@Resource
	@Mandatory
	public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
		_abstractFactory = pAbstractFactory;
	}
}

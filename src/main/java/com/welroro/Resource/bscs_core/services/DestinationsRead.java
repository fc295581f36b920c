/*
 * Answers the DESTINATIONS.READ command with destinations that carry the internal flag "X". The
 * result can be narrowed to one destination code or to one resource regulation code. execute reads
 * the two codes from the input, readDestinations builds and runs the query, and getSvlObject
 * copies each destination into an output entry. Each entry holds the code, description and digits,
 * plus the regulation code when the destination has one.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.Destination;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class DestinationsRead extends DomainService implements
		DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/DestinationsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	protected static volatile DestinationsRead _instance;

	protected static final String COMMAND_NAME = "DESTINATIONS.READ";

	protected static final String CDF_destinations = "destinations";

	protected static final String CDF_DEST_DESC = "DEST_DESC";
	protected static final String CDF_DEST_CODE = "DEST_CODE";
	protected static final String CDF_DEST_NUMBER = "DEST_NUMBER";
	protected static final String CDF_DEST_NPCODE = "DEST_NPCODE";
	
	public DestinationsRead() {
		super();
		initialize();
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName,
			String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		
		// Both codes are optional. readDestinations compares each against NullConversion's null
		// value before using it.
		long lDestCode =  pInput.getLongValue(CDF_DEST_CODE);	
		long lNpCode = pInput.getLongValue(CDF_DEST_NPCODE);
		
		Vector<Destination> destList = readDestinations (lDestCode, lNpCode);
		
		Iterator<Destination> iter = destList.iterator();
		
		SVLObjectList lDestinationsOut = xfactory.createSVLObjectList();
		
		// The list is attached before it is filled, so an empty query result still yields an empty
		// destinations list in the output.
		pOutput.setValue(CDF_destinations, lDestinationsOut);
		
		while (iter.hasNext()) {		
			Destination destination = iter.next();
			// get Destination
			SVLObject lDestinationsOutEntry = getSvlObject(destination);
			lDestinationsOut.add(lDestinationsOutEntry);
		}
		
	}
	
	protected SVLObject getSvlObject(Destination pDestination) {
		SVLObject lDestinationsOutEntry = xfactory.createSVLObject();
		lDestinationsOutEntry.setValue(CDF_DEST_CODE, pDestination.getIDI());
		lDestinationsOutEntry.setValue(CDF_DEST_DESC, pDestination.getDescriptionI());
		lDestinationsOutEntry.setValue(CDF_DEST_NUMBER, pDestination.getDigitsI());
		// The regulation code is written only when a regulation is present; otherwise the entry
		// has no DEST_NPCODE value.
		if (pDestination.getResourceRegulationI() != null){ 
			lDestinationsOutEntry.setValue(CDF_DEST_NPCODE, pDestination.getResourceRegulationI().getIDI());
		} 
		return lDestinationsOutEntry;
	}


	public void initialize() {
		// The constructor calls this, so each new instance registers itself as the CMD_1_0
		// implementation of DESTINATIONS.READ.
		registerCommandImplementation(COMMAND_NAME,
				"CMD_1_0", this);
	}


	/**
	 * Get an instance of the component
	 */
	public static DestinationsRead getInstance() {
		// Creates the instance on the first call and returns the cached one afterwards.
		if (_instance == null) {
			_instance = new DestinationsRead();
		}
		return _instance;
	}

	private Vector<Destination> readDestinations(long pDestCode, long pNpCode)
			throws ComponentException {
		ExpressionBuilder exprBuilder = new ExpressionBuilder();		
		Expression expr =  exprBuilder.get("_internalFlag").equal("X");
	
		// The destination code takes priority over the regulation code. Given code 12 and npcode
		// 4, only destination 12 is matched and 4 is ignored. With both codes null, every internal
		// destination is returned.
		if(!NullConversion.isNull(pDestCode)){
			expr = expr.and(exprBuilder.get("_id").equal(pDestCode));
		}else if(!NullConversion.isNull(pNpCode)){
			// Follows the _resourceRegulation reference and compares its _id, which makes the
			// query join to the regulation's table.
			expr = expr.and(exprBuilder.get("_resourceRegulation").get("_id").equal(pNpCode));
		}
		return AbstractFactory.readQueryObjects(Destination.class, expr);
	}

}

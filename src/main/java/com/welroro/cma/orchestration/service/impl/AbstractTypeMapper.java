package com.welroro.cma.orchestration.service.impl;

/**
 * Converts an orchestration input S into the adapter input T.
 */
public abstract class AbstractTypeMapper<S, T>
	{

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/AbstractTypeMapper.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public abstract T mapInput(S pIn);
	
	/**
	 * This method maps the API layer output to the Adapter layer output
	 * @param pAdapterOutput  Output from the adapter layer
	 * @param pAPIOut Output type of the OLComplexAdapterImpl
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <K> K mapOutput(Object pAdapterOutput, K pAPIOut)
		{
			// This base version ignores both arguments and always returns null.
			return null;
		}
	}

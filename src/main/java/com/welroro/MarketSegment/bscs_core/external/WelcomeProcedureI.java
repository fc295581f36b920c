package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Read-only view with a description and flags for default, welcome letter generated and tickler
 * created.
 */
public interface WelcomeProcedureI extends AbstractDomainObjectI
{

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/WelcomeProcedureI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read short description of welcome procedure.
	 */
	public String getDescriptionI();

	/**
	 * Read this procedure is the default procedure.
	 */
	public boolean isDefaultI();

	/**
	 * Read flag if welcome letter was generated
	 */
	public boolean isWelcomeLetterGeneratedI();

	/**
	 * Read flag if tickler was created
	 */
	public boolean isTicklerCreatedI();

}

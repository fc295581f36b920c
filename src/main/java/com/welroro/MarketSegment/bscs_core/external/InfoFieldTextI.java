package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Text InfoField with a picture and a type. The type is a plain String with the codes G, A, N or
 * D. Nothing in these signatures rejects any other value.
 */
public interface InfoFieldTextI extends InfoFieldI
{

	/**
	 * Hides InfoFieldI.WHAT_ID.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/InfoFieldTextI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read picture of text field, for example: XXX
	 * 
	 * @return picture as string
	 */
	public String getPictureI()
		throws ComponentException, ValidationException;

	/**
	 * Read type of value in the text field: G=generic A=alphanumeric N=numeric, D=date
	 * 
	 * @return type as string
	 */
	public String getTypeI()
		throws ComponentException, ValidationException;

	/**
	 * Modify picture of text field, for example: XXX
	 * 
	 * @param picture picture as string
	 */
	public void setPictureI(String picture)
		throws ComponentException, ValidationException;

	/**
	 * Modify type of value in the text field: G=generic A=alphanumeric N=numeric, D=date
	 * 
	 * @param type type as string
	 */
	public void setTypeI(String type)
		throws ComponentException, ValidationException;

}

/*
 * Gives read access to a PamClass and a PamSchedule through two independent getters with no call
 * order.
 */
package com.welroro.Product.bscs_core.external;

import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;

public interface PamConfigurationI {

	public PamClass getPamClass();
	
	public PamSchedule getPamSchedule();
}

package com.welroro.cma.orchestration.service.dto.common;

/**
 * Tells callers what to do with a parameter field. The enum carries no behaviour of its own.
 */
public enum ServiceParameterAction {
	/* do not do anything with the service */
	UNCHANGED,
	/* replace the existing content of the service parameter field */
	REPLACE,  
	/* just delete the existing service parameter field content but not the service parameter */ 
	DELETE
}

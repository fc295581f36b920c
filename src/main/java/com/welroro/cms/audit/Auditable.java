/*
 * Contract for protectable records that expose resource, external and object identifiers for
 * auditing.
 */
package com.welroro.cms.audit;

import com.ericsson.securityServer.protectionmode.Protectable;

public interface Auditable extends Protectable {

	String getResourceIdentifier();
	
	String getExternalIdentifier();
	
	String getObjectIdentifer();
}

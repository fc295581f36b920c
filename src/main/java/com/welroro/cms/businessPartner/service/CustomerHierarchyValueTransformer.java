/*
 * Supplies DAO input values on request: for the property named userProtection it returns the
 * current user's readable protection modes from ProtectionManagerFacade.
 */
package com.welroro.cms.businessPartner.service;

import com.ericsson.securityServer.protectionmode.manager.ProtectionManagerFacade;
import com.welroro.ccb.sfw.dao.support.DaoSupportInputValueTransformer;
import com.welroro.ccb.sfw.domain.PropertyProvider;

import org.springframework.stereotype.Component;

@Component( "customerHierarchyValueTransformer" )
public class CustomerHierarchyValueTransformer implements DaoSupportInputValueTransformer {

    @Override
    public Object transformInput( String propertyName, PropertyProvider propertyProvider ) {
        if ( "userProtection".equals( propertyName ) ) {
            return ProtectionManagerFacade.getCurrentUserReadableProtectionModes( false );
        }

        // Any other property name, including null, yields null.
        return null;
    }

}

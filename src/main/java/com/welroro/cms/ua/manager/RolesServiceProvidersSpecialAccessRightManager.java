/*
 * Maps the service provider special access rights of a role onto the same RolesDealers records the
 * dealer manager uses, taking a customer id from CS_ID. Adding stores the role id, the customer id
 * and one current timestamp for both dates. Removing deletes the single record whose ROLE_ID and
 * CUSTOMER_ID match, if any. Listing runs the named query readRolesDealersByPartyRole with the
 * role id and "ServiceProvider". Service provider and dealer rights therefore share storage and
 * are told apart only by the party role passed to that query.
 */
package com.welroro.cms.ua.manager;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.manager.SpecialAccessRight;
import com.ericsson.securityServer.manager.SpecialAccessRightManager;
import com.ericsson.securityServer.manager.impl.DefaultSpecialAccessRight;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.cms.ua.domain.RolesDealers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

/**
 * Service providers special access right manager.
 *
 */
@Component("rolesServiceProvidersSpecialAccessRightManager")
public class RolesServiceProvidersSpecialAccessRightManager extends ManagerSupport implements SpecialAccessRightManager {

   /**
    * Party role id for service providers.
    */
   public static final String SERVICE_PROVIDER_PARTY_ROLE_ID = "ServiceProvider";

   /**
    * Manager for service providers.
    */
   public static final String TYPE = "serviceProvider";

   /**
    * Property name of the service provider.
    */
   public static final String RIGHT_KEY = "CS_ID";

   /**
    * Constructor.
    */
   public RolesServiceProvidersSpecialAccessRightManager() {
      // do nothing
   }

   @Override
   public void addSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      // The record written here has no field naming the party role, so it has the same shape as a
      // dealer record with the same role and customer id.
      final RolesDealers vRolesServiceProviders = (RolesDealers) createObject(RolesDealers.class);
      vRolesServiceProviders.setRoleId(pRole.getId());

      vRolesServiceProviders.setCustomerId(getRightKeyValue(pAccessRight));

      final Date vNow = Calendar.getInstance().getTime();

      vRolesServiceProviders.setEntryDate(vNow);
      vRolesServiceProviders.setModifyDate(vNow);
   }

   @Override
   public void removeSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      final long lCustomerId = getRightKeyValue(pAccessRight);

      final ExpressionBuilder vExp = new ExpressionBuilder();
      // The match uses role and customer id only; party role plays no part in removal.
      final Expression vEx = vExp.getField("ROLE_ID").equal(pRole.getId()).and(vExp.getField("CUSTOMER_ID").equal(lCustomerId));

      final RolesDealers vRolesServiceProviders = (RolesDealers) readByQuery(RolesDealers.class, vEx);
      if (vRolesServiceProviders != null) {
         vRolesServiceProviders.getInstanceForUpdate().delete();
      }
   }

   @Override
   public List<SpecialAccessRight> getAccessRights(final Role pRole) {
      // Same named query as the dealer manager, with the party role string as the second
      // parameter. An empty result yields an empty list of rights.
      final List<RolesDealers> vValues = readListByQuery(RolesDealers.class, "readRolesDealersByPartyRole",
            Arrays.asList(new Serializable[]{pRole.getId(), SERVICE_PROVIDER_PARTY_ROLE_ID}));

      final List<SpecialAccessRight> vRights = new ArrayList<>();
      for (final RolesDealers vRolesServiceProviders : vValues) {
         final Map<String, Object> vRightMap = new HashMap<>();
         vRightMap.put(RIGHT_KEY, vRolesServiceProviders.getCustomerId());
         vRights.add(new DefaultSpecialAccessRight(getType(), vRightMap));
      }

      return vRights;
   }

   @Override
   public String getType() {
      return TYPE;
   }

   /**
    * A Long is returned as is and a String is parsed, so "250" becomes 250L. A null or non-numeric
    * string throws NumberFormatException.
    */
   private Long getRightKeyValue(final SpecialAccessRight pAccessRight) {
      final Object vValue = pAccessRight.getValues().get(RIGHT_KEY);
      if (vValue instanceof Long) {
         return (Long) vValue;
      } else {
         return Long.valueOf((String) vValue);
      }
   }

}

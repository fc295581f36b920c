/*
 * Maps the dealer special access rights of a role onto RolesDealers records, taking the customer
 * id from the CS_ID key. Adding fills a new record with the role id, the customer id and one
 * current timestamp for both dates. Removing finds the single record whose ROLE_ID and CUSTOMER_ID
 * match and deletes it if present. Listing runs the named query readRolesDealersByPartyRole with
 * the role id and the party role string "Dealer", instead of an expression on ROLE_ID. Each result
 * is wrapped as a right of type "dealer".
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
 * Dealers special access right manager.
 *
 */
@Component("rolesDealersSpecialAccessRightManager")
public class RolesDealersSpecialAccessRightManager extends ManagerSupport implements SpecialAccessRightManager {

   /**
    * Party role id for dealers.
    */
   public static final String DEALER_PARTY_ROLE_ID = "Dealer";

   /**
    * Manager for dealers.
    */
   public static final String TYPE = "dealer";

   /**
    * Property name of the dealer.
    */
   public static final String RIGHT_KEY = "CS_ID";

   /**
    * Constructor.
    */
   public RolesDealersSpecialAccessRightManager() {
      // do nothing
   }

   @Override
   public void addSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      final RolesDealers vRolesDealers = (RolesDealers) createObject(RolesDealers.class);
      vRolesDealers.setRoleId(pRole.getId());

      // A right whose CS_ID is "300" stores customer id 300L; a non-numeric value throws before
      // any date is set.
      vRolesDealers.setCustomerId(getRightKeyValue(pAccessRight));

      final Date vNow = Calendar.getInstance().getTime();

      vRolesDealers.setEntryDate(vNow);
      vRolesDealers.setModifyDate(vNow);
   }

   @Override
   public void removeSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      final long lCustomerId = getRightKeyValue(pAccessRight);

      final ExpressionBuilder vExp = new ExpressionBuilder();
      // The query addresses the stored customer id as CUSTOMER_ID, not RIGHT_KEY. CS_ID only names
      // the entry in the right's value map.
      final Expression vEx = vExp.getField("ROLE_ID").equal(pRole.getId()).and(vExp.getField("CUSTOMER_ID").equal(lCustomerId));

      final RolesDealers vRolesDealers = (RolesDealers) readByQuery(RolesDealers.class, vEx);
      if (vRolesDealers != null) {
         vRolesDealers.getInstanceForUpdate().delete();
      }
   }

   @Override
   public List<SpecialAccessRight> getAccessRights(final Role pRole) {
      // The parameters are the role id, then the party role string. The service provider manager
      // calls the same query with "ServiceProvider", so listing is narrowed by party role, while
      // add and remove match on role and customer alone.
      final List<RolesDealers> vValues = readListByQuery(RolesDealers.class, "readRolesDealersByPartyRole",
            Arrays.asList(new Serializable[]{pRole.getId(), DEALER_PARTY_ROLE_ID}));

      final List<SpecialAccessRight> vRights = new ArrayList<>();
      for (final RolesDealers vRolesDealers : vValues) {
         final Map<String, Object> vRightMap = new HashMap<>();
         // Rights come back with the customer id under CS_ID, the key getRightKeyValue reads, so
         // they can be removed again exactly as returned.
         vRightMap.put(RIGHT_KEY, vRolesDealers.getCustomerId());
         vRights.add(new DefaultSpecialAccessRight(getType(), vRightMap));
      }

      return vRights;
   }

   @Override
   public String getType() {
      return TYPE;
   }

   /**
    * A Long passes through and a String is parsed; a missing entry throws NumberFormatException.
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

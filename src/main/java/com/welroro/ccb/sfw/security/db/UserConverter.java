package com.welroro.ccb.sfw.security.db;

import com.welroro.ccb.sfw.security.core.context.SecurityContextHelper;
import com.welroro.ccb.sfw.security.User;

import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.sessions.Session;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;

/**
 * Maps a column holding a user name to the user: reading loads the user, writing stores its name.
 * A name the user tables do not know reads as a user known only by that name.
 */
@Component
public class UserConverter implements Converter {

    private static final long serialVersionUID = 1L;

    @Override
    public Object convertObjectValueToDataValue(Object pObjectValue, Session pSession) {
        return pObjectValue instanceof UserDetails ? ((UserDetails) pObjectValue).getUsername() : pObjectValue;
    }

    @Override
    public Object convertDataValueToObjectValue(Object pDataValue, Session pSession) {
        if (pDataValue == null || pDataValue.toString().trim().isEmpty()) {
            return null;
        }
        String lName = pDataValue.toString().trim();
        try {
            return SecurityContextHelper.loadUser(lName);
        } catch (UsernameNotFoundException e) {
            return new User(lName);
        }
    }

    @Override
    public boolean isMutable() {
        return false;
    }

    @Override
    public void initialize(DatabaseMapping pMapping, Session pSession) {
        // nothing to prepare
    }
}

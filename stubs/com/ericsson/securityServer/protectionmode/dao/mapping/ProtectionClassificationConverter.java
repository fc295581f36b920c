/* Stand-in for the security server (sign-in and security services are not rebuilt): its
 * EclipseLink converter between a PROTECTION_MODE column and ProtectionClassification. */
package com.ericsson.securityServer.protectionmode.dao.mapping;

import com.ericsson.securityServer.protectionmode.ProtectionClassification;

import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.sessions.Session;

/**
 * Converts the one-character protection mode column to a {@link ProtectionClassification} and
 * back. An empty column reads as {@link ProtectionClassification#NORMAL}.
 */
public class ProtectionClassificationConverter implements Converter {

  private static final long serialVersionUID = 1L;

  @Override
  public Object convertObjectValueToDataValue(Object pObjectValue, Session pSession) {
    return pObjectValue == null ? null : String.valueOf(((ProtectionClassification) pObjectValue).getCode());
  }

  @Override
  public Object convertDataValueToObjectValue(Object pDataValue, Session pSession) {
    String lCode = pDataValue == null ? "" : pDataValue.toString().trim();
    if (lCode.isEmpty()) {
      return ProtectionClassification.NORMAL;
    }
    ProtectionClassification lClassification = ProtectionClassification.fromCode(lCode.charAt(0));
    if (lClassification == null) {
      throw new IllegalArgumentException("Unknown protection mode '" + lCode + "'");
    }
    return lClassification;
  }

  @Override
  public boolean isMutable() {
    return false;
  }

  @Override
  public void initialize(DatabaseMapping pMapping, Session pSession) {
  }
}

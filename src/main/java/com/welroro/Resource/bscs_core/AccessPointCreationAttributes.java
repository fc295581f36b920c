package com.welroro.Resource.bscs_core;

public class AccessPointCreationAttributes extends CreationAttributes {

  /**
   * Common identifier.
   *
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/AccessPointCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Singleton instance.
   */
  private static AccessPointCreationAttributes _AccessPointCreationAttributes = null;

  /**
   * Registers the access point creation attributes.
   */
  protected AccessPointCreationAttributes() {
    // These three attributes are registered in this order, all with the same two false flags.
    addAttribute(new Attribute("isRoamingAllowed", false, false));
    addAttribute(new Attribute("isStaticPDPRequired", false, false));
    addAttribute(new Attribute("VirtualPrivateNetworkId", false, false));
  }

  /**
   * Factory-Methode. Returns the configured creation attributes for this class; if they cannot be
   * determined, the singleton instance of AccessPointCreationAttributes is returned.
   */
  public static CreationAttributes getInstance() {
    CreationAttributes answer = null;
    try {
      // The configured attributes take precedence. Any exception during that lookup is swallowed,
      // and the built-in singleton is used instead.
      answer = CreationAttributes.getInstance(AccessPointCreationAttributes.class);
    } catch (Exception e) {
      answer = instance();
    }
    return answer;
  }

  /**
   * Factory-Methode implements the Singleton-Pattern The instance-Method returns a single instance of this class. If there is no instance, a new
   * one will be created and will be stored in a class-member variable.
   *
   * @return AccessPointCreationAttributes
   */
  public static AccessPointCreationAttributes instance() {
    // Built on first use and reused on every later call.
    if (_AccessPointCreationAttributes == null) {
      _AccessPointCreationAttributes = new AccessPointCreationAttributes();
    }
    return _AccessPointCreationAttributes;
  }
}

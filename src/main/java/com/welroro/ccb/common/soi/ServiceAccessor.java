package com.welroro.ccb.common.soi;

/**
 * Executes service commands for one version of a service object interface (SOI). An accessor is
 * obtained from the {@link AccessorFactory} of a login.
 */
public interface ServiceAccessor {

    /**
     * Executes a command in the version the accessor's SOI version selects.
     *
     * @param pCommandName the command name
     * @param pInput the input tree
     * @return the output tree
     * @throws com.welroro.ccb.func.ect.ComponentException the command failed; its error code and
     *         arguments tell why
     */
    SVLObject execute(String pCommandName, SVLObject pInput);

    /**
     * Executes a command in the given version.
     *
     * @param pCommandName the command name
     * @param pCommandVersion the command version
     * @param pInput the input tree
     * @return the output tree
     * @throws com.welroro.ccb.func.ect.ComponentException the command failed; its error code and
     *         arguments tell why
     */
    SVLObject execute(String pCommandName, String pCommandVersion, SVLObject pInput);
}

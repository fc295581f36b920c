package com.welroro.ccb.sfw.application;

import com.welroro.ccb.common.soi.ServiceLayerIntrospector;
import com.welroro.ccb.func.ect.ComponentException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * The command registry: for each command name and version the {@link DomainServiceAdapter} that
 * implements it. Adapters register themselves when they are created; annotated services are
 * registered by {@link com.welroro.ccb.sfw.remoting.soi.SOICommandRegistrar}.
 */
public final class ImplementationRegistry {

    /** Error code: the argument is the command name. */
    public static final String RC_UNKNOWN_COMMAND = "FUNC_FRMWK_SRV.UnknownCommand";

    private static final Logger _log = Logger.getLogger("SystemLog");

    /** Implementations by command name, then by version. */
    private static final Map<String, Map<String, DomainServiceAdapter>> _commands = new ConcurrentHashMap<String, Map<String, DomainServiceAdapter>>();

    private ImplementationRegistry() {
    }

    /**
     * Registers the implementation of a command version. Registering the same (an equal) implementation
     * again is accepted.
     *
     * @param pCommandName the command name
     * @param pCommandVersion the command version
     * @param pImplementation the implementation
     * @throws InconsistentRegistryException another implementation is already registered for it
     */
    public static void registerImplementation(String pCommandName, String pCommandVersion,
            DomainServiceAdapter pImplementation) throws InconsistentRegistryException {
        DomainServiceAdapter lExisting = versions(pCommandName).putIfAbsent(pCommandVersion, pImplementation);
        if (lExisting != null && !lExisting.equals(pImplementation)) {
            throw new InconsistentRegistryException(pCommandName, pCommandVersion);
        }
    }

    /**
     * Registers the implementation of a command version, replacing the one registered before.
     *
     * @param pCommandName the command name
     * @param pCommandVersion the command version
     * @param pImplementation the implementation
     * @throws InconsistentRegistryException never; kept for callers that handle it
     */
    public static void replaceImplementation(String pCommandName, String pCommandVersion,
            DomainServiceAdapter pImplementation) throws InconsistentRegistryException {
        versions(pCommandName).put(pCommandVersion, pImplementation);
    }

    /**
     * @param pCommandName the command name
     * @param pCommandVersion the command version
     * @return the implementation
     * @throws ComponentException {@link #RC_UNKNOWN_COMMAND} if the command is unknown
     * @throws CommandVersionNotSupportedException if the version is unknown
     */
    public static DomainServiceAdapter lookupImplementation(String pCommandName, String pCommandVersion) {
        DomainServiceAdapter lImplementation = knownVersions(pCommandName).get(pCommandVersion);
        if (lImplementation == null) {
            throw new CommandVersionNotSupportedException(pCommandName, pCommandVersion);
        }
        return lImplementation;
    }

    /**
     * Returns the version of a command that a version of an SOI serves: the version the SOI's
     * settings name for the command, otherwise the highest version registered.
     *
     * @param pCommandName the command name
     * @param pSoiName the SOI name
     * @param pSoiVersion the SOI version
     * @return the command version
     * @throws ComponentException {@link #RC_UNKNOWN_COMMAND} if the command is unknown
     */
    public static String lookupCommandVersionForSOI(String pCommandName, String pSoiName, String pSoiVersion) {
        Map<String, DomainServiceAdapter> lVersions = knownVersions(pCommandName);
        String lVersion = ServiceLayerIntrospector.getConfiguredCommandVersion(pSoiName, pSoiVersion, pCommandName);
        if (lVersion != null) {
            return lVersion;
        }
        List<String> lSorted = new ArrayList<String>(lVersions.keySet());
        if (lSorted.isEmpty()) {
            throw new ComponentException(RC_UNKNOWN_COMMAND, new Object[] { pCommandName });
        }
        Collections.sort(lSorted, ImplementationRegistry::compareVersions);
        return lSorted.get(lSorted.size() - 1);
    }

    /**
     * Creates the {@link DomainServiceAdapter}s found below a package, so that they register their
     * commands: through their static <code>getInstance()</code> where they declare one, else
     * through their public constructor without arguments (classes with neither are skipped). An
     * adapter that cannot be created is logged and skipped.
     *
     * @param pBasePackage the package to search, e.g. "com.welroro"
     * @return the number of adapters created
     */
    public static int registerAdapters(String pBasePackage) {
        ClassPathScanningCandidateComponentProvider lScanner = new ClassPathScanningCandidateComponentProvider(false);
        lScanner.addIncludeFilter(new AssignableTypeFilter(DomainServiceAdapter.class));
        int lCreated = 0;
        for (BeanDefinition lCandidate : lScanner.findCandidateComponents(pBasePackage)) {
            try {
                Class<?> lClass = ClassUtils.forName(lCandidate.getBeanClassName(), ImplementationRegistry.class.getClassLoader());
                Method lGetInstance = ClassUtils.getStaticMethod(lClass, "getInstance");
                if (lGetInstance != null && lGetInstance.getDeclaringClass() == lClass) {
                    lGetInstance.invoke(null);
                } else if (!Modifier.isAbstract(lClass.getModifiers()) && ClassUtils.hasConstructor(lClass)) {
                    lClass.getConstructor().newInstance();
                } else {
                    continue;
                }
                lCreated++;
            } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
                _log.log(Level.WARNING, "Service adapter " + lCandidate.getBeanClassName() + " not created: " + e, e);
            }
        }
        return lCreated;
    }

    /**
     * @return the names of all registered commands, sorted
     */
    public static List<String> getCommandNames() {
        List<String> lNames = new ArrayList<String>(_commands.keySet());
        Collections.sort(lNames);
        return lNames;
    }

    /**
     * @param pCommandName the command name
     * @return its registered versions, lowest first; empty if the command is unknown
     */
    public static List<String> getCommandVersions(String pCommandName) {
        Map<String, DomainServiceAdapter> lVersions = _commands.get(pCommandName);
        List<String> lSorted = lVersions == null ? new ArrayList<String>() : new ArrayList<String>(lVersions.keySet());
        Collections.sort(lSorted, ImplementationRegistry::compareVersions);
        return lSorted;
    }

    /**
     * Orders versions by the numbers they contain ("CMD_2_0" before "CMD_10_0"), then by text.
     */
    static int compareVersions(String pFirst, String pSecond) {
        String[] lFirst = pFirst.split("\\D+");
        String[] lSecond = pSecond.split("\\D+");
        for (int i = 0; i < Math.min(lFirst.length, lSecond.length); i++) {
            if (!lFirst[i].equals(lSecond[i]) && !lFirst[i].isEmpty() && !lSecond[i].isEmpty()) {
                return Long.compare(Long.parseLong(lFirst[i]), Long.parseLong(lSecond[i]));
            }
        }
        int lResult = Integer.compare(lFirst.length, lSecond.length);
        return lResult != 0 ? lResult : pFirst.compareTo(pSecond);
    }

    private static Map<String, DomainServiceAdapter> versions(String pCommandName) {
        return _commands.computeIfAbsent(pCommandName, k -> new ConcurrentHashMap<String, DomainServiceAdapter>());
    }

    private static Map<String, DomainServiceAdapter> knownVersions(String pCommandName) {
        Map<String, DomainServiceAdapter> lVersions = _commands.get(pCommandName);
        if (lVersions == null || lVersions.isEmpty()) {
            throw new ComponentException(RC_UNKNOWN_COMMAND, new Object[] { pCommandName });
        }
        return lVersions;
    }
}

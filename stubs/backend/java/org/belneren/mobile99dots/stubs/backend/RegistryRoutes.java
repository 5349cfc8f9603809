package org.belneren.mobile99dots.stubs.backend;

/**
 * Stands in for the app's backend: the registry calls (RegistryService, under registry_server_url), answered
 * with the default Gson names (lowerCamelCase).
 */
final class RegistryRoutes {

    private RegistryRoutes() {
    }

    static void register(BackendServer s) {
    }
}

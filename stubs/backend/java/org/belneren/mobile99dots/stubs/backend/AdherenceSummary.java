package org.belneren.mobile99dots.stubs.backend;

/**
 * Stands in for the app's backend: the adherence summary screen's calls (/api/AdherenceSummary/...), counted
 * over the stored patients.
 */
final class AdherenceSummary {

    private AdherenceSummary() {
    }

    static void register(BackendServer s) {
    }
}

/*
 * Supplies the graph with one OkHttp CertificatePinner. The pinner restricts TLS connections to
 * four hosts to servers whose certificate chain contains one of six pinned public-key hashes. The
 * same six pins are attached to every host. Hosts not added to the builder are not restricted by
 * this pinner.
 */
package org.belneren.mobile99dots.injection;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.CertificatePinner;

@dagger.Module
public class CertificatePinningModule {
    /**
     * Each value follows the OkHttp pin format: the sha256/ prefix followed by a base64 hash of a
     * certificate's public key. A host accepts a chain when any one of its pins matches any
     * certificate in that chain.
     */
    private String certificatePin1 = "sha256/VEgQzydWjjDWnY4rp0kr0425hMjYv5JnuPXtKQJC2SQ=";
    private String certificatePin2 = "sha256/aJfLgiqk2RiMTiftDuK1Y2Y68uYH6daftf7O6r4ccks=";
    private String certificatePin3 = "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=";
    private String certificatePin4 = "sha256/VeJuuWs1hLwJIMdvtIvdUdBHQLW4luietJcKagsdGvA=";
    private String certificatePin5 = "sha256/NHwusbC7w844JzTmvIRIo8NL7D6StITK9phzFgtJi0w=";
    private String certificatePin6 = "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=";

    @Provides
    @Singleton
    CertificatePinner provideCertificatePinner() {
        // Calling add repeatedly for one host collects all of its pins rather than replacing
        // earlier ones. Editing one field therefore changes that pin for all four hosts at once.
        // When no pin matches, OkHttp fails the handshake with SSLPeerUnverifiedException.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("staging-a.host.example", certificatePin1)
                .add("staging-a.host.example", certificatePin2)
                .add("staging-a.host.example", certificatePin3)
                .add("staging-a.host.example", certificatePin4)
                .add("staging-a.host.example", certificatePin5)
                .add("staging-a.host.example", certificatePin6)
                .add("preview.portal.example", certificatePin1)
                .add("preview.portal.example", certificatePin2)
                .add("preview.portal.example", certificatePin3)
                .add("preview.portal.example", certificatePin4)
                .add("preview.portal.example", certificatePin5)
                .add("preview.portal.example", certificatePin6)
                .add("portal.example", certificatePin1)
                .add("portal.example", certificatePin2)
                .add("portal.example", certificatePin3)
                .add("portal.example", certificatePin4)
                .add("portal.example", certificatePin5)
                .add("portal.example", certificatePin6)
                .add("live.host.example", certificatePin1)
                .add("live.host.example", certificatePin2)
                .add("live.host.example", certificatePin3)
                .add("live.host.example", certificatePin4)
                .add("live.host.example", certificatePin5)
                .add("live.host.example", certificatePin6)
                .build();
        return certificatePinner;
    }

}

/*
 * Writes the activity's patientRepository field when Dagger injects the activity. create wraps the
 * provider. injectMembers asks the provider for an instance on each call and passes it to
 * injectRepository, which sets the package-visible field directly. Whether each call yields a new
 * repository depends on the provider's scope.
 */
package org.belneren.mobile99dots.ui.followup;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.PatientRepository;

public final class ViewEditFollowUpDetailsActivity_MembersInjector implements MembersInjector<ViewEditFollowUpDetailsActivity> {
  private final Provider<PatientRepository> repositoryProvider;

  public ViewEditFollowUpDetailsActivity_MembersInjector(Provider<PatientRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ViewEditFollowUpDetailsActivity> create(Provider<PatientRepository> repositoryProvider) {
    return new ViewEditFollowUpDetailsActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ViewEditFollowUpDetailsActivity instance) {
    injectRepository(instance, repositoryProvider.get());
  }

    public static void injectRepository(ViewEditFollowUpDetailsActivity instance, PatientRepository repository) {
        instance.patientRepository = repository;
    }
}

package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class DbtBenefitFragment_MembersInjector implements
    MembersInjector<DbtBenefitFragment> {

  public static void injectDataManager(DbtBenefitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(DbtBenefitFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}

/*
 * Provides the BannerAdController.Factory for the dependency graph. attach requests a binding for
 * Provider<BannerAdController>, and get builds the factory and stores that provider in its
 * playerProvider field, so callers can obtain controllers through the factory on demand.
 */
package com.vungle.publisher.banner;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BannerAdController$Factory$$InjectAdapter extends Binding<BannerAdController.Factory> implements MembersInjector<BannerAdController.Factory>, Provider<BannerAdController.Factory> {
  private Binding<Provider<BannerAdController>> playerProvider;

  public BannerAdController$Factory$$InjectAdapter() {
    // true marks this binding as singleton, matching the Singleton annotation on Factory, so the
    // graph hands out one shared factory.
    super("com.vungle.publisher.banner.BannerAdController$Factory", "members/com.vungle.publisher.banner.BannerAdController$Factory", true, BannerAdController.Factory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override 
  public final void attach(Linker linker) {
    // The key is the full generic type string, so the Linker supplies a provider for
    // BannerAdController rather than a single controller.
    playerProvider = (Binding<Provider<BannerAdController>>)linker.requestBinding("javax.inject.Provider<com.vungle.publisher.banner.BannerAdController>", BannerAdController.Factory.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override 
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(playerProvider);
  }

  @Override 
  public final BannerAdController.Factory get() {
    BannerAdController.Factory result = new BannerAdController.Factory();
    injectMembers(result);
    return result;
  }

  @Override 
  public final void injectMembers(BannerAdController.Factory object) {
    object.playerProvider = playerProvider.get();
  }

}

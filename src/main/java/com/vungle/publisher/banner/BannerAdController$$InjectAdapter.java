/*
 * Builds BannerAdController instances for the dependency graph and fills their injected fields.
 * attach asks the Linker for one binding per injected field, keyed by the field type's name, with
 * BannerAdController recorded as the requester. getDependencies reports those same bindings, and
 * get constructs a controller with its no-argument constructor before handing it to injectMembers.
 * injectMembers copies each binding's current value into the matching package-visible field.
 * attach must run before get or injectMembers, because every binding field stays null until then.
 */
package com.vungle.publisher.banner;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.SafeBundleAdConfigFactory;
import com.vungle.publisher.ad.AdManager;
import com.vungle.publisher.db.model.LoggedException;
import com.vungle.publisher.device.AudioHelper;
import com.vungle.publisher.display.view.AdPlayer;
import com.vungle.publisher.env.SdkState;
import com.vungle.publisher.event.EventBus;
import com.vungle.publisher.reporting.AdReportEventListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BannerAdController$$InjectAdapter extends Binding<BannerAdController> implements MembersInjector<BannerAdController>, Provider<BannerAdController> {
  private Binding<SafeBundleAdConfigFactory> configFactory;
  private Binding<AdConfig> adConfig;
  private Binding<AdManager> adManager;
  private Binding<AdReportEventListener.Factory> reportListenerFactory;
  private Binding<EventBus> eventBus;
  private Binding<AdPlayer.Factory> adPlayerFactory;
  private Binding<LoggedException.Factory> loggedExceptionFactory;
  private Binding<AudioHelper> audioHelper;
  private Binding<SdkState> sdkState;

  public BannerAdController$$InjectAdapter() {
    // The first key is the provided type and the second the members-injection key; false marks the
    // binding as not singleton, so every get call builds a new controller.
    super("com.vungle.publisher.banner.BannerAdController", "members/com.vungle.publisher.banner.BannerAdController", false, BannerAdController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override 
  public final void attach(Linker linker) {
    // Nested types are requested by binary name with '$', such as AdReportEventListener$Factory,
    // and each request uses this adapter's own class loader.
    configFactory = (Binding<SafeBundleAdConfigFactory>)linker.requestBinding("com.vungle.publisher.SafeBundleAdConfigFactory", BannerAdController.class, getClass().getClassLoader());
    adConfig = (Binding<AdConfig>)linker.requestBinding("com.vungle.publisher.AdConfig", BannerAdController.class, getClass().getClassLoader());
    adManager = (Binding<AdManager>)linker.requestBinding("com.vungle.publisher.ad.AdManager", BannerAdController.class, getClass().getClassLoader());
    reportListenerFactory = (Binding<AdReportEventListener.Factory>)linker.requestBinding("com.vungle.publisher.reporting.AdReportEventListener$Factory", BannerAdController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.vungle.publisher.event.EventBus", BannerAdController.class, getClass().getClassLoader());
    adPlayerFactory = (Binding<AdPlayer.Factory>)linker.requestBinding("com.vungle.publisher.display.view.AdPlayer$Factory", BannerAdController.class, getClass().getClassLoader());
    loggedExceptionFactory = (Binding<LoggedException.Factory>)linker.requestBinding("com.vungle.publisher.db.model.LoggedException$Factory", BannerAdController.class, getClass().getClassLoader());
    audioHelper = (Binding<AudioHelper>)linker.requestBinding("com.vungle.publisher.device.AudioHelper", BannerAdController.class, getClass().getClassLoader());
    sdkState = (Binding<SdkState>)linker.requestBinding("com.vungle.publisher.env.SdkState", BannerAdController.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override 
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine bindings go into injectMembersBindings and none into getBindings, because the
    // controller receives nothing through its constructor.
    injectMembersBindings.add(configFactory);
    injectMembersBindings.add(adConfig);
    injectMembersBindings.add(adManager);
    injectMembersBindings.add(reportListenerFactory);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(adPlayerFactory);
    injectMembersBindings.add(loggedExceptionFactory);
    injectMembersBindings.add(audioHelper);
    injectMembersBindings.add(sdkState);
  }

  @Override 
  public final BannerAdController get() {
    // Because the binding is not singleton, each call returns a distinct controller with its own
    // freshly injected fields.
    BannerAdController result = new BannerAdController();
    injectMembers(result);
    return result;
  }

  @Override 
  public final void injectMembers(BannerAdController object) {
    // Fields are assigned in the same order as attach requested them; whether a value is shared or
    // new depends on that dependency's own binding.
    object.configFactory = configFactory.get();
    object.adConfig = adConfig.get();
    object.adManager = adManager.get();
    object.reportListenerFactory = reportListenerFactory.get();
    object.eventBus = eventBus.get();
    object.adPlayerFactory = adPlayerFactory.get();
    object.loggedExceptionFactory = loggedExceptionFactory.get();
    object.audioHelper = audioHelper.get();
    object.sdkState = sdkState.get();
  }

}

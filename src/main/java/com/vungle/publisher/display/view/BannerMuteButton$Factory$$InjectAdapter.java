/*
 * Dagger 1 binding for the mute button's Factory: the linker calls attach to resolve the four
 * dependency bindings by key, getDependencies reports them as members-injection dependencies, and
 * get builds a Factory with its no-argument constructor and then fills its fields through
 * injectMembers. The binding fields stay null until attach has run, so get and injectMembers
 * depend on that call coming first.
 */
package com.vungle.publisher.display.view;

import android.content.Context;

import com.vungle.publisher.device.AudioHelper;
import com.vungle.publisher.event.EventBus;
import com.vungle.publisher.util.ViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link BannerMuteButton.Factory} instances and injects their members.
 */
public final class BannerMuteButton$Factory$$InjectAdapter extends Binding<BannerMuteButton.Factory>
		implements
			Provider<BannerMuteButton.Factory>,
			MembersInjector<BannerMuteButton.Factory> {
	/**
	 * Each binding field below is assigned by attach and supplies the Factory field of the same
	 * type in injectMembers.
	 */
	private Binding<Context> contextBinding;
	private Binding<ViewUtils> viewUtilsBinding;
	private Binding<AudioHelper> audioHelperBinding;
	private Binding<EventBus> eventBusBinding;

	public BannerMuteButton$Factory$$InjectAdapter() {
		// Passes the provide key, the members key (the same name with a "members/" prefix), true
		// to mark the binding as singleton to match @Singleton on the Factory, and the Factory
		// class as the requiring type.
		super(
				"com.vungle.publisher.display.view.BannerMuteButton$Factory",
				"members/com.vungle.publisher.display.view.BannerMuteButton$Factory",
				true, BannerMuteButton.Factory.class);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public final void attach(Linker linker) {
		// Each request names the dependency by its fully qualified type key and passes the Factory
		// class as requester and this adapter's class loader for the lookup.
		contextBinding = (Binding<Context>) linker.requestBinding(
				"android.content.Context",
				BannerMuteButton.Factory.class, getClass()
						.getClassLoader());
		viewUtilsBinding = (Binding<ViewUtils>) linker
				.requestBinding(
						"com.vungle.publisher.util.ViewUtils",
						BannerMuteButton.Factory.class,
						getClass().getClassLoader());
		audioHelperBinding = (Binding<AudioHelper>) linker
				.requestBinding(
						"com.vungle.publisher.device.AudioHelper",
						BannerMuteButton.Factory.class,
						getClass().getClassLoader());
		eventBusBinding = (Binding<EventBus>) linker
				.requestBinding(
						"com.vungle.publisher.event.EventBus",
						BannerMuteButton.Factory.class,
						getClass().getClassLoader());
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see dagger.internal.Binding#getDependencies(java.util.Set,
	 *      java.util.Set)
	 */
	@Override
	public final void getDependencies(Set<Binding<?>> get,
			Set<Binding<?>> injectMembers) {
		injectMembers.add(contextBinding);
		injectMembers.add(viewUtilsBinding);
		injectMembers.add(audioHelperBinding);
		injectMembers.add(eventBusBinding);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public final BannerMuteButton.Factory get() {
		BannerMuteButton.Factory result = new BannerMuteButton.Factory();
		// Fields are set after construction, so the Factory's constructor cannot use them.
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see dagger.MembersInjector#injectMembers(java.lang.Object)
	 */
	@Override
	public final void injectMembers(BannerMuteButton.Factory object) {
		object.context = contextBinding.get();
		object.viewUtils = viewUtilsBinding.get();
		object.audioHelper = audioHelperBinding.get();
		object.eventBus = eventBusBinding.get();
	}

}

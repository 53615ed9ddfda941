/*
 * Dagger 1 binding for the zoom button's Factory: attach asks the linker for the Context,
 * ViewUtils and EventBus bindings, getDependencies reports all three as members-injection
 * dependencies, and get creates a Factory and fills its fields through injectMembers. The three
 * binding fields are null until attach has run, so that call must precede get or injectMembers.
 */
package com.vungle.publisher.display.view;

import android.content.Context;

import com.vungle.publisher.event.EventBus;
import com.vungle.publisher.util.ViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link BannerZoomButton.Factory} instances and injects their members.
 */
public final class BannerZoomButton$Factory$$InjectAdapter extends Binding<BannerZoomButton.Factory>
		implements
			Provider<BannerZoomButton.Factory>,
			MembersInjector<BannerZoomButton.Factory> {
	private Binding<Context> contextBinding;
	private Binding<ViewUtils> viewUtilsBinding;
	private Binding<EventBus> eventBusBinding;

	public BannerZoomButton$Factory$$InjectAdapter() {
		// Passes the provide key, the members key with a "members/" prefix, true so the binding is
		// treated as singleton like the @Singleton Factory, and the Factory class as the requiring
		// type.
		super(
				"com.vungle.publisher.display.view.BannerZoomButton$Factory",
				"members/com.vungle.publisher.display.view.BannerZoomButton$Factory",
				true, BannerZoomButton.Factory.class);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public final void attach(Linker linker) {
		// Each dependency is looked up by its fully qualified type name, with the Factory class as
		// requester and this adapter's class loader.
		contextBinding = (Binding<Context>) linker.requestBinding(
				"android.content.Context",
				BannerZoomButton.Factory.class, getClass()
						.getClassLoader());
		viewUtilsBinding = (Binding<ViewUtils>) linker
				.requestBinding(
						"com.vungle.publisher.util.ViewUtils",
						BannerZoomButton.Factory.class,
						getClass().getClassLoader());
		eventBusBinding = (Binding<EventBus>) linker
				.requestBinding(
						"com.vungle.publisher.event.EventBus",
						BannerZoomButton.Factory.class,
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
		injectMembers.add(eventBusBinding);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public final BannerZoomButton.Factory get() {
		BannerZoomButton.Factory result = new BannerZoomButton.Factory();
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
	public final void injectMembers(BannerZoomButton.Factory object) {
		object.context = contextBinding.get();
		object.viewUtils = viewUtilsBinding.get();
		object.eventBus = eventBusBinding.get();
	}

}

/*
 * Dagger 1 binding for the progress bar's Factory: attach asks the linker for the Context and
 * DisplayUtils bindings, getDependencies reports both as members-injection dependencies, and get
 * creates a Factory and fills its two fields through injectMembers. Both binding fields are null
 * until attach runs, so it must come before get or injectMembers.
 */
package com.vungle.publisher.display.view;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link BannerProgressBar.Factory} instances and injects their members.
 */
public final class BannerProgressBar$Factory$$InjectAdapter extends Binding<BannerProgressBar.Factory>
		implements
			Provider<BannerProgressBar.Factory>,
			MembersInjector<BannerProgressBar.Factory> {
	private Binding<Context> contextBinding;
	private Binding<DisplayUtils> displayUtilsBinding;

	public BannerProgressBar$Factory$$InjectAdapter() {
		// The third argument, true, marks the binding as singleton, matching @Singleton on the
		// Factory; the second key is the provide key with a "members/" prefix.
		super(
				"com.vungle.publisher.display.view.BannerProgressBar$Factory",
				"members/com.vungle.publisher.display.view.BannerProgressBar$Factory",
				true, BannerProgressBar.Factory.class);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public final void attach(Linker linker) {
		contextBinding = (Binding<Context>) linker.requestBinding(
				"android.content.Context",
				BannerProgressBar.Factory.class, getClass()
						.getClassLoader());
		// DisplayUtils is requested under a key in this same package, where that type lives.
		displayUtilsBinding = (Binding<DisplayUtils>) linker
				.requestBinding(
						"com.vungle.publisher.display.view.DisplayUtils",
						BannerProgressBar.Factory.class,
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
		injectMembers.add(displayUtilsBinding);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public final BannerProgressBar.Factory get() {
		BannerProgressBar.Factory result = new BannerProgressBar.Factory();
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
	public final void injectMembers(BannerProgressBar.Factory object) {
		object.context = contextBinding.get();
		object.displayUtils = displayUtilsBinding.get();
	}

}

/*
 * Value object holding FragmentOptions, which NavigationManager routes to FragmentHandler. The
 * fields are set only in the constructors, and no setters exist.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.FragmentOptions;

public final class FragmentOptionsImpl implements FragmentOptions {
	/**
	 * Resource id of the view whose current fragment gets replaced.
	 */
	private int containerId;
	private Class fragmentClass;
	private String tag;
	private Bundle extras;
	/**
	 * When true, FragmentHandler adds the transaction to the back stack so Back restores the
	 * previous fragment.
	 */
	private boolean addToBackStack;
	private boolean animated;

	public FragmentOptionsImpl(final int containerId, final Class fragmentClass, final String tag,
	                           final boolean addToBackStack, final boolean animated, final Bundle extras) {
		this.containerId = containerId;
		this.fragmentClass = fragmentClass;
		this.tag = tag;
		this.addToBackStack = addToBackStack;
		this.animated = animated;
		this.extras = extras;
	}

	/**
	 * This constructor leaves animated at false, so FragmentHandler sets no custom animations.
	 */
	public FragmentOptionsImpl(final int containerId, final Class fragmentClass, final String tag,
	                           final boolean addToBackStack, final Bundle extras) {
		this.containerId = containerId;
		this.fragmentClass = fragmentClass;
		this.tag = tag;
		this.addToBackStack = addToBackStack;
		this.extras = extras;
	}

	@Override
	public final Bundle getExtras() {
		return this.extras;
	}

	@Override
	public final boolean isAddToBackStack() {
		return this.addToBackStack;
	}

	@Override
	public final int getContainerId() {
		return this.containerId;
	}

	@Override
	public final Class getFragmentClass() {
		return this.fragmentClass;
	}

	@Override
	public final String getTag() {
		return this.tag;
	}

	@Override
	public final boolean isAnimated() {
		return this.animated;
	}
}

/*
 * Turns a click into a logout request on the given fragment's logout listener, always with the
 * refresh-token-expired reason; instances are made only through the static factory.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.view.View;

import es.zalnetor.gconnect.bootstrap.session.LogoutReason;

final class LogoutClickListener implements View.OnClickListener {
	private final SuspendedFragment fragment;

	private LogoutClickListener(SuspendedFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(SuspendedFragment fragment) {
		return new LogoutClickListener(fragment);
	}

	@Override
	public final void onClick(View view) {
		fragment.logoutListener.logout(LogoutReason.REFRESH_TOKEN_EXPIRED);
	}
}

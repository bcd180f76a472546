/*
 * A presenter between a drawer view and ProfileManager. managerListener passes profile events on
 * to the attached view. viewListener turns user actions in the drawer into ProfileManager calls or
 * into a navigation to the settings screen. view starts as NavigationCallback.EMPTY and goes back
 * to it on detach, so events that arrive with no drawer attached go to that empty callback.
 * registerListeners/unregisterListeners and attachView/detachView are separate pairs that the
 * caller keeps balanced.
 */
package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.SettingsDestinationImpl;
import es.zalnetor.gconnect.navigation.drawer.items.ItemActionMap;

import javax.inject.Inject;

public final class NavigationPresenter {
    final NavigationManager navigator;
    final ProfileManager profileManager;
    final TaskRunner executor;
    final ItemActionMap itemActions;
    /**
     * Holds EMPTY whenever no drawer is attached.
     */
    NavigationCallback view = NavigationCallback.EMPTY;
    private final ProfileManager.ProfileListener managerListener = new ProfileManager.ProfileListener() {
        @Override
        public void onUnreadCount(final int count) {
            view.showUnreadCount(count);
        }

        @Override
        public void onAccountDeleted() {
            view.hideDeleteProgress();
        }

        @Override
        public void onNicknameChanged(final String nickname) {
            view.showNickname(nickname);
        }

        @Override
        public void onError(Exception exception) {
            view.showError(exception);
        }

        @Override
        public void onBundleInfo(TimeBudget bundleInfo) {
            // This is the only callback posted to the main thread through the executor; the others
            // call the view on whichever thread delivers them.
            executor.postToMain(BundleInfoRunnable.create(NavigationPresenter.this, bundleInfo));
        }
    };
    private final NavigationCallback.StateListener viewListener = new NavigationCallback.StateListener() {
        @Override
        public void onLogoutConfirmed() {
            profileManager.logout();
        }

        @Override
        public void onDeleteAccountConfirmed() {
            // Progress is shown before the request so that onAccountDeleted can hide it when the
            // manager reports completion.
            view.showDeleteProgress();
            profileManager.deleteAccount();
        }

        @Override
        public void onChangePassword() {
            profileManager.openChangePassword();
        }

        @Override
        public void onNameChanged(String name) {
            profileManager.changeNickname(name);
        }

        @Override
        public boolean isNotDefaultSmsApp() {
            return profileManager.isNotDefaultSmsApp();
        }

        @Override
        public void openCdcSettings() {
            // Builds the options for the CdcSettings screen and runs the navigation straight away.
            navigator
                    .navigate(new SettingsDestinationImpl().goToCdcSettings().getOptions())
                    .execute();
        }

        @Override
        public void onDrawerOpened() {
            view.showNumber(profileManager.getDisplayName());
        }
    };

    @Inject
    public NavigationPresenter(ItemActionMap itemActions, ProfileManager profileManager,
                               NavigationManager navigator,
                               TaskRunner executor) {
        this.itemActions = itemActions;
        this.profileManager = profileManager;
        this.navigator = navigator;
        this.executor = executor;
    }

    public final void attachView(NavigationCallback view) {
        this.view = view;
        view.setItemSelector(DrawerItemSelector.create(this));

        // The unread count is requested before the drawer is built; the result arrives through
        // onUnreadCount only if registerListeners has been called.
        profileManager.fetchUnreadCount();
        view.createDrawer(
                viewListener,
                profileManager.getDisplayName(),
                profileManager.getNickname(),
                profileManager.isVirtualSim(),
                profileManager.isLite());
        // Registration comes last, once the view is fully set up; detachView undoes it.
        profileManager.register();
    }

    public final void detachView() {
        // Swapping to EMPTY first means manager events that arrive during unregister reach the
        // empty callback rather than the old view.
        view = NavigationCallback.EMPTY;
        profileManager.unregister();
    }

    public final void registerListeners() {
        profileManager.addListener(managerListener);
    }

    public final void unregisterListeners() {
        profileManager.removeListener(managerListener);
    }

    public final void refreshView() {
        profileManager.fetchUnreadCount();
        view.showNickname(profileManager.getNickname());
        // Bundle figures come back asynchronously through onBundleInfo, not from this call.
        profileManager.refreshBundleInfo();
    }

    public final boolean closeDrawerIfOpen() {
        return view.closeIfOpen();
    }
}

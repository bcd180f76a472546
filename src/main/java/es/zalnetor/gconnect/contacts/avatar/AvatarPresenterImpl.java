/*
 * Keeps Picasso's image cache in step with contact changes. Once subscribed, it hears every
 * contact change from the injected ChangeNotifier and, for any real uuid, clears the whole
 * injected cache, so later avatar loads fetch fresh photos. The fields are filled by injection and
 * must be set before subscribe, unsubscribe or cancel run.
 */
package es.zalnetor.gconnect.contacts.avatar;

import com.squareup.picasso.Cache;

import javax.inject.Inject;

import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;

public class AvatarPresenterImpl implements AvatarContract, ChangeNotifier.Listener {

    @Inject
    private ChangeNotifier contactObserver;
    @Inject
    private Cache imageCache;

    @Override
    public void subscribe() {
        contactObserver.addListener(this);
    }


    @Override
    public void unsubscribe() {
        contactObserver.removeListener(this);
    }


    @Override
    public void onContactChanged(long uuid) {
        // A uuid of -1 is ignored; any other uuid clears the entire cache, not just that contact's
        // image.
        if (-1L != uuid) {
            cancel();
        }
    }

    @Override
    public void cancel() {
        imageCache.clear();
    }
}

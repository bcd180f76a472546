package es.zalnetor.gconnect.contacts.avatar;

/**
 * Lifecycle of an avatar presenter: subscribe and unsubscribe attach it to change notices, and
 * cancel drops cached images.
 */
public interface AvatarContract {

    void subscribe();


    void unsubscribe();

    void cancel();


}

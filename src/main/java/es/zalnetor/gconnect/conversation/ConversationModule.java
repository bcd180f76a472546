/*
 * Guice bindings for the conversation screens, choosing composer-related implementations by the
 * concrete type of the current Activity. configure binds the keyboard interface to
 * SoftInputController and shares one KeyValueStore. The provider methods resolve instances through
 * the injector RoboGuice keeps for that activity. The plain composer, the group composer and the
 * conversation screen thus get differing views, menu handlers and input-field actions behind the
 * same interfaces.
 */
package es.zalnetor.gconnect.conversation;

import android.app.Activity;
import android.app.Application;

import com.google.inject.Provides;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerActivity;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerMenu;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerMenuHandler;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerView;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerViewImpl;
import es.zalnetor.gconnect.conversation.composer.legacy.EmptyMenuHandler;
import es.zalnetor.gconnect.conversation.composer.legacy.HashMapKeyValueStore;
import es.zalnetor.gconnect.conversation.composer.legacy.KeyValueStore;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldActions;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.NetworkInputFieldActions;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.NoOpInputFieldActions;
import es.zalnetor.gconnect.conversation.groups.composer.GroupComposerActivity;
import es.zalnetor.gconnect.conversation.groups.composer.GroupComposerMenuHandler;
import es.zalnetor.gconnect.conversation.groups.composer.GroupComposerRecipientsBinder;
import es.zalnetor.gconnect.conversation.single.ui.ConversationMaterialActivity;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.tu.network.NetworkMonitor;

import javax.inject.Singleton;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class ConversationModule extends ConnectAbstractModule {
    public ConversationModule(Application application) {super(application);}

    @Override
    protected void configure() {
        bind(KeyboardVisibility.class).to(SoftInputController.class);
        // Singleton scope gives every injection point the same store instance, so values written
        // by one consumer are visible to the others.
        bind(KeyValueStore.class).to(HashMapKeyValueStore.class).in(Singleton.class);
    }


    @Provides
    public ComposerView provideComposer(Activity activity) {
        RoboInjector injector = RoboGuice.getInjector(activity);
        // Any activity that is not a ComposerActivity gets GroupComposerRecipientsBinder as its
        // ComposerView, whatever screen it is.
        return (activity instanceof ComposerActivity) ? injector.getInstance(ComposerViewImpl.class) : injector.getInstance(GroupComposerRecipientsBinder.class);
    }

    @Provides
    public ComposerMenuHandler provideComposerInterface(Activity activity) {
        RoboInjector injector = RoboGuice.getInjector(activity);
        // Three-way choice: ComposerActivity gets ComposerMenu, GroupComposerActivity gets
        // GroupComposerMenuHandler, and every other activity gets EmptyMenuHandler.
        return (activity instanceof ComposerActivity) ? injector.getInstance(ComposerMenu.class) : (activity instanceof GroupComposerActivity) ? injector.getInstance(GroupComposerMenuHandler.class) : injector.getInstance(EmptyMenuHandler.class);
    }

    @Provides
    public InputFieldActions provideInputField(Activity activity, DefaultSmsPromotion defaultSmsPromotion, NetworkMonitor networkMonitor) {
        RoboGuice.getInjector(activity);
        // Only the plain composer and the material conversation screen get network-aware actions
        // built from the SMS promotion and the network monitor. Every other activity gets a no-op
        // implementation.
        if (activity instanceof ComposerActivity || activity instanceof ConversationMaterialActivity)
            return new NetworkInputFieldActions(defaultSmsPromotion, networkMonitor);
        else
            return new NoOpInputFieldActions();
    }
}

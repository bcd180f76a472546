/*
 * Binds experiment-driven objects. SignalHistory is a single shared instance and SignalMonitor
 * maps to the main-thread implementation. Three unscoped providers build ExperimentsConfig, a
 * keep-alive Timeout and a FallbackListener. Each provider calls loadExperiments on every
 * injection and maps that result, so no provider caches a value.
 */
package es.zalnetor.gconnect.experiments;

import android.app.Application;
import android.content.Context;

import com.google.inject.Provides;

import es.zalnetor.gconnect.experiments.fallback.CallFallbackController;
import es.zalnetor.gconnect.experiments.fallback.FallbackListener;
import es.zalnetor.gconnect.experiments.fallback.NoOpFallbackListener;
import es.zalnetor.gconnect.experiments.loader.ExperimentsRepository;
import es.zalnetor.gconnect.experiments.mapping.ExperimentsMapper;
import es.zalnetor.gconnect.experiments.mapping.KeepAlivePeriodMapper;
import es.zalnetor.gconnect.experiments.model.ExperimentsConfig;
import es.zalnetor.gconnect.experiments.signalstrength.MainThreadSignalMonitor;
import es.zalnetor.gconnect.experiments.signalstrength.SignalHistory;
import es.zalnetor.gconnect.experiments.signalstrength.SignalMonitor;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.tu.request.Timeout;

import javax.inject.Singleton;

import roboguice.RoboGuice;

public class ExperimentsModule extends ConnectAbstractModule {
    public ExperimentsModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        bind(SignalHistory.class).in(Singleton.class);
        bind(SignalMonitor.class).to(MainThreadSignalMonitor.class);
    }

    @Provides
    public ExperimentsConfig provideExperimentsConfig(ExperimentsRepository repository, ExperimentsMapper mapper) {
        // Shares the same mapper as the fallback provider, so both see an identical config for the
        // same loaded experiments.
        return mapper.toExperimentsModel(repository.loadExperiments());
    }

    @Provides
    public Timeout provideExperimentsClient(ExperimentsRepository repository, KeepAlivePeriodMapper mapper) {
        // Timeout is derived by KeepAlivePeriodMapper from the same loaded experiments.
        return mapper.toKeepAlivePeriod(repository.loadExperiments());
    }

    @Provides
    public FallbackListener provideExperimentsActivity(Context context, ExperimentsRepository repository, ExperimentsMapper mapper) {
        ExperimentsConfig config = mapper.toExperimentsModel(repository.loadExperiments());

        // An enabled fallback config selects CallFallbackController; a disabled one selects
        // NoOpFallbackListener.
        Class<? extends FallbackListener> listener = config.getFallbackConfig().isEnabled() ? CallFallbackController.class : NoOpFallbackListener.class;
        // Fetched from the context's RoboGuice injector because the concrete class is chosen only
        // at run time. That way the chosen class's own bindings and dependencies still apply.
        FallbackListener fallbackListener = RoboGuice.getInjector(context).getInstance(listener);
        // The served thresholds replace the monitor's defaults.
        fallbackListener.applyConfig(config.getFallbackConfig());
        return fallbackListener;
    }

}

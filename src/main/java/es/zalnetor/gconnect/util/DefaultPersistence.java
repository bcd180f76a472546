package es.zalnetor.gconnect.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class DefaultPersistence extends Bus {
    public DefaultPersistence() {
        // Every instance passes the same fixed name, "default".
        super(ThreadEnforcer.ANY, "default");
    }
}

package es.zalnetor.gconnect.util;

public final class DefaultPersistence extends com.f.b.b_2 {
    public DefaultPersistence() {
        // Every instance passes the same fixed name, "default".
        super(com.f.b.i.a, "default");
    }
}

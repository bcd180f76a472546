/*
 * Generic pair of calls to save and read back one stored value of type T.
 */
package es.zalnetor.gconnect.bootstrap.resources;

public interface Store<T> {
    void save(T o);
    T get();
}

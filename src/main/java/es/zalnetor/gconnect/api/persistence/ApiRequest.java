/*
 * Marker type for queued requests; it is Serializable and declares nothing, so any class can
 * implement it.
 */
package es.zalnetor.gconnect.api.persistence;

import java.io.Serializable;

public interface ApiRequest extends Serializable {

}

/*
 * Request with no fields, stored as an empty data object tagged master_device_check.
 */
package es.zalnetor.gconnect.api.persistence.requests;

import es.zalnetor.gconnect.api.persistence.ApiRequest;

public class MasterDeviceCheck implements ApiRequest {
}

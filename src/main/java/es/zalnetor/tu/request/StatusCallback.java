/*
 * Reports a named method's outcome: its params on success, else an error message.
 */
package es.zalnetor.tu.request;

public interface StatusCallback {
	void onSuccess(String methodName, String params);
	void onFailure(String methodName, String errorMessage);
}

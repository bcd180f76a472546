package es.zalnetor.gconnect.calls.incall.inviteuser;

import javax.inject.Singleton;

import es.zalnetor.gconnect.executors.threads.BaseExecutor;

/**
 * Executor used to check invite user eligibility after a call.
 */
@Singleton
public final class EligibilityExecutor extends BaseExecutor {
}

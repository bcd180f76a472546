/*
 * Kotlin zero-argument function that does nothing and returns Unit. Its shared INSTANCE is the
 * default callback of MasterDeviceNotifier.Listener.Companion.
 */
package es.zalnetor.gconnect.ani;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoopAction extends Lambda<Unit> implements Function0<Unit> {
  public static final NoopAction INSTANCE;

  @Override
  public final Unit invoke() {
    doNothing();
    return Unit.INSTANCE;
  }
  
  public final void doNothing() {
  }
  
  static {
    INSTANCE = new NoopAction();
  }

  NoopAction() {
    // The 0 is the function's arity.
    super(0);
  }
}

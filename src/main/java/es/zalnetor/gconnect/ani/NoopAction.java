package es.zalnetor.gconnect.ani;

import c.d.b.v;

/**
 * Stateless action that does nothing when invoked. INSTANCE is created once in the static
 * initializer.
 */
final class NoopAction extends v implements c.d.a.a_2<c.q> {
  public static final NoopAction INSTANCE;

  @Override
  public final c.q a() {
    doNothing();
    return c.q.a;
  }
  
  public final void doNothing() {
  }
  
  static {
    INSTANCE = new NoopAction();
  }

  NoopAction() {
    super(0);
  }
}

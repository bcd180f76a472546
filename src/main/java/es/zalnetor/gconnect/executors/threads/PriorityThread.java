/*
 * Thread whose run first applies its stored value through android.os.Process.setThreadPriority,
 * which affects the calling thread, then runs its Runnable.
 */
package es.zalnetor.gconnect.executors.threads;

final class PriorityThread extends Thread {

    private final int priority;

    public PriorityThread(Runnable runnable, int priority) {
        super(runnable);
        this.priority = priority;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(priority);
        super.run();
    }
}

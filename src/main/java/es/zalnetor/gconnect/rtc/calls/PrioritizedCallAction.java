/*
 * Base for actions run on call stage changes, ordered highest priority first: compareTo returns
 * the other's priority minus its own, so 5 compared with 2 gives -3.
 */
package es.zalnetor.gconnect.rtc.calls;

public abstract class PrioritizedCallAction implements Comparable<PrioritizedCallAction> {
    @Override
    public int compareTo(PrioritizedCallAction another) {
        return comparePriority(another);
    }


    private int priority;

    public PrioritizedCallAction(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	public int comparePriority(PrioritizedCallAction another) {
		return another.getPriority() - priority;
	}

	public abstract void execute(CallResult result);
}

/*
 * One step of a conditional loop over Bolts tasks: each time it runs, it checks cancellation and a
 * boolean predicate, and if the predicate holds it runs the body continuation and then the
 * continuation stored in the capture. If the capture holds this object, the body repeats until the
 * predicate returns false or the token is cancelled.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class ConditionalTaskContinuation implements Continuation {
    final Task task;
    final CancellationToken token;
    final Callable callable;
    final Continuation continuation;
    final Executor executor;
    final Capture capture;

    public ConditionalTaskContinuation(Task task, CancellationToken token, Callable callable, Continuation continuation, Executor executor, Capture capture) {
        this.task = task;
        this.token = token;
        this.callable = callable;
        this.continuation = continuation;
        this.executor = executor;
        this.capture = capture;
    }

    @Override
    public Object then(Task task) {
        return this.runContinuation(task);
    }

    /**
     * The incoming task is ignored; each pass starts from a fresh completed task, so results never
     * flow between iterations.
     */
    public Task<Void> runContinuation(Task<Void> task) {
        try {
            // Cancellation is checked before the predicate, so a cancelled token ends the loop
            // without calling the callable again.
            if (this.token != null && this.token.isCancellationRequested()) {
                return Task.cancelled();
            } else if (((Boolean) this.callable.call()).booleanValue()) {
                // The capture is read at run time, not at construction, so it can be filled after
                // this object is built.
                return Task.forResult(null)
                        .onSuccessTask(this.continuation, this.executor)
                        .onSuccessTask((Continuation) this.capture.get(), this.executor);
            }
            // A false predicate ends the loop with a completed task whose result is null.
            return Task.forResult(null);
        } catch (Throwable thrown) {
            // Checked exceptions from the callable leave unchanged, which Bolts turns into a
            // faulted task.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception from the callable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

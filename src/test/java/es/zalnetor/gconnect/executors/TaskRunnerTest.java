package es.zalnetor.gconnect.executors;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.platform.CoreTests.inject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Looper;

import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.model.UseCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void workRunsInTheBackgroundAndItsOutcomeReachesTheMainThread() throws Exception {
        TaskRunner runner = inject(RuntimeEnvironment.getApplication(), TaskRunner.class);
        List<String> outcomes = new ArrayList<>();
        ResultListener<String> listener = new ResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                outcomes.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread");
            }

            @Override
            public void onException(Exception e) {
                outcomes.add(Looper.myLooper() == Looper.getMainLooper() ? e.getMessage() : "off the main thread");
            }
        };

        runner.execute(() -> Thread.currentThread().getName(), listener);
        await("the work's result", () -> outcomes.size() == 1);
        assertNotEquals(Thread.currentThread().getName(), outcomes.get(0));
        assertEquals("connect-executor-thread", outcomes.get(0).replaceAll("\\[\\d+]$", ""));

        UseCase<Void, String> failing = input -> UseCase.Result.error(new IllegalStateException("no network"));
        runner.execute(new UseCaseRequest<>(failing, null), listener);
        await("the use case's error", () -> outcomes.size() == 2);
        assertEquals("no network", outcomes.get(1));
    }
}

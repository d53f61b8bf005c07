package app.ui;

import app.parcel.FutureFactory;
import concurrent.CancelableTask;
import futures.CombinedFuture;
import futures.FutureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public abstract class UseCaseGroups {

    /**
     * Calls b() on every use case in list order, with no rollback on failure.
     */
    public static void releaseAll(List<androidx.camera.core.impl.d0_2> useCaseList) {
        for (androidx.camera.core.impl.d0_2 useCase : useCaseList) {
            useCase.b();
        }
    }

    /**
     * 启动所有指定的 UseCase. 如果出现 {@link androidx.camera.core.impl.c0_2}, 回滚所有已启动的 UseCase.
     *
     * @throws androidx.camera.core.impl.c0_2 if can not start all UseCases.
     */
    public static void startAllOrRollback(List<androidx.camera.core.impl.d0_2> useCaseList)
            throws androidx.camera.core.impl.c0_2 {
        if (useCaseList.isEmpty()) {
            return;
        }
        int index = 0;
        try {
            for (; index < useCaseList.size(); index++) {
                useCaseList.get(index).d();
            }
        } catch (androidx.camera.core.impl.c0_2 e) {
            // Only use cases that started are undone, in reverse order. The one that threw is not
            // undone, and the original exception is rethrown afterwards.
            for (int i = index - 1; i >= 0; i--) {
                useCaseList.get(i).b();
            }
            throw e;
        }
    }

    /**
     * Combines every use case's c() future. The result is guarded by a 5000 ms timeout on the
     * scheduled executor, and the continuation then runs on the given executor with the same list.
     */
    public static CancelableTask combineFutures(List<androidx.camera.core.impl.d0_2> useCaseList, Executor executor,
                                                ScheduledExecutorService scheduledExecutorService) {
        List futures = new ArrayList<>();
        for (androidx.camera.core.impl.d0_2 useCase : useCaseList) {
            futures.add(FutureUtils.wrap(useCase.c()));
        }

        CombinedFuture future = FutureUtils.combine(futures);

        CancelableTask timeoutFuture = FutureFactory.create(
                new resolvers.TimeoutResolver(
                        future,
                        scheduledExecutorService,
                        5000L,
                        2));
        CancelableTask tasks = FutureFactory.create(
                new chains.ChainedResolver(
                        timeoutFuture,
                        executor,
                        useCaseList,
                        10));
        return tasks;
    }
}

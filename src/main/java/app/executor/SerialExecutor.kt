/*
 * Runs submitted Runnables one after another on the wrapped executor. Each task is wrapped so that
 * its finally block calls scheduleNext, which polls the next wrapper into active and hands it to
 * the executor. The tasks queue and the active slot are shared state, guarded by the lock monitor.
 * execute starts the chain only when nothing is active. kind selects how that locking is split:
 * for 0 and for any other value scheduleNext takes the lock itself, while for 1 the wrapper takes
 * the lock before calling it.
 */
package app.executor

import app.dispatch.DispatchExecutor
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Выполняет [Runnable] поочерёдно поверх переданного [java.util.concurrent.Executor]:
 * следующая задача стартует только когда завершена предыдущая. [kind] выбирает
 * один из трёх вариантов очереди.
 */
class SerialExecutor(@JvmField val executor: Executor, @JvmField val kind: Int) : Executor {
    /**
     * Wrapped tasks that are waiting to run. Touch it only while holding lock.
     */
    @JvmField
    val tasks = ArrayDeque<Runnable>()

    /**
     * The wrapper that has been handed to executor and has not yet finished. It is null when the
     * queue has drained, and then the next execute starts the chain again.
     */
    @JvmField
    var active: Runnable? = null

    @JvmField
    val lock = Any()

    /**
     * Uses kind 2, the branch whose scheduleNext calls execute on the executor cast to
     * DispatchExecutor.
     */
    constructor(executor: DispatchExecutor) : this(executor, 2)

    override fun execute(runnable: Runnable) {
        when (kind) {
            0 -> synchronized(lock) {
                tasks.offer(Runnable {
                    try {
                        runnable.run()
                    } finally {
                        scheduleNext()
                    }
                })
                // The monitor is reentrant, so scheduleNext can take lock again here without
                // blocking.
                if (active == null) scheduleNext()
            }
            1 -> synchronized(lock) {
                tasks.add(Runnable {
                    try {
                        runnable.run()
                    } finally {
                        // Kind 1 takes the lock here because its scheduleNext branch does not
                        // lock.
                        synchronized(lock) { scheduleNext() }
                    }
                })
                if (active == null) scheduleNext()
            }
            else -> synchronized(lock) {
                tasks.add(Runnable {
                    try {
                        runnable.run()
                    } finally {
                        scheduleNext()
                    }
                })
                if (active == null) scheduleNext()
            }
        }
    }

    /** Предыдущая задача кончилась → из очереди стартует следующая. */
    fun scheduleNext() {
        when (kind) {
            0 -> synchronized(lock) {
                // poll returns null on an empty queue, which resets active and stops the chain
                // until the next execute.
                active = tasks.poll()
                active?.let { executor.execute(it) }
            }
            // Вызывается уже под lock.
            1 -> {
                active = tasks.poll()
                active?.let { executor.execute(it) }
            }
            else -> synchronized(lock) {
                active = tasks.poll()
                active?.let { (executor as DispatchExecutor).execute(it) }
            }
        }
    }
}

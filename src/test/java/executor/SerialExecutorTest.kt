package executor

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SerialExecutorTest {
    @Test
    fun drainRunsTasksOneAtATimeInOrderAndSurvivesAFailingTask() {
        val pool = Executors.newFixedThreadPool(4)
        val serial = SerialExecutor(pool)
        val seen = mutableListOf<Int>()
        for (i in 0 until 200) serial.execute {
            if (i == 50) throw IllegalStateException("task fails")
            seen.add(i)
        }
        pool.shutdown()
        pool.awaitTermination(10, TimeUnit.SECONDS)
        assertEquals((0 until 200).filter { it != 50 }, seen)
        assertEquals(ViewRectOffset.IDLE, serial.state)
    }
}

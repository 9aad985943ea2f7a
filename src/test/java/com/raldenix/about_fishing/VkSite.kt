package com.raldenix.about_fishing

import android.os.Looper

import org.robolectric.Shadows.shadowOf

import java.io.File
import java.net.Socket
import java.time.Duration

/**
 * Starts the VK replacement (stubs/vk) on a port of this machine, the one R.array.groups names
 * unless told otherwise, and runs the main looper until a condition holds.
 */
object VkSite {
    const val PORT = 8017

    fun start(port: Int = PORT) {
        if (isUp(port)) return
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/vk/VkServer.java", port.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val end = System.currentTimeMillis() + 60_000
        while (!isUp(port)) {
            check(process.isAlive && System.currentTimeMillis() < end) { "VK replacement did not start" }
            Thread.sleep(100)
        }
    }

    /** Also a server that a test outside Robolectric's class loader started. */
    fun stop(port: Int = PORT) {
        ProcessHandle.current().children()
                .filter { it.info().commandLine().orElse("").endsWith("VkServer.java $port") }
                .forEach { it.destroy(); it.onExit().get() }
    }

    private fun isUp(port: Int) = try {
        Socket("127.0.0.1", port).close(); true
    } catch (e: Exception) {
        false
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}

package com.ixnolor.android

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.ixnolor.android.application.R
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every view-binding class with an inflate method inflates its layout under the app theme: bind throws
 * when a view that the binding needs is missing from the layout. A layout whose view class is still left
 * out of the build (pending-sources.txt) waits for it. The app is booted, so views that inject from Koin find it.
 */
class LayoutInflationTest : AppStart() {

    private val packages = listOf("com/ixnolor/android/application/databinding", "databinding", "binding", "ui/binding")

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
        )
        val failures = mutableListOf<String>()
        var inflated = 0
        for (binding in bindingClasses()) {
            val inflate = runCatching {
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            }.getOrNull() ?: continue
            try {
                val result = inflate.invoke(null, inflater, null, false) as ViewBinding
                if (result.root == null) failures += "${binding.name}: no root"
                inflated++
            } catch (e: InvocationTargetException) {
                if (!isPending(e.targetException)) failures += "${binding.name}: ${e.targetException}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue("no binding was inflated", inflated > 0)
    }

    private fun isPending(error: Throwable): Boolean {
        val missing = generateSequence(error) { it.cause }.filterIsInstance<ClassNotFoundException>().firstOrNull()
            ?: return false
        val path = "src/main/java/" + missing.message.orEmpty().replace('.', '/')
        return File("pending-sources.txt").readLines().any { it == "$path.kt" || it == "$path.java" }
    }

    private fun bindingClasses(): List<Class<*>> {
        val classes = File("target/classes")
        return packages.flatMap { path ->
            File(classes, path).listFiles().orEmpty()
                .filter { it.name.endsWith("Binding.class") }
                .map { Class.forName(path.replace('/', '.') + "." + it.name.removeSuffix(".class")) }
        }.filter { ViewBinding::class.java.isAssignableFrom(it) }
    }
}

package com.mibevan.controller

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.os.Bundle
import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.util.ReflectionHelpers
import android.view.ViewGroup
import com.zalbetia.collection.CollectionServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import splash.SplashController
import splash.SplashState

/**
 * The start: does the host's part, as Android would. It resolves the manifest's launcher intent,
 * starts that activity under Robolectric and prints what is shown. `mvn -q test -Dtest=Launcher`
 * runs it; the other tests start the app through [start].
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

  @Test
  fun launch() {
    System.setProperty("dxa.collection.url", CollectionServer().start())
    val activity = start().get()
    println("Shown: ${activity.javaClass.name}")
    printTree(activity.window.decorView, "  ")
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
      println("Dialog over it: ${dialog.javaClass.name}")
      printTree(dialog.window!!.decorView, "  ")
    }
  }

  companion object {
    /** Starts the app in a fresh process: the boot splash has not been set up yet. */
    fun start(extras: Bundle? = null): ActivityController<Activity> {
      SplashController.themeResId = -1
      SplashController.state = SplashState.HIDDEN
      SplashController.view = null
      SplashController.animatedView = null
      // A fresh process: the process lifecycle has seen no activity yet (its singletons outlive a test).
      ReflectionHelpers.getStaticField<AtomicBoolean>(Class.forName("androidx.lifecycle.LifecycleDispatcher"), "sInitialized").set(false)
      val owner = ProcessLifecycleOwner.get()
      listOf("mStartedCounter", "mResumedCounter").forEach { ReflectionHelpers.setField(owner, it, 0) }
      listOf("mPauseSent", "mStopSent").forEach { ReflectionHelpers.setField(owner, it, true) }
      val registry = owner.lifecycle as LifecycleRegistry
      if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = Lifecycle.State.CREATED
      // Android creates the manifest's content providers as the process starts.
      val context = RuntimeEnvironment.getApplication()
      context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        ?.forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(context, it) }
      return startAgain(extras)
    }

    /** Starts the launcher activity again in the same process. */
    @Suppress("UNCHECKED_CAST")
    fun startAgain(extras: Bundle? = null): ActivityController<Activity> {
      val context = RuntimeEnvironment.getApplication()
      val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
      extras?.let { intent.putExtras(it) }
      val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
      return Robolectric.buildActivity(activityClass, intent).setup()
    }

    private fun printTree(view: View, indent: String) {
      println("$indent${view.javaClass.simpleName}${if (view.visibility == View.VISIBLE) "" else " (hidden)"}")
      if (view is ViewGroup) {
        for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
      }
    }
  }
}

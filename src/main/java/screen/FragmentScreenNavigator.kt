package screen

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.screen.ScreenRequest
import app.task.BaseFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import navigation.BackTo
import navigation.Command
import navigation.CommandExecutor
import navigation.ExitCommand

/**
 * The app's [ScreenNavigator]: puts the screens' fragments into the container of the activity
 * attached with [popTo] (the main container), one back-stack entry per shown screen, tagged with
 * the screen id's name. A host screen ([ScreenConfig], the main tabs) shows its inner screens in its
 * own container (`size`). Requests made while no activity is attached wait until one is.
 *
 * Destinations: [navigate] to the root destination leaves the current screen, to the default
 * destination goes back to the first screen, to a screen destination goes back to that screen.
 * [replace] with the default destination makes the screen the only one; with the root destination
 * it takes the place of the current screen; with a screen destination it takes the place of that
 * screen and everything above it.
 */
class FragmentScreenNavigator : ScreenNavigator, CommandExecutor {

    private var activityRef: WeakReference<FragmentActivity>? = null

    private var containerId = 0

    private val pending = ArrayDeque<(FragmentActivity) -> Unit>()

    private val shownFragments = PublishSubject.create<WeakReference<Fragment>>()

    private val resultListeners = mutableMapOf<String, (Any) -> Unit>()

    private val undeliveredResults = mutableMapOf<String, Any>()

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val activity = activityRef?.get() ?: return
            val current = activity.supportFragmentManager.findFragmentById(containerId)
            if (current is BaseFragment) {
                current.onBackPressed()
            } else {
                navigate()
            }
        }
    }

    override val fragmentRefs: Observable<WeakReference<Fragment>> = shownFragments.hide()

    override fun createScreen(name: String, callback: (Any) -> Unit): ScreenHandle {
        resultListeners[name] = callback
        undeliveredResults.remove(name)?.let(callback)
        return object : ScreenHandle {}
    }

    override fun putArgument(key: String, value: Any) {
        val listener = resultListeners[key]
        if (listener != null) {
            listener(value)
        } else {
            undeliveredResults[key] = value
        }
    }

    override fun navigate(destination: ScreenNavigator.Destination) = run { activity ->
        val manager = activity.supportFragmentManager
        when (destination) {
            ScreenNavigator.Destination.RootDestination ->
                if (manager.backStackEntryCount > 0) manager.popBackStack() else activity.finish()
            ScreenNavigator.Destination.DefaultDestination ->
                if (manager.backStackEntryCount > 0) {
                    manager.popBackStack(manager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            is ScreenNavigator.Destination.ScreenDestination ->
                popBackTo(manager, destination.screenId.name, 0)
        }
    }

    override fun show() = navigate()

    override fun show(screen: ScreenSpec, destination: ScreenNavigator.Destination) = run { activity ->
        push(activity.supportFragmentManager, screen)
    }

    override fun showAll(screens: Array<ScreenSpec>, destination: ScreenNavigator.Destination) {
        screens.forEach { show(it, destination) }
    }

    override fun launchDomainScreen(request: ScreenRequest) = show(request)

    override fun replace(screen: ScreenSpec, destination: ScreenNavigator.Destination) = run { activity ->
        val manager = activity.supportFragmentManager
        when (destination) {
            ScreenNavigator.Destination.DefaultDestination -> {
                if (manager.backStackEntryCount > 0) {
                    manager.popBackStack(manager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                setRoot(manager, screen)
            }
            ScreenNavigator.Destination.RootDestination ->
                if (manager.backStackEntryCount > 0) {
                    manager.popBackStack()
                    push(manager, screen)
                } else {
                    setRoot(manager, screen)
                }
            is ScreenNavigator.Destination.ScreenDestination -> {
                val name = destination.screenId.name
                if ((0 until manager.backStackEntryCount).any { manager.getBackStackEntryAt(it).name == name }) {
                    popBackTo(manager, name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    push(manager, screen)
                } else {
                    if (manager.backStackEntryCount > 0) {
                        manager.popBackStack(manager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                    setRoot(manager, screen)
                }
            }
        }
    }

    override fun attach(config: ScreenConfig, screen: ScreenSpec) = run { activity ->
        val manager = activity.supportFragmentManager
        var host = manager.findFragmentByTag(config.id.name)
        if (host == null) {
            replace(config, ScreenNavigator.Destination.DefaultDestination)
            manager.executePendingTransactions()
            host = manager.findFragmentByTag(config.id.name) ?: return@run
        }
        val fragment = screen.fragmentFactory()
        host.childFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .replace(config.size, fragment, screen.id.name)
            .commit()
        shownFragments.onNext(WeakReference(fragment))
    }

    override fun popTo(manager: FragmentActivity, containerId: Int) {
        activityRef = WeakReference(manager)
        this.containerId = containerId
        backCallback.remove()
        manager.onBackPressedDispatcher.addCallback(manager, backCallback)
        while (pending.isNotEmpty()) {
            val action = pending.removeFirst()
            val activity = activityRef?.get() ?: return
            action(activity)
        }
    }

    override fun clear() {
        activityRef = null
        backCallback.remove()
    }

    /**
     * The commands of a [navigation.Router]: exit leaves the current screen, back-to goes back to
     * the first one.
     */
    override fun execute(commands: Array<out Command>) {
        commands.forEach {
            when (it) {
                is ExitCommand -> navigate()
                is BackTo -> navigate(ScreenNavigator.Destination.DefaultDestination)
            }
        }
    }

    private fun run(action: (FragmentActivity) -> Unit) {
        val activity = activityRef?.get()
        if (activity == null) {
            pending.addLast(action)
        } else {
            action(activity)
        }
    }

    /**
     * Goes back to the screen named [name] ([flags] 0) or to the one below it (inclusive). The first
     * screen has no back-stack entry: going back to it pops every entry.
     */
    private fun popBackTo(manager: FragmentManager, name: String, flags: Int) {
        val inBackStack = (0 until manager.backStackEntryCount).any { manager.getBackStackEntryAt(it).name == name }
        when {
            inBackStack -> manager.popBackStack(name, flags)
            manager.backStackEntryCount > 0 && flags == 0 ->
                manager.popBackStack(manager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun push(manager: FragmentManager, screen: ScreenSpec) {
        val fragment = screen.fragmentFactory()
        manager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment, screen.id.name)
            .addToBackStack(screen.id.name)
            .commit()
        shownFragments.onNext(WeakReference(fragment))
    }

    private fun setRoot(manager: FragmentManager, screen: ScreenSpec) {
        val fragment = screen.fragmentFactory()
        manager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment, screen.id.name)
            .commit()
        shownFragments.onNext(WeakReference(fragment))
    }
}

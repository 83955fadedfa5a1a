package com.zalsafen.aipiano.module.weiget.navigator

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * A fragment navigator that keeps every destination's fragment alive: going to a destination hides
 * the fragment on show and shows the target's one (added the first time only) instead of replacing
 * it, so the bottom tabs keep their views and scroll positions. Graph nodes use the <fixFragment> tag.
 */
@Navigator.Name("fixFragment")
class FixFragmentNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        if (manager.isStateSaved) return
        for (entry in entries) {
            switchTo(state.backStack.value.lastOrNull(), entry)
            state.push(entry)
        }
    }

    /** The destination on top is already shown, so only the back stack learns of the new entry. */
    override fun onLaunchSingleTop(backStackEntry: NavBackStackEntry) {
        state.onLaunchSingleTop(backStackEntry)
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        if (manager.isStateSaved) return
        val shown = state.backStack.value.lastOrNull()
        state.pop(popUpTo, savedState)
        state.backStack.value.lastOrNull()?.let { switchTo(shown, it) }
    }

    /** One fragment per destination, tagged with the destination id. */
    private fun tagOf(entry: NavBackStackEntry) = entry.destination.id.toString()

    private fun switchTo(shown: NavBackStackEntry?, target: NavBackStackEntry) {
        val transaction = manager.beginTransaction()
        if (shown != null && tagOf(shown) != tagOf(target)) {
            manager.findFragmentByTag(tagOf(shown))?.let { transaction.hide(it) }
        }
        val fragment = manager.findFragmentByTag(tagOf(target))
        if (fragment == null) {
            val className = (target.destination as Destination).className
            val created = manager.fragmentFactory.instantiate(context.classLoader, className)
            created.arguments = target.arguments
            transaction.add(containerId, created, tagOf(target))
        } else {
            transaction.show(fragment)
        }
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }
}

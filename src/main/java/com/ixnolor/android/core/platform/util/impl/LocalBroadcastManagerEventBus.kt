/*
 * Each register call wraps the callback in a receiver of its own, stores it in a concurrent map
 * under a fresh random id, and registers it with the local manager for that one action. unregister
 * removes the entry and detaches the receiver. broadcast copies the map into string extras on an
 * intent sent through the same manager, so only listeners registered at that time receive it.
 */
package com.ixnolor.android.core.platform.util.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixnolor.android.core.platform.util.EventBus
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * [EventBus] on the process-local broadcast manager: each action is an intent action, its extras the
 * intent's string extras. Listeners are called on the main thread.
 */
class LocalBroadcastManagerEventBus(context: Context) : EventBus {

    private val broadcastManager = LocalBroadcastManager.getInstance(context)

    private val receivers = ConcurrentHashMap<UUID, BroadcastReceiver>()

    override fun register(action: String, callback: (Map<String, String>) -> Unit): UUID {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extras = intent.extras
                // Each extra is read as a string, and a non-string or null value becomes an empty
                // string; an intent with no extras gives an empty map.
                callback(extras?.keySet()?.associateWith { extras.getString(it).orEmpty() }.orEmpty())
            }
        }
        val id = UUID.randomUUID()
        receivers[id] = receiver
        broadcastManager.registerReceiver(receiver, IntentFilter(action))
        return id
    }

    override fun unregister(id: UUID) {
        // An unknown or already removed id does nothing, so unregistering twice is harmless.
        receivers.remove(id)?.let(broadcastManager::unregisterReceiver)
    }

    override fun broadcast(action: String, extras: Map<String, String>?) {
        val intent = Intent(action)
        extras?.forEach { (key, value) -> intent.putExtra(key, value) }
        broadcastManager.sendBroadcast(intent)
    }
}

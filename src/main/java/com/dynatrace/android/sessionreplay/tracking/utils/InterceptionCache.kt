package com.dynatrace.android.sessionreplay.tracking.utils

import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * simple class that stores value instances using a WeakReference and allows setting, getting, and clearing of values while using a key.
 */
class InterceptionCache<K : Any, V : Any> {
    /**
     * Entries drop once the key is no longer strongly reachable; the value is also weakly held, so
     * get can return null while the key remains.
     */
    private val cache: WeakHashMap<K, WeakReference<V>> = WeakHashMap<K, WeakReference<V>>()

    /**
     * Returns null both for an absent key and for a value already collected.
     */
    operator fun get(key: K): V? = cache[key]?.get()

    operator fun set(key: K, value: V) {
        cache[key] = WeakReference(value)
    }

    /**
     * A snapshot that may contain nulls for collected values.
     */
    val values: List<V?>
        get() = cache.values.map { it.get() }

    val keys: Set<K>
        get() = cache.keys

    fun containsKey(key: K): Boolean = cache.containsKey(key)

    fun clear() = cache.clear()

    /**
     * Entries are copied into a list first, so action runs on a snapshot and not during iteration
     * of the weak map.
     */
    fun forEach(action: (Pair<K, V?>) -> Unit) =
        cache.entries
            .map { Pair(it.key, it.value.get()) }
            .forEach(action)
}

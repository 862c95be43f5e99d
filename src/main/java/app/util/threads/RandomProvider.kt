/*
 * Kotlin Random whose every call delegates to the java.util.Random returned by randomHolder's
 * get().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.util.threads

import java.util.Random

class RandomProvider : kotlin.random.AbstractPlatformRandom() {
    private val randomHolder = ThreadLocalSource(0)

    override val impl: Random get() {
        return randomHolder.get() as Random
    }
}

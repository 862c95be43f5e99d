package app.util.threads

import java.util.Random

class RandomProvider : RandomProvider2() {
    private val randomHolder = ThreadLocalSource(0)

    override fun getRandom(): Random {
        // A value that is not a Random throws ClassCastException here.
        return randomHolder.get() as Random
    }
}
